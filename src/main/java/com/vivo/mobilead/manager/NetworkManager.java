/*
 * Tracks the app's foreground flag and resets network state on resume when the flag is false.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.NetworkUtil;

public class NetworkManager {

    private static final NetworkManager instance = new NetworkManager();

    private volatile boolean foreground;

    public static NetworkManager getInstance() {
        return instance;
    }

    public void onPause() {
        foreground = false;
    }

    public void onResume() {
        // onResume does not change the flag, so the reset runs on every resume until
        // setForeground(true) is called.
        if (!foreground) {
            NetworkUtil.reset();
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
