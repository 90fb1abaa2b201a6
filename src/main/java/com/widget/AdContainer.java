/*
 * FrameLayout that, once given a positive aspect ratio, derives one side from the other when
 * measuring. The display mode picks which side is derived.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {
    /**
     * Width divided by height; zero or a negative value leaves measuring untouched.
     */
    private float aspectRatio;
    private int displayMode;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        requestLayout();
    }

    /**
     * Returns the display mode.
     */
    public int getStatus() {
        return displayMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            if (displayMode == 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Mode 0 fixes the height from the width: 1080 wide at ratio 1.5 gives exactly
                // 720.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Any other mode fixes the width from the height: 600 high at ratio 1.5 gives 900.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
