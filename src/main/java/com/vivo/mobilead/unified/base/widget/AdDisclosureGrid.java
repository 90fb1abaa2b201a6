/*
 * Shows a two-row disclosure block for an ad. The top row holds the app's name, its cover URL
 * value and a prefixed extra value; the bottom row holds three underlined links; thin vertical
 * dividers separate neighbours in each row. The constructor builds both rows and wires the link
 * taps. bindAd stores the ad and position, then applies the light or dark color scheme, and each
 * scheme ends by filling the top row through setData. Invalid ads make the block INVISIBLE, and
 * taps open an info dialog on a fixed tab with the ad, position and listener stored at tap time.
 */
package com.vivo.mobilead.unified.base.widget;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import androidx.annotation.Nullable;
import app.util.ActivityFinder;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;

public class AdDisclosureGrid extends LinearLayout {
    private AdInfoDialog.Callback2 callback2;
    /**
     * Despite its name, this holds the app name at the left end of the top row.
     */
    private TextView end;
    private AdData model;
    private TextView mTvFunction;
    private TextView mTvPlugins;
    private TextView mTvPrivacy;
    private String position;
    private View tv_space;
    private View tv_space2;
    private View tv_space3;
    private View tv_space4;
    /**
     * Holds the app info's cover URL value in the middle of the top row.
     */
    private TextView tv_start;
    /**
     * The right end of the top row: a decoded prefix followed by the app info's extra value.
     */
    private TextView tv_summary_version;
    private TextView tv_view;

