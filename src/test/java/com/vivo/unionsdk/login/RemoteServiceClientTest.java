/*
 * Checks that a command sent while the remote service is disconnected is delivered exactly once,
 * even when the connection drops again and comes back after the command was queued. A stub service
 * records the key of each command passed to doCommand, and Robolectric's shadow application
 * answers the client's bind with that stub. The CommandClient singleton is pointed at this
 * RemoteServiceClient for the test and restored afterwards.
 */
package com.vivo.unionsdk.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteServiceClientTest {
    @Test
    public void aCommandQueuedWhileDisconnectedIsSentOnceOverLaterReconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> sent = new ArrayList<>();
        // Only doCommand records anything; the other methods are empty, so registration during
        // connect has no effect.
        ExecuteServiceAIDL.Stub service = new ExecuteServiceAIDL.Stub() {
            public void registerCallBack(String p, IAccountCallBack a, IPayAndRechargeCallBack b, int o, ISinglePayCallBack c) { }
            public void registerClient(IClient client, String p, String appKey, int clientId, int version) { }
            public void registerProcessDeath(IBinder token, String p) { }
            public void doCommand(int commandKey, String jsonArg, String target, int version) { sent.add(commandKey); }
            public boolean checkApkAbility(String ability, String arg1, String arg2) { return false; }
        };
        // The shadow answers a bind with this name and this stub.
        ComponentName name = new ComponentName("", "");
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
        RemoteServiceClient client = new RemoteServiceClient(app, "", 0, 700, state -> { });
        // The current invoker is read by reflection so that finally can put it back and leave the
        // shared CommandClient as other tests found it.
        Field invoker = CommandClient.class.getDeclaredField("invoker");
        invoker.setAccessible(true);
        Object previous = invoker.get(CommandClient.getInstance());
        CommandClient.getInstance().onInvokerChanged(client);
        try {
            client.connect();
            // Lets the bind and its onServiceConnected run, so the list of bound connections below
            // has an entry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
            // First drop: the command below is sent while disconnected and has to be queued.
            connection.onServiceDisconnected(name);
            CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new RequestCommunityCommand());
            // Runs anything the send posted, so the command is waiting before the connection
            // changes again.
            shadowOf(Looper.getMainLooper()).idle();
            // A second drop and then a reconnect; the queued command must go out on the reconnect
            // and only once.
            connection.onServiceDisconnected(name);
            connection.onServiceConnected(name, service);

            // Counts only this command's key among everything doCommand received.
            assertEquals(1, Collections.frequency(sent, new RequestCommunityCommand().getCommandKey()));
        } finally {
            invoker.set(CommandClient.getInstance(), previous);
        }
    }
}
