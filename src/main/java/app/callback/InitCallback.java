package app.callback;

/**
 * Notified when initialisation finishes; no result is passed.
 */
public interface InitCallback {
    void onFinish();
}
