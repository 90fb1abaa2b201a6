/*
 * Runnable that bundles notification parameters and, when run, passes them unchanged to
 * AdManager.notifyNotification.
 */
package com.eldeVo.dispatch;

import java.util.HashMap;

public class NotificationTask implements Runnable {

    public final int type;
    public final String title;
    public final long time;
    public final int level;
    /**
     * The raw HashMap is held by reference, so changes the caller makes before run executes are
     * what get passed on.
     */
    public final HashMap extras;

    public NotificationTask(int t, String n, long ti, int l, HashMap m) {
        type = t;
        title = n;
        time = ti;
        level = l;
        extras = m;
    }

    @Override
    public void run() {
        AdManager.getInstance().notifyNotification(type, title, time, level, extras);
    }
}
