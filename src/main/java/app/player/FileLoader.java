/*
 * Loads from a URL and reports through LoadCallback: the file on success, or an error code and
 * exception on failure.
 */
package app.player;

import java.io.File;

public interface FileLoader {

    void load(String url, final LoadCallback loadCallback);

    interface LoadCallback {

        void onLoaded(File file, Object obj);

        void onError(Object obj, int error_code, Exception exception);
    }
}
