/*
 * Horizontal row of five round views used as stars, each painted filled or empty through its
 * background. setRating repaints them, while setStarSize and setFirstNoMargin change their layout
 * params. The constructor must build all five views first, because those methods find them with
 * getChildAt.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;

public class StarRatingView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int FILLED = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int EMPTY = Color.rgb(0xDD, 0xDD, 0xDD);

    public StarRatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int size = DensityUtils.dip2px(context, 12f);
        // Each star starts at 12 dp square with a 2 dp left margin.
        for (int i = 0; i < STAR_COUNT; i++) {
            View star = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = DensityUtils.dip2px(context, 2f);
            addView(star, params);
        }
        setRating(0f);
    }

    public void setRating(float rating) {
        for (int i = 0; i < STAR_COUNT; i++) {
            GradientDrawable star = new GradientDrawable();
            star.setShape(GradientDrawable.OVAL);
            // The rating is rounded to the nearest whole star: 3.4 fills three, 3.5 fills four, 5
            // or more fills all five, and 0 or less fills none.
            star.setColor(i < Math.round(rating) ? FILLED : EMPTY);
            getChildAt(i).setBackground(star);
        }
    }

    public void setStarSize(int widthDp, int heightDp) {
        for (int i = 0; i < STAR_COUNT; i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.width = DensityUtils.dip2px(getContext(), widthDp);
            params.height = DensityUtils.dip2px(getContext(), heightDp);
            getChildAt(i).setLayoutParams(params);
        }
    }

    public void setFirstNoMargin(boolean noMargin) {
        LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
        // true removes the gap before the first star; false restores the 2 dp margin.
        params.leftMargin = noMargin ? 0 : DensityUtils.dip2px(getContext(), 2f);
        getChildAt(0).setLayoutParams(params);
    }
}
