/*
 * Callback that reports which ad action occurred and the view that triggered it.
 */
package com.adsdk.core.nativead;

import android.view.View;

/**
 * 视图点击监听
 */
public interface ClickListener {

    void onClick(AdActionType type,View view);
}
