/*
 * Runs a countdown on the main thread by posting message 1 to a main-looper Handler, which
 * compares a target elapsed-realtime timestamp against the clock on each delivery and calls onTick
 * or onFinish. start sets the target and posts the first message; pause stores the remaining time
 * and removes pending messages; resume starts again from that stored time; cancel stops delivery.
 * start, pause, resume, cancel and the handler body all synchronize on the timer, so flags and
 * target stay consistent across threads. CallbackTickTimer forwards both callbacks to an optional
 * listener.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 基于时间戳计算的定时器 - 使用Handler实现计时功能
 */
public abstract class TickTimer {

    // 预计完成时间戳（SystemClock.elapsedRealtime）
    public long targetTime;

    // 暂停时剩余时间
    public long remainingTime;

    // 定时器配置
    public final long millisInFuture;
    public final long countdownInterval;

    // 状态标志
    public boolean cancelled = false;
    public boolean paused = false;

    // 定时消息处理器
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TickTimer.this) {
                // 检查定时器状态
                if (cancelled || paused) {
                    // A message delivered after cancel or pause is ignored, so no extra tick or
                    // finish follows.
                    return;
                }

                // 计算剩余时间
                final long remaining = targetTime - SystemClock.elapsedRealtime();

                // onFinish runs once here and no further message is posted, which ends the loop.
                if (remaining <= 0) {
                    // 定时器结束
                    onFinish();
                } else {
                    final long currentTime = SystemClock.elapsedRealtime();
                    // 触发tick回调
                    onTick(remaining);

                    // 计算下次延迟，保持精确度
                    long delay = currentTime + countdownInterval - SystemClock.elapsedRealtime();
                    // If onTick overran the interval, whole intervals are skipped: with interval
                    // 1000 and onTick taking 2300 ms, delay starts at -1300 and becomes 700.
                    while (delay < 0) {
                        delay += countdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    /**
     * @param millisInFuture    将会引发onFinish回调的时间，以毫秒为单位
     * @param countDownInterval 接收onTick回调的时间间隔，以毫秒为单位
     */
    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * 取消计时器
     */
    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            handler.removeMessages(1);
        }
    }

    /**
     * 暂停计时器
     */
    public final void pause() {
        synchronized (this) {
            if (cancelled || paused) {
                return;
            }

            paused = true;
            // The stored value can be zero or negative if the deadline already passed; resume then
            // finishes at once through start.
            remainingTime = targetTime - SystemClock.elapsedRealtime();
            handler.removeMessages(1);
        }
    }

    /**
     * 以给定时长启动计时器
     */
    public final TickTimer start(long millisInFuture) {
        synchronized (this) {
            cancelled = false;
            paused = false;
            handler.removeMessages(1);
            // A non-positive duration calls onFinish synchronously on the calling thread instead
            // of posting a message.
            if (millisInFuture > 0) {
                targetTime = SystemClock.elapsedRealtime() + millisInFuture;
                // The first message is sent without delay, so the first onTick reports nearly the
                // full duration.
                handler.sendMessage(handler.obtainMessage(1));
            } else {
                onFinish();
            }
            return this;
        }
    }

    /**
     * 恢复计时器
     */
    public final void resume() {
        synchronized (this) {
            if (cancelled || !paused) {
                return;
            }

            paused = false;
            // Restarts from the stored remaining time, so the new target does not count the time
            // spent paused.
            start(remainingTime);
        }
    }

    /**
     * 获取已经过去的时间
     */
    public final long getTimeElapsed() {
        long result;
        synchronized (this) {
            final long remaining;
            if (paused) {
                remaining = remainingTime;
            } else {
                remaining = targetTime - SystemClock.elapsedRealtime();
            }
            // Elapsed time is measured against millisInFuture, not the duration last passed to
            // start; a total of 10000 with 3500 remaining gives 6500, and a passed deadline gives
            // the full 10000.
            result = remaining > 0 ? millisInFuture - remaining : millisInFuture;
        }
        return result;
    }

    /**
     * 重启计时器
     */
    public final void restart() {
        synchronized (this) {
            // Runs for the constructor's duration, discarding any stored remaining time.
            start(millisInFuture);
        }
    }

    /**
     * 获取倒计时总时长
     */
    public long getMillisInFuture() {
        return millisInFuture;
    }

    /**
     * 获取剩余时间
     */
    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * 设置剩余时间
     */
    public void setRemainingTime(long remainingTime) {
        // Not synchronized; while paused, the value set here is where resume starts from.
        this.remainingTime = remainingTime;
    }

    /**
     * 计时完成回调
     */
    public abstract void onFinish();

    /**
     * 计时回调
     *
     * @param millisUntilFinished 到完成还有多久
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 回调监听器
     */
    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * 将回调转发给 TickListener 的计时器
     */
    public static class CallbackTickTimer extends TickTimer {

        /**
         * May be null, in which case both callbacks do nothing.
         */
        public TickListener listener;

        public void setListener(TickListener listener) {
            this.listener = listener;
        }

        public CallbackTickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
