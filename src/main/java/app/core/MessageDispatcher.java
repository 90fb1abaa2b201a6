/*
 * A single main-looper Handler fans each message out to the listeners in its Vector, starting from
 * the last one. A message that arrives while no listener is registered is logged and dropped. The
 * instance comes from DispatcherHolder, created the first time that class is used.
 */
package app.core;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

/**
 * 单例 Handler：Looper 固定为主线程，把消息派发给监听器列表。
 */
public class MessageDispatcher extends Handler {

    public static final String TAG = "";

    public static MessageDispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }

    /**
     * notifyListeners iterates a toArray snapshot, so listeners added or removed during a dispatch
     * don't change who gets the current message.
     */
    public Vector<Listener> listeners = new Vector<>();

    /**
     * Using the main looper means handleMessage runs on the UI thread whichever thread posted the
     * message.
     */
    public MessageDispatcher() {
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 52));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int size = getListenerCount();
        if (size <= 0) {
            Log.e(TAG, SecretDecoder.decode(new byte[]{}, 152));
        } else {
            notifyListeners(msg);
        }
    }

    /** 从后往前把消息交给各 Listener。 */
    public final void notifyListeners(Message msg) {
        Object[] arr = listeners.toArray();
        // With listeners [A, B, C], C is called first, then B, then A.
        for (int i = arr.length - 1; i >= 0; i--) {
            Listener listener = (Listener) arr[i];
            listener.onMessage(msg);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    /** 消息监听器。 */
    public interface Listener {
        void onMessage(Message msg);
    }

    public static class DispatcherHolder {

        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }
}
