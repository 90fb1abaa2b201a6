/*
 * A vertical, centered column of a 65 by 70dp icon, a 14dp white title 30dp below it and a 16dp
 * white retry button 20dp below that. Everything is built in the constructor, and callers only
 * attach a click listener, which goes to the retry text alone.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.vivo.mobilead.util.ResourceHelper;

import app.util.RoundRectDrawables;
import widget.TextLayoutUtils;

public class RetryView extends LinearLayout {

    private ImageView icon;
    private TextView titleText;
    private TextView retryText;

    public RetryView(Context context) {
        this(context, null);
    }

    public RetryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        titleText = new TextView(context);
        retryText = new TextView(context);

        Bitmap bitmap = ResourceHelper.loadBitmap(context, SecretDecoder.decryptBase64(new byte[]{}, 9));
        icon.setImageBitmap(bitmap);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(TextLayoutUtils.dpToPx(context, 65f), TextLayoutUtils.dpToPx(context, 70f));
        titleText.setText(SecretDecoder.decryptBase64(new byte[]{}, 180));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = TextLayoutUtils.dpToPx(context, 30f);

        retryText.setText(SecretDecoder.decryptBase64(new byte[]{}, 242));
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryText.setTextColor(Color.WHITE);
        int retryColor = Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 7));
        // The rounded background takes its fill and its alpha from the same parsed color, with a
        // 20.67dp corner radius.
        retryText.setBackground(RoundRectDrawables.createUniformRoundRect(TextLayoutUtils.dpToPx(context, 20.67f), retryColor, Color.alpha(retryColor)));
        int paddingH = TextLayoutUtils.dpToPx(context, 12.67f);
        // paddingH goes to top and bottom and paddingW to left and right, so the button is much
        // wider than its text.
        int paddingW = TextLayoutUtils.dpToPx(context, 69.71f);
        retryText.setPadding(paddingW, paddingH, paddingW, paddingH);
        LinearLayout.LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = TextLayoutUtils.dpToPx(context, 20f);

        // Adding in this order sets the top-to-bottom order: icon, title, then retry button.
        addView(icon, layoutParams);
        addView(titleText, layoutParams1);
        addView(retryText, layoutParams2);
    }

    /**
     * retryText is created in the constructor, so the listener is attached whenever this is called
     * on a constructed view.
     */
    public void setReryClickListener(OnClickListener listener){
        if(retryText != null){
            retryText.setOnClickListener(listener);
        }
    }
}
