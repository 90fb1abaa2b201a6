package com.adsdk.core.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface GroupRegisterListener {

    /**
     * 注册产生点击事件的广告视图（可多个）
     * @param parentView 父容器
     * @param views 视图list
     * @param layoutParams 布局参数
     */
    void registerAd(ViewGroup parentView, List<View> views, FrameLayout.LayoutParams layoutParams);
}
