/*
 * Module lifecycle extended with an activity result: request code, result code and intent.
 */
package modules;

import android.app.Activity;
import android.content.Intent;

public interface ResultHandler extends LogEntry {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
