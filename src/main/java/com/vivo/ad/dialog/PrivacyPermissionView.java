/*
 * Provides a horizontal row of three tappable text labels, indexed 0, 1 and 2, for privacy,
 * permission and policy information about an ad. A tap records the label's index, reports a click
 * for the stored ad and opens the details. The details open either as a separate activity, when
 * the ad data has extras, or as a new AdInfoDialog on the tab for that index. setAdInfo must be
 * called first, because with no ad data a tap is reported but opens nothing. The other public
 * methods restyle all three labels at once, and applyTextStyle also inserts thin divider views
 * between them.
 */
package com.vivo.ad.dialog;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtemex.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.ActivityFinder;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.dialogactivity.PrivacyPermissionActivity;

public class PrivacyPermissionView extends LinearLayout {
    private TextView privacyView;
    private TextView permissionView;
    private TextView policyView;
    /**
     * Holds 0, 1 or 2 for the last label tapped; it is passed to the activity launch or to
     * AdInfoDialog.showTab.
     */
    private int selectedIndex;
    /**
     * Starts as an empty string rather than null, until setAdInfo replaces it.
     */
    private String adId = "";
    private AdData adItem;
    /**
     * Optional callback attached to each dialog created in openPrivacyDialog; it is ignored on the
     * activity path.
     */
    private AdInfoDialog.Callback2 dialogListener;
    /**
     * Replaced by a new dialog on every tap that takes the dialog path.
     */
    private AdInfoDialog dialog;

