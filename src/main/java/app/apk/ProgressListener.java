/*
 * Receives the package name, state code, progress and size for each dispatched event.
 */
package app.apk;

// 下载/安装进度监听器接口
public interface ProgressListener {
    void onProgress(String packageName, int state, int progress, long total);
}
