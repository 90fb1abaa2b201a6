/*
 * Both factory methods return a new VivoSdkClient. Only createClient first initializes the shared
 * StateDispatcher with the context and the activity infos; the degrade path skips that step.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

// Makes the SDK client built into the app.
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new VivoSdkClient();
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activityInfos, int orientation) {
        // Runs before the client is made, so the dispatcher already holds the activity infos by
        // the time the client exists.
        StateDispatcher.getInstance().init(context, activityInfos);
        return new VivoSdkClient();
    }
}
