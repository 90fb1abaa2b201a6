/*
 * Checks that MessageDispatcher.handleMessage hands each message to the listeners in its public
 * list.
 */
package app.core;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDispatcherTest {
    @Test
    public void aMessageReachesTheListeners() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        // Handling a message while no listener is registered must not throw.
        dispatcher.handleMessage(Message.obtain(dispatcher, 1));

        final Message[] received = new Message[1];
        dispatcher.listeners.add(new MessageDispatcher.Listener() {
            @Override
            public void onMessage(Message msg) {
                received[0] = msg;
            }
        });
        Message msg = Message.obtain(dispatcher, 2);
        dispatcher.handleMessage(msg);
        // The listener receives the same Message instance that was dispatched.
        assertSame(msg, received[0]);
    }
}
