/*
 * Horizontal, centred label made of an optional 10 dp logo followed by a single-line,
 * end-ellipsized text. Callers set its background colour and corner radii, its text size and
 * colour, and its content from a logo, a title and a description.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

public class AdTipView extends LinearLayout {
    private final ImageView logoView;
    private final TextView textView;

    public AdTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The logo is a 10 dp square, converted to pixels for the current screen density.
        int size = DensityUtils.dip2px(context, 10f);
        logoView = new ImageView(context);
        // The logo stays hidden until setContent gives it a bitmap, so it takes no space.
        logoView.setVisibility(View.GONE);
        addView(logoView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBackgroundStyle(int color, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // GradientDrawable expects eight values, an x and y radius for each corner.
        background.setCornerRadii(radii);
        setBackground(background);
    }

    public void setTextStyle(int sizeDp, int color) {
        // The size is taken in dp, so it scales with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    public void setContent(Bitmap logo, String title, String desc) {
        logoView.setImageBitmap(logo);
        // A null logo hides the view again, so a previous logo does not keep its space.
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        // Title "A" with desc "B" gives "A B". An empty title shows desc alone, and an empty desc
        // shows title alone. If both are empty, desc is passed through unchanged.
        textView.setText(TextUtils.isEmpty(title) ? desc : (TextUtils.isEmpty(desc) ? title : title + " " + desc));
    }
}