    public AdDisclosureGrid(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdDisclosureGrid(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors delegate here; vertical orientation stacks the two rows.
     */
    public AdDisclosureGrid(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    /**
     * Builds a new dialog per tap from the activity found via this view's context, the stored ad,
     * position and callback, then opens it on the given tab.
     */
    private void onClick(int tab) {
        AdInfoDialog adInfoDialog = new AdInfoDialog(ActivityFinder.findActivity(getContext()), this.model, this.position);
        adInfoDialog.setCallback(this.callback2);
        if (!adInfoDialog.isShowing()) {
            adInfoDialog.showTab(tab);
        }
    }

    private void initView(Context context) {
        this.end = new TextView(context);
        this.tv_start = new TextView(context);
        this.tv_summary_version = new TextView(context);
        this.tv_view = new TextView(context);
        this.mTvPrivacy = new TextView(context);
        this.mTvFunction = new TextView(context);
        this.end.setIncludeFontPadding(false);
        this.tv_start.setIncludeFontPadding(false);
        this.tv_summary_version.setIncludeFontPadding(false);
        // The top-row widths are capped at 64dp for version and name and 136dp for the cover URL
        // value, each on one line with an end ellipsis. The row's text can therefore use at most
        // 64 + 136 + 64 = 264dp, plus 22dp for two dividers (1dp + 5dp + 5dp each), for 286dp in
        // total.
        this.tv_summary_version.setMaxWidth(DensityUtils.dip2px(context, 64.0f));
        this.tv_summary_version.setEllipsize(TextUtils.TruncateAt.END);
        this.tv_summary_version.setSingleLine();
        this.tv_view.setIncludeFontPadding(false);
        this.mTvPrivacy.setIncludeFontPadding(false);
        this.mTvFunction.setIncludeFontPadding(false);
        this.end.setMaxLines(1);
        this.end.setMaxWidth(DensityUtils.dip2px(context, 64.0f));
        this.end.setEllipsize(TextUtils.TruncateAt.END);
        this.tv_start.setMaxLines(1);
        this.tv_start.setMaxWidth(DensityUtils.dip2px(context, 136.0f));
        this.tv_start.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: all six texts are 9dp and ignore the user's font
        // scale.
        this.end.setTextSize(1, 9.0f);
        this.tv_start.setTextSize(1, 9.0f);
        this.tv_summary_version.setTextSize(1, 9.0f);
        this.tv_view.setTextSize(1, 9.0f);
        this.mTvPrivacy.setTextSize(1, 9.0f);
        this.mTvFunction.setTextSize(1, 9.0f);
        TextView view = this.tv_view;
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG; only the three bottom-row links are underlined, and
        // their existing flags are kept.
        view.setPaintFlags(view.getPaintFlags() | 8);
        TextView privacy = this.mTvPrivacy;
        privacy.setPaintFlags(privacy.getPaintFlags() | 8);
        TextView function = this.mTvFunction;
        function.setPaintFlags(function.getPaintFlags() | 8);
        this.tv_view.setText(LogBinding.decryptBase64(new byte[]{}, 214));
        this.mTvPrivacy.setText(SecretDecoder.decryptBase64(new byte[]{}, 100));
        this.mTvFunction.setText(LogBinding.decryptBase64(new byte[]{}, 17));
        this.tv_space = new View(context);
        this.tv_space2 = new View(context);
        this.tv_space3 = new View(context);
        this.tv_space4 = new View(context);
        // One params object serves all four dividers; gravity 16 is Gravity.CENTER_VERTICAL, which
        // centers each 1dp × 10dp bar against the text height in its row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 16;
        layoutParams.height = DensityUtils.dip2px(context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(context, 1.0f);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        LinearLayout topRow = new LinearLayout(context);
        topRow.setGravity(Gravity.CENTER);
        topRow.setOrientation(HORIZONTAL);
        topRow.addView(this.end);
        topRow.addView(this.tv_space, layoutParams);
        topRow.addView(this.tv_start);
        topRow.addView(this.tv_space2, layoutParams);
        topRow.addView(this.tv_summary_version);
        // MATCH_PARENT width with centered gravity keeps the top row's content centered across the
        // block's full width.
        addView(topRow, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.setGravity(Gravity.CENTER);
        bottomRow.setOrientation(HORIZONTAL);
        bottomRow.addView(this.mTvPrivacy);
        bottomRow.addView(this.tv_space3, layoutParams);
        bottomRow.addView(this.tv_view);
        bottomRow.addView(this.tv_space4, layoutParams);
        bottomRow.addView(this.mTvFunction);
        LinearLayout.LayoutParams bottomRowParams = new LinearLayout.LayoutParams(-1, -2);
        // The 5dp top margin separates the link row from the info row above it.
        bottomRowParams.topMargin = DensityUtils.dip2px(context, 5.0f);
        addView(bottomRow, bottomRowParams);
        this.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab mapping is fixed: tv_view opens tab 1, mTvPrivacy tab 0, mTvFunction tab
                // 2.
                AdDisclosureGrid.this.onClick(1);
            }
        });
        this.mTvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDisclosureGrid.this.onClick(0);
            }
        });
        this.mTvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDisclosureGrid.this.onClick(2);
            }
        });
    }

    /**
     * Fills only the top row and does nothing when the ad or its app info is null. There is no
     * try/catch, so an exception from these getters propagates out of bindAd. String concatenation
     * turns a null extra into the text "null" after the prefix.
     */
    private void setData(AdData adData, String position) {
        if (adData != null && adData.getAppInfo() != null) {
            AdItem appInfo = adData.getAppInfo();
            this.end.setText(appInfo.getName());
            this.tv_start.setText(appInfo.getCoverUrl());
            this.tv_summary_version.setText(SecretDecoder.decryptBase64(new byte[]{}, 128) + appInfo.getExtra());
        }
    }

    /**
     * Sets fixed colors on all six texts and four dividers, then fills the data; the colors must
     * be set here because bindAd never sets them elsewhere.
     */
    private void light(AdData adData, String position) {
        this.end.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 227)));
        this.tv_start.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 108)));
        this.tv_summary_version.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 111)));
        this.tv_view.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 231)));
        this.mTvPrivacy.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 213)));
        this.mTvFunction.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 46)));
        this.tv_space.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 138)));
        this.tv_space2.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 243)));
        this.tv_space3.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 113)));
        this.tv_space4.setBackgroundColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 64)));
        setData(adData, position);
    }

    /**
     * Mirrors light() with a different color for each of the same ten views, then fills the same
     * data.
     */
    private void dark(AdData adData, String position) {
        this.end.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 150)));
        this.tv_start.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 230)));
        this.tv_summary_version.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 83)));
        this.tv_view.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 109)));
        this.mTvPrivacy.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 253)));
        this.mTvFunction.setTextColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 129)));
        this.tv_space.setBackgroundColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 55)));
        this.tv_space2.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 195)));
        this.tv_space3.setBackgroundColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 162)));
        this.tv_space4.setBackgroundColor(Color.parseColor(LogBinding.decryptBase64(new byte[]{}, 175)));
        setData(adData, position);
    }

    /**
     * The ad and position are stored before validation, so a tap on a block that is still visible
     * from an earlier bind uses the new values. An invalid ad makes the block INVISIBLE, so it
     * keeps its layout space. Nothing here restores VISIBLE on a later valid bind.
     */
    public void bindAd(AdData adData, boolean darkMode, String position) {
        this.model = adData;
        this.position = position;
        if (AdValidator.isValid(adData)) {
            if (darkMode) {
                dark(adData, position);
            } else {
                light(adData, position);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only stored here and read when a link is tapped, so it can be set before or after bindAd.
     */
    public void setDialogListener(AdInfoDialog.Callback2 callback) {
        this.callback2 = callback;
    }
}
