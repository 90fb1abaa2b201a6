/*
 * One shared instance keeps the application context and the latest invoker. init and
 * onInvokerChanged must run before commands can be sent or callbacks run with a context. Outgoing
 * commands use the invoker's AIDL service when it has one and otherwise the invoker's own
 * sendCommand. Incoming callbacks arrive as JSON; each becomes a Callback chosen by command key,
 * which is filled with the JSON params and then executed.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.ErrorCodeCallback;
import com.vivo.sdkplugin.pay.PayCallback2;
import com.vivo.unionsdk.login.AuthStrategy;
import com.vivo.unionsdk.login.RemoteServiceClient;

import app.util3.LogUtils;

import java.util.Iterator;

import org.json.JSONObject;

// Sends commands to the vivo service app through the current remote invoker and runs the callbacks it sends back.
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private AuthStrategy invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(AuthStrategy invoker) {
        this.invoker = invoker;
    }

    /**
     * Returns null when no invoker is set, when the invoker is not a RemoteServiceClient, or when
     * that client returns no service.
     */
    private ExecuteServiceAIDL getService() {
        return invoker instanceof RemoteServiceClient ? ((RemoteServiceClient) invoker).getExecuteServiceInstance() : null;
    }

    public void sendCommandToServer(String target, BaseCommand command) {
        // A null command is dropped without any call.
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = getService();
        // With no service, the command goes to sendCommand when the invoker is a
        // RemoteServiceClient; with any other invoker, or none, it is dropped.
        if (service == null) {
            if (invoker instanceof RemoteServiceClient) {
                ((RemoteServiceClient) invoker).sendCommand(command);
            }
            return;
        }
        try {
            // A RemoteException is logged and not rethrown, so the caller gets no sign that
            // sending failed.
            service.doCommand(command.getCommandKey(), command.getJsonArg(), target, 0x12A3);
        } catch (RemoteException e) {
            LogUtils.e("CommandClient", "send " + command, e);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        try {
            // Returns false when there is no service or when the remote call throws.
            return service != null && service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    // commandFeature: {"commandKey": int, "params": {name: value}}
    public void onReceiveServerCommand(int clientId, String commandFeature, boolean result) {
        try {
            JSONObject feature = new JSONObject(commandFeature);
            // optInt gives 0 for a missing key, and 0 matches no case, so such a message is
            // ignored.
            Callback callback = createCallback(feature.optInt("commandKey"));
            if (callback == null) {
                return;
            }
            JSONObject params = feature.optJSONObject("params");
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is read with optString, so numbers and booleans reach the
                    // callback as text.
                    callback.addParam(key, params.optString(key));
                }
            }
            callback.doExec(context, result);
        } catch (Exception e) {
            LogUtils.e("CommandClient", "callback " + clientId, e);
        }
    }

    /**
     * Only keys 50202 and 50203 map to callbacks; every other key gives null.
     */
    private static Callback createCallback(int commandKey) {
        switch (commandKey) {
            case 50202:
                return new ErrorCodeCallback();
            case 50203:
                return new PayCallback2();
            default:
                return null;
        }
    }
}
