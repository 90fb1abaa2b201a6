/*
 * Extends the event callback with access to the host configuration and a root view.
 */
package com.qq.e.dl.view.base;

import android.view.View;

import app.player.PlayerHost;

public interface AdContainer extends ActionHandler {
    PlayerHost getConfig();

    View getRootView();
}
