/*
 * Receives a result string together with the name it belongs to.
 */
package app.report2;

public interface ResultCallback {
    void onCallBack(String name, String result);
}
