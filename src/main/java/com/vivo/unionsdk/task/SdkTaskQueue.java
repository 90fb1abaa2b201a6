/*
 * Buffers SDK calls as MethodTasks until a client is set, then replays them one at a time on the
 * main thread. init stores the client, schedules initSdk on the main thread and starts draining;
 * enqueue adds a task and tries to drain. Draining stops while the queue is empty or no client is
 * set, so calls made before init wait in the queue.
 */
package com.vivo.unionsdk.task;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import app.util3.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.MainThreadUtil;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkTaskQueue {
    /**
     * Capacity is 100; offer returns false when the queue is full, and that task is silently
     * dropped.
     */
    private ArrayBlockingQueue<MethodTask> taskQueue = new ArrayBlockingQueue<>(100);
    private ISdkClient sdkClient;

    /**
     * 初始化sdk
     */
    public void init(ISdkClient sdkClient, final Context context, final String appId,
            final Map<String, String> initParams, final SdkInitCallback sdkInitCallback,
            final InitCallback initCallback) {
        this.sdkClient = sdkClient;
        // initSdk is scheduled before the drain starts, so the init request goes out ahead of
        // queued calls.
        initSdkOnUi(context, appId, initParams, sdkInitCallback, initCallback);
        runNext();
    }

    private void initSdkOnUi(final Context context, final String appId,
            final Map<String, String> initParams, final SdkInitCallback sdkInitCallback,
            final InitCallback initCallback) {
        MainThreadUtil.runOnMainThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                try {
                    LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 40),
                            LogBinding.decode(new byte[] {}, 75));
                    sdkClient.initSdk(context, appId, initParams, sdkInitCallback, initCallback);
                } catch (Throwable t) {
                    LogUtils.e(SecretDecoder.decryptBase64(new byte[] {}, 142),
                            LogBinding.decode(new byte[] {}, 94));
                    SdkManager.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    /**
     * 入队 入队完毕后，执行任务队列的执行
     */
    public void enqueue(MethodTask methodTask) {
        taskQueue.offer(methodTask);
        runNext();
    }

    /**
     * 执行入队的的task
     */
    private void runNext() {
        LogUtils.d(LogBinding.decode(new byte[] {}, 48),
                SecretDecoder.decryptBase64(new byte[] {}, 163));
        // Without a client the tasks stay queued, and init calls runNext again once it has one.
        if (taskQueue.isEmpty() || sdkClient == null) {
            return;
        }
        LogUtils.d(SecretDecoder.decryptBase64(new byte[] {}, 51),
                LogBinding.decode(new byte[] {}, 117));
        MainThreadUtil.runOnMainThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                // Each enqueue starts its own drain chain, so several can be running at once, and
                // the queue is rechecked here before polling.
                if (!taskQueue.isEmpty()) {
                    MethodTask methodTask = taskQueue.poll();
                    methodTask.invoke(sdkClient);
                }
                // Each pass runs at most one task and then calls runNext again, which stops once
                // the queue is empty.
                runNext();
            }
        });
    }
}
