/*
 * Adapts the shared module loader to the app-init service: init starts the loader, and awaitReady
 * forwards the loader's finish signal to the caller's callback.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.callback.InitCallback;

import app.service.AppInitService;

@ServiceImpl
public class AppLifecycleService implements AppInitService {
    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void awaitReady(final InitCallback callback) {
        // Replaces any listener set before; the loader only posts a finish when a listener is
        // present as its stage runs, so this must be registered before that stage for the callback
        // to fire.
        ModuleLoader.shared().setFinishListener(new ModuleLoader.OnFinishListener() {
            @Override
            public void onFinish() {
                InitCallback finishCallback = callback;
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        ModuleLoader.shared().init();
    }
}