    public PrivacyPermissionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only the context-only constructor is public; this one and the next chain down with null
     * attrs and style 0.
     */
    private PrivacyPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds the three labels at 11dp and adds them in index order, then installs click handlers
     * that differ only in the index they record.
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        privacyView = new TextView(getContext());
        permissionView = new TextView(getContext());
        policyView = new TextView(getContext());
        privacyView.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 27)));
        privacyView.setText(LogBinding.decode(new byte[]{}, 83));
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        permissionView.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 39)));
        permissionView.setText(LogBinding.decode(new byte[]{}, 198));
        permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        policyView.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 231)));
        policyView.setText(LogBinding.decode(new byte[]{}, 128));
        policyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // Each inner edge gets 3.5dp, so neighbouring labels end up 7dp apart.
        LayoutParams privacyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        privacyParams.gravity = Gravity.CENTER_VERTICAL;
        privacyParams.rightMargin = DensityUtils.dip2px(getContext(), 3.5f);
        LayoutParams permissionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        permissionParams.gravity = Gravity.CENTER_VERTICAL;
        permissionParams.leftMargin = DensityUtils.dip2px(getContext(), 3.5f);
        permissionParams.rightMargin = DensityUtils.dip2px(getContext(), 3.5f);
        LayoutParams policyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        permissionParams.gravity = Gravity.CENTER_VERTICAL;
        policyParams.leftMargin = DensityUtils.dip2px(getContext(), 3.5f);

        addView(privacyView, privacyParams);
        addView(permissionView, permissionParams);
        addView(policyView, policyParams);

        // Each handler records its index before reporting and opening, because openPrivacyDialog
        // reads selectedIndex.
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                AdReporter.reportClick(adItem, adId);
                openPrivacyDialog();
            }
        });

        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                AdReporter.reportClick(adItem, adId);
                openPrivacyDialog();
            }
        });

        policyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                AdReporter.reportClick(adItem, adId);
                openPrivacyDialog();
            }
        });

        // Adds 7dp of left padding only; the other sides stay at zero.
        setPadding(DensityUtils.dip2px(getContext(), 7.0f), 0, 0, 0);
    }

    /**
     * Returns without showing anything when no ad data is set. Ads whose data has extras go to the
     * activity with the selected index. All others get a new AdInfoDialog, built on the activity
     * found from this view's context.
     */
    private void openPrivacyDialog() {
        if (adItem == null) {
            return;
        }
        if (adItem.hasExtra()) {
            PrivacyPermissionActivity.launch(getContext(), adItem, adId, selectedIndex);
            return;
        }
        dialog = new AdInfoDialog(ActivityFinder.findActivity(getContext()), adItem, adId);
        if (dialogListener != null) {
            // The callback is attached only when set, so the dialog keeps its own default
            // otherwise.
            dialog.setCallback(dialogListener);
        }

        // A freshly built dialog is normally not showing yet, so showTab opens it on the selected
        // tab.
        if (!dialog.isShowing()) {
            dialog.showTab(selectedIndex);
        }
    }

    /**
     * Applies the same shadow to all three labels; the radius and offsets are passed straight to
     * TextView.setShadowLayer.
     */
    public void setTextShadow(float radius, float offsetX, float offsetY, int shadowColor) {
        if (privacyView != null) {
            privacyView.setShadowLayer(radius, offsetX, offsetY, shadowColor);
        }
        if (permissionView != null) {
            permissionView.setShadowLayer(radius, offsetX, offsetY, shadowColor);
        }
        if (policyView != null) {
            policyView.setShadowLayer(radius, offsetX, offsetY, shadowColor);
        }
    }

    /**
     * Recolors, resizes (in dip) and underlines each label, and zeroes its 3.5dp margins because
     * the inserted dividers now provide the spacing.
     */
    public void applyTextStyle(int color, int textSize) {
        if (privacyView != null) {
            privacyView.setTextColor(color);
            privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            Paint paint = privacyView.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams privacyLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            privacyLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            privacyLayoutParams.leftMargin = 0;
            privacyLayoutParams.rightMargin = 0;
            privacyView.setLayoutParams(privacyLayoutParams);
        }

        //中间分隔线
        Context context = getContext();
        View divider= new View(context);
        LinearLayout.LayoutParams dividerLayoutParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));

        dividerLayoutParams.leftMargin = DensityUtils.dip2px(context, 4.0f);
        dividerLayoutParams.rightMargin = DensityUtils.dip2px(context, 4.0f);
        dividerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        divider.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 181)));

        // Index 1 puts the divider right after the privacy label, giving [privacy, divider,
        // permission, policy].
        addView(divider, 1, dividerLayoutParams);

        if (permissionView != null) {
            permissionView.setTextColor(color);
            permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            Paint paint = permissionView.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams privacyLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            privacyLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            privacyLayoutParams.leftMargin = 0;
            privacyLayoutParams.rightMargin = 0;
            permissionView.setLayoutParams(privacyLayoutParams);
        }

        //中间分隔线
        View divider2= new View(context);
        LinearLayout.LayoutParams dividerLayoutParams2 =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));

        dividerLayoutParams2.leftMargin = DensityUtils.dip2px(context, 4.0f);
        dividerLayoutParams2.rightMargin = DensityUtils.dip2px(context, 4.0f);
        dividerLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
        divider2.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 182)));

        // After the first insert, index 3 falls between permission and policy, giving [privacy,
        // divider, permission, divider2, policy].
        addView(divider2, 3, dividerLayoutParams2);

        if (policyView != null) {
            policyView.setTextColor(color);
            policyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            Paint paint = policyView.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams privacyLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            privacyLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            privacyLayoutParams.leftMargin = 0;
            privacyLayoutParams.rightMargin = 0;
            policyView.setLayoutParams(privacyLayoutParams);
        }
    }

    /**
     * Supplies the ad data and id used for click reports and for opening details; a null adItem
     * makes taps report only.
     */
    public void setAdInfo(AdData adItem, String adId) {
        this.adItem = adItem;
        this.adId = adId;
    }

    /**
     * Uses LinearLayout's built-in middle dividers, drawn between children and separate from the
     * views that applyTextStyle inserts; false removes both the drawable and the mode.
     */
    public void setDividerVisible(boolean isVisible) {
        PluginResoures resoures = PluginResoures.getInstance();
        Drawable drawable = resoures.getDrawable(getContext(), R.drawable.divider_gray);

        setDividerDrawable(isVisible ? drawable : null);
        setShowDividers(isVisible ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    /**
     * Takes effect for dialogs created after this call, since the callback is attached when each
     * dialog is built.
     */
    public void setDialogListener(AdInfoDialog.Callback2 listener) {
        this.dialogListener = listener;
    }

    /**
     * Sets the same dip size on all three labels, just as setTextSize does.
     */
    public void setPrivacyAndPermissionFontSize(float fontSize) {
        if (privacyView != null) {
            privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        if (permissionView != null) {
            permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        if (policyView != null) {
            policyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * Changes only the text color; unlike applyTextStyle, it does not touch the paint, underline
     * or layout.
     */
    public void setTextColor(int color) {
        if (privacyView != null) {
            privacyView.setTextColor(color);
        }
        if (permissionView != null) {
            permissionView.setTextColor(color);
        }
        if (policyView != null) {
            policyView.setTextColor(color);
        }
    }

    /**
     * Interprets fontSize in dip for all three labels.
     */
    public void setTextSize(float fontSize) {
        if (privacyView != null) {
            privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        if (permissionView != null) {
            permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
        if (policyView != null) {
            policyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }
}
