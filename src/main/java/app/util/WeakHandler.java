package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler - 防止 Handler 泄漏
 * 使用弱引用持有 Callback，避免因 Activity 泄漏
 */
public class WeakHandler extends Handler {

    public final WeakReference<Callback> callbackRef;

    /**
     * 构造函数
     *
     * @param callback 消息回调
     * @param looper   消息循环器
     */
    public WeakHandler(Callback callback, Looper looper) {
        super(looper);
        callbackRef = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 获取回调引用
        Callback callback = callbackRef.get();

        // 如果回调已被回收或消息为空，丢弃消息
        if (callback == null || msg == null) {
            return;
        }

        // 转交给回调处理
        callback.handleMessage(msg);
    }
}
