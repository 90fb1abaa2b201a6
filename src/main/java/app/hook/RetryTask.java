package app.hook;

import java.util.concurrent.ScheduledFuture;

// Runs on its schedule until it is told to stop; then it ends the schedule and tells its callback, once.
public class RetryTask implements Runnable {
    private volatile boolean forceStop;
    private ScheduledFuture<?> future;
    private CancelCallback cancelCallback;

    public interface CancelCallback {
        void onCancel();
    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void run() {
        if (!forceStop || future == null) {
            return;
        }
        future.cancel(false);
        future = null;
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }
}
