/*
 * Declares start-up hooks for a service: application creation, context initialisation and waiting
 * until ready.
 */
package app.service;

import android.app.Application;
import android.content.Context;

import app.callback.InitCallback;

public interface AppInitService {
    void onApplicationCreate(Application application);

    void awaitReady(InitCallback callback);

    void init(Context context);
}
