/*
 * Module lifecycle callbacks: application attach and create, module and context initialization,
 * then activity create, resume, pause and destroy.
 */
package modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LogEntry {
    void onAttachBaseContext(Application application, Context context);

    void onAppCreate(Application application);

    void onModulesInit();

    void onInit(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
