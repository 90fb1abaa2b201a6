/*
 * Shows a horizontal strip of small text for an ad: a one-line summary, then three underlined,
 * clickable labels with thin vertical bars between them. The constructor builds and wires the
 * views once. bindAd later stores the ad and position, colors the views and fills the summary, or
 * hides the whole strip when the ad fails validation. Each label tap opens an info dialog on a
 * fixed tab, using the ad, position and listener stored at that moment, so bindAd and the listener
 * setter should run before the user can tap.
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

public class AdDisclosureBar extends LinearLayout {
    /**
     * Read at tap time, not at construction, so a listener set after bindAd still reaches dialogs
     * opened later.
     */
    private AdInfoDialog.Callback2 callback2;
    /**
     * Set by bindAd even when validation fails, and passed to every dialog opened from a tap.
     */
    private AdData model;
    private String position;
    private TextView tv_function;
    private View tv_space;
    private View tv_space2;
    private View tv_space3;
    private TextView tv_summary;
    private TextView tv_view;
    private TextView tv_web;

    public AdDisclosureBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdDisclosureBar(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors delegate here, so the child views exist before any bindAd call,
     * whether the view is inflated from XML or created in code.
     */
    public AdDisclosureBar(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        this.tv_summary = new TextView(context);
        this.tv_view = new TextView(context);
        this.tv_web = new TextView(context);
        this.tv_function = new TextView(context);
        this.tv_summary.setIncludeFontPadding(false);
        this.tv_view.setIncludeFontPadding(false);
        this.tv_web.setIncludeFontPadding(false);
        this.tv_function.setIncludeFontPadding(false);
        // Limiting the summary to one line and 20 ems with an end ellipsis keeps a long value from
        // pushing the three links out of the row; bindAd may narrow the limit to 12 ems.
        this.tv_summary.setMaxLines(1);
        this.tv_summary.setMaxEms(20);
        this.tv_summary.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so all four texts are 9dp and do not follow the
        // user's font scale as sp would.
        this.tv_summary.setTextSize(1, 9.0f);
        this.tv_view.setTextSize(1, 9.0f);
        this.tv_web.setTextSize(1, 9.0f);
        this.tv_function.setTextSize(1, 9.0f);
        TextView view = this.tv_view;
        // OR-ing in flag 8 (Paint.UNDERLINE_TEXT_FLAG) underlines the three clickable labels and
        // keeps their other paint flags; the summary stays plain.
        view.setPaintFlags(view.getPaintFlags() | 8);
        TextView web = this.tv_web;
        web.setPaintFlags(web.getPaintFlags() | 8);
        TextView function = this.tv_function;
        function.setPaintFlags(function.getPaintFlags() | 8);
        this.tv_view.setText(LogBinding.decryptBase64(new byte[]{}, 109));
        this.tv_web.setText(LogBinding.decryptBase64(new byte[]{}, 67));
        this.tv_function.setText(SecretDecoder.decryptBase64(new byte[]{}, 182));
        this.tv_space = new View(context);
        this.tv_space2 = new View(context);
        this.tv_space3 = new View(context);
        // One params object serves all three separators: 1dp wide, 10dp tall, 5dp margin on each
        // side, so each divider uses 11dp of row width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.height = DensityUtils.dip2px(context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(context, 1.0f);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0f);
        // The order of addView calls sets the on-screen order: summary, web label, view label,
        // function label, with a divider between each pair.
        addView(this.tv_summary);
        addView(this.tv_space, layoutParams);
        addView(this.tv_web);
        addView(this.tv_space2, layoutParams);
        addView(this.tv_view);
        addView(this.tv_space3, layoutParams);
        addView(this.tv_function);
        setOnClick();
    }

    private void setOnClick() {
        this.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each label maps to a fixed tab: tv_view opens tab 1, tv_web tab 0, tv_function
                // tab 2.
                AdDisclosureBar.this.onClick(1);
            }
        });
        this.tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDisclosureBar.this.onClick(0);
            }
        });
        this.tv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdDisclosureBar.this.onClick(2);
            }
        });
    }

    /**
     * Puts the app info's cover URL value into the summary. A null ad or null app info leaves the
     * summary as it was. Any exception while reading or setting the value is swallowed and also
     * leaves it unchanged.
     */
    private void setData(AdData adData, String position) {
        if (adData != null && adData.getAppInfo() != null) {
            try {
                AdItem appInfo = adData.getAppInfo();
                this.tv_summary.setText(appInfo.getCoverUrl());
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Builds a new dialog on every tap. It uses the activity found from this view's context, the
     * stored ad and position, and the current callback, then opens on the requested tab.
     */
    private void onClick(int tab) {
        AdInfoDialog adInfoDialog = new AdInfoDialog(ActivityFinder.findActivity(getContext()), this.model, this.position);
        adInfoDialog.setCallback(this.callback2);
        if (!adInfoDialog.isShowing()) {
            adInfoDialog.showTab(tab);
        }
    }

    /**
     * The colors do not depend on darkMode; darkMode only affects the summary width. An invalid ad
     * sets the strip to GONE, so it takes no layout space. Nothing here sets it back to VISIBLE,
     * so a later valid bind on the same instance stays hidden.
     */
    public void bindAd(AdData adData, boolean darkMode, String position) {
        this.model = adData;
        this.position = position;
        if (AdValidator.isValid(adData)) {
            this.tv_summary.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 56)));
            this.tv_view.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 47)));
            this.tv_web.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 224)));
            this.tv_function.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 219)));
            this.tv_space.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 90)));
            this.tv_space2.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 211)));
            this.tv_space3.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 221)));
            // Light mode narrows the summary from 20 to 12 ems; a later dark-mode bind on the same
            // view does not restore 20.
            if (!darkMode) {
                this.tv_summary.setMaxEms(12);
            }
            setData(adData, position);
            return;
        }
        setVisibility(View.GONE);
    }

    public void setPermissionDialogListener(AdInfoDialog.Callback2 callback) {
        this.callback2 = callback;
    }
}
