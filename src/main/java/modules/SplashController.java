/*
 * Module lifecycle plus show on a context, with a Digest set as finish callback.
 */
package modules;

import android.content.Context;

import callback.Digest;

public interface SplashController extends LogEntry {
    void setFinishCallback(Digest digest);

    void show(Context context);
}
