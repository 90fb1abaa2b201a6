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

import com.vivo.ad.appcard.RoundedBackgrounds;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;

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

        Bitmap bitmap = ResourceHelper.getBitmap(context, SecretDecoder.decryptBase64(new byte[]{}, 9));
        icon.setImageBitmap(bitmap);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(context, 65f), DensityUtils.dip2px(context, 70f));
        titleText.setText(SecretDecoder.decryptBase64(new byte[]{}, 180));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = DensityUtils.dip2px(context, 30f);

        retryText.setText(SecretDecoder.decryptBase64(new byte[]{}, 242));
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryText.setTextColor(Color.WHITE);
        retryText.setBackground(RoundedBackgrounds.createRoundedDrawable(context, 20.67f, SecretDecoder.decryptBase64(new byte[]{}, 7)));
        int paddingH = DensityUtils.dip2px(context, 12.67f);
        int paddingW = DensityUtils.dip2px(context, 69.71f);
        retryText.setPadding(paddingW, paddingH, paddingW, paddingH);
        LinearLayout.LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtils.dip2px(context, 20f);

        addView(icon, layoutParams);
        addView(titleText, layoutParams1);
        addView(retryText, layoutParams2);
    }

    public void setReryClickListener(OnClickListener listener){
        if(retryText != null){
            retryText.setOnClickListener(listener);
        }
    }
}
