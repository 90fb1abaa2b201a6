package com.adsdk.core.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 视图注册监听
 */
public interface ViewRegisterListener {

    /**
     * 注册产生点击事件的广告视图（可多个）
     * @param wrapper 内容容器
     * @param views 视图list
     * @param params 布局参数
     */
    void registerAd(AdInfo wrapper, List<View> views, FrameLayout.LayoutParams params);
}
