/*
 * LinearLayout whose height is capped at a fixed pixel value while its width follows the parent's
 * constraint.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class FeedbackContainer extends LinearLayout {
    private final int maxHeight;

    public FeedbackContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced entirely. With maxHeight 300 and 500 px of
        // children, the layout measures at most 300 tall, even when the parent offered more.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
