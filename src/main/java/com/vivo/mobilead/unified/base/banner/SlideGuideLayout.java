/*
 * A frame layout holding one centered, wrap-content ImageView as the guide, which getGuideView
 * exposes to package code. GuideTask captures the layout and the layout's context at construction,
 * so it refers to that one layout for its whole life.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SlideGuideLayout extends FrameLayout {
    private final ImageView guideView;

    public SlideGuideLayout(Context context) {
        super(context);
        guideView = new ImageView(context);
        addView(guideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    static View getGuideView(SlideGuideLayout layout) {
        return layout.guideView;
    }

    static class GuideTask {
        final Context context;
        final SlideGuideLayout host;

        GuideTask(SlideGuideLayout host) {
            this.host = host;
            this.context = host.getContext();
        }
    }
}
