/*
 * Routes one app-wide broadcast action to callbacks grouped by string key. Callers add callbacks
 * with addListener, then activateKey registers a single receiver, and each incoming intent becomes
 * a ReceiverMessage whose payload is matched against the keys. While ActivityLifecycleTracker
 * reports a paused state, the latest message per key is held in pendingMessages and replayed by
 * the foreground listener installed at registration. Removing the last callback or key unregisters
 * the receiver, clears both maps and drops the singleton, so the next getInstance builds a fresh
 * dispatcher.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityLifecycleTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastDispatcher {

    /**
     * Stays at 0 or 1 in the shown paths: registerReceiver returns early at 1 and
     * unregisterReceiver2 returns early at 0, so repeated activateKey calls register only once.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);
    /**
     * Maps each key to its callbacks; a message reaches a key's callbacks only when its payload
     * equals the key exactly. Lists are CopyOnWriteArrayList, so delivery loops can iterate while
     * listeners are added or removed.
     */
    private Map<String,List<MessageCallback>> callbacks;
    /**
     * Created on the first message that arrives while paused; it holds one message per key, so a
     * later message for the same key replaces the earlier one.
     */
    private Map<String,ReceiverMessage> pendingMessages;
    private ActionReceiver receiver;
    private static volatile BroadcastDispatcher instance;
    private BroadcastDispatcher() {
        callbacks = new ConcurrentHashMap<>();
    }

    /**
     * Filters intents by action and wraps each matching one in a ReceiverMessage for its single
     * callback; null intents and other actions are ignored.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private MessageCallback callback;

        public ActionReceiver(MessageCallback callback){
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                String action = intent.getAction();
                if(SecretDecoder.decryptBase64(new byte[]{},211).equals(action)){
                    if(callback != null){
                        ReceiverMessage message = new ReceiverMessage(intent);
                        callback.onMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Uses double-checked locking on the volatile field. Because unregisterReceiver2 sets instance
     * to null, the next call creates a new dispatcher with an empty callback map.
     */
    public static BroadcastDispatcher getInstance() {
        if(instance == null){
            synchronized (BroadcastDispatcher.class){
                if(instance == null){
                    instance = new BroadcastDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the receiver for the action, builds it on first use and installs the foreground
     * listener that replays held messages; activateKey is the only caller.
     */
    private void registerReceiver(){
        if(registerCount.get() == 1){
            return;
        }
        registerCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SecretDecoder.decryptBase64(new byte[]{},38));
        if (receiver == null) {
            // Runs for each broadcast: it compares the payload with every key, then either calls
            // that key's callbacks now or, when paused, stores the message for replay.
            receiver =  new ActionReceiver(new MessageCallback() {
                @Override
                public void onMessage(ReceiverMessage reply) {
                    if (callbacks != null && reply != null && !TextUtils.isEmpty(reply.getPayload()) ) {
                        for (Map.Entry<String, List<MessageCallback>> entry : callbacks.entrySet()) {
                            if (entry != null && reply.getPayload().equals(entry.getKey())) {
                                if(!ActivityLifecycleTracker.getInstance().isPausedState()){
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (MessageCallback callback : entry.getValue()) {
                                            if (callback != null) {
                                                callback.onMessage(reply);
                                            }
                                        }
                                    }
                                }else{
                                    // keep the latest message per key until the foreground returns
                                    if(pendingMessages == null){
                                        pendingMessages = new ConcurrentHashMap<>();
                                    }
                                    pendingMessages.put(reply.getPayload(),reply);
                                }
                            }
                        }
                    }
                }
            });
        }
        Context context = GalbeTecHelper.from().getContext();
        // With a null context no receiver is registered, but the count stays at 1, so later
        // activateKey calls return early until unregisterReceiver2 lowers it.
        if (context != null) {
            // API 26 and above use the registerReceiver overload that takes an int flags argument,
            // here 2.
            if(Build.VERSION.SDK_INT >= 26){
                context.registerReceiver(receiver, filter ,2);
            }else{
                context.registerReceiver(receiver, filter);
            }
        }
        // onForeground replays each held message to the current callbacks of its key; a key that
        // has no callbacks keeps its message in pendingMessages.
        ActivityLifecycleTracker.getInstance().setListener(new ActivityLifecycleTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if(pendingMessages != null){
                    for (Map.Entry<String, ReceiverMessage> entry : pendingMessages.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())
                                && callbacks != null
                                && callbacks.get(entry.getKey()) != null
                                && callbacks.get(entry.getKey()).size() > 0) {
                            for (MessageCallback callback : callbacks.get(entry.getKey())) {
                                ReceiverMessage message= entry.getValue();
                                String packageName = entry.getKey();
                                if (callback != null && message != null && !TextUtils.isEmpty(packageName)) {
                                    // deliver the lower codes first, then the stored message
                                    switch (message.getCode()){
                                        case 1:
                                            callback.onMessage(message);
                                            break;
                                        case 2:
                                            ReceiverMessage message1 = new ReceiverMessage(1,message.getPayload());
                                            callback.onMessage(message1);
                                            callback.onMessage(message);
                                            break;
                                        case 3:
                                            ReceiverMessage message2 = new ReceiverMessage(1,message.getPayload());
                                            callback.onMessage(message2);
                                            ReceiverMessage message3 = new ReceiverMessage(2,message.getPayload());
                                            callback.onMessage(message3);
                                            callback.onMessage(message);
                                            break;
                                    }
                                    // The first callback's pass removes the entry, yet the key's
                                    // remaining callbacks still receive the message, because it is
                                    // read from the entry already in hand.
                                    if(pendingMessages != null){
                                        pendingMessages.remove(packageName);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * Undoes registerReceiver and resets the dispatcher: it lowers the count, unregisters, logs
     * any unregister failure, empties pending messages and callbacks, and sets instance to null.
     */
    private void unregisterReceiver2(){

        if(registerCount.get() == 0){
            return;
        }
        registerCount.decrementAndGet();
        if(receiver != null && GalbeTecHelper.from().getContext() != null){
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(receiver);
            } catch (Throwable throwable) {
                VADLog.e(SecretDecoder.decryptBase64(new byte[]{},10), StringDecoder.decode(new byte[]{},64)+throwable.getMessage());
            }
        }
        if(pendingMessages != null){
            pendingMessages.clear();
        }
        instance = null;
        if(callbacks != null){
            callbacks.clear();
        }
    }

    /**
     * Removes the callback from every key list that contains it. An emptied list drops its key,
     * and dropping the last key unregisters and resets the singleton. Each list loses only one
     * copy, so a callback added twice under one key stays once.
     */
    public void removeListener(MessageCallback callback){
        if(callback != null && this.callbacks != null && this.callbacks.size() > 0){
            for (Map.Entry<String, List<MessageCallback>> entry : this.callbacks.entrySet()) {
                if(entry != null){
                    List<MessageCallback> list = entry.getValue();
                    if(list != null && list.size() > 0 && list.contains(callback)){
                        list.remove(callback);
                        if(list.size() == 0){
                            this.callbacks.remove(entry.getKey());
                            if(this.callbacks.size() == 0){
                                unregisterReceiver2();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers only if the key already has callbacks, so addListener must come first; an empty or
     * unknown key does nothing.
     */
    public void activateKey(String key) {
        if (!TextUtils.isEmpty(key) && this.callbacks != null && this.callbacks.containsKey(key) ) {
            registerReceiver();
        }
    }

    /**
     * Matches by reference (==), while removeListener's contains and remove use equals. It returns
     * false for an empty key, a null callback or a key without callbacks.
     */
    public boolean hasListener(String key,MessageCallback callback) {

        if (TextUtils.isEmpty(key) || callback == null) {
            return false;
        }
        if(this.callbacks == null){
            return false;
        }
        List<MessageCallback> list = this.callbacks.get(key);
        if(list == null || list.size() <= 0){
            return false;
        }
        for (MessageCallback callback1 : list) {
            if(callback1 == callback){
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the key with all its callbacks; if the map is then empty, it unregisters and resets as
     * removeListener does.
     */
    public void removeKey(String key) {
        if (!TextUtils.isEmpty(key) && this.callbacks != null && this.callbacks.containsKey(key) ) {
            this.callbacks.remove(key);
            if(this.callbacks.size() == 0){
                unregisterReceiver2();
            }
        }
    }

    /**
     * Appends without a duplicate check, so adding one callback twice under a key makes it receive
     * each message twice. Empty keys and null callbacks are ignored.
     */
    public void addListener(String key, MessageCallback callback) {
        if (TextUtils.isEmpty(key) || callback == null || this.callbacks == null ) {
            return;
        }
        if(!this.callbacks.containsKey(key)){
            List<MessageCallback> callbacks = new CopyOnWriteArrayList<>();
            callbacks.add(callback);
            this.callbacks.put(key,callbacks);
        }else{
            List<MessageCallback> callbacks = this.callbacks.get(key);
            if(callbacks != null){
                callbacks.add(callback);
            }
        }
    }
}
