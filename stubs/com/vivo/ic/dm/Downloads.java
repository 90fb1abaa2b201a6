// Stand-in for Downloads of the vivo ad SDK maker's download manager (com.vivo.ic.dm), which is not here:
// the status ranges of Android's download provider (190 pending, 192 running, 193-196 paused or waiting,
// 2xx success, 4xx/5xx error) and its table's address.
package com.vivo.ic.dm;

import android.net.Uri;

public class Downloads {

    public static class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == 192;
        }
    }
}
