/*
 * Result handler that also receives an activity's new intents.
 */
package modules;

import android.app.Activity;
import android.content.Intent;

public interface AdTypeChecker extends ResultHandler {
    void onNewIntent(Activity activity, Intent intent);
}
