/*
 * Builds a modal confirmation dialog for an ad, with a title above a row of two text buttons split
 * by a thin divider. The outer class owns the Dialog, sizes its window and wires the buttons,
 * while the nested DialogContentView only builds and styles the views. The left button reports a
 * click through AdReporter and then dismisses. The right button dismisses and then hands the url,
 * ad data and flag to CommonHelper.jumpTo. Build it, then call showDialog; show and dismiss both
 * go through ContextValidator, so they act only when the stored Context passes its check.
 */
package com.vivo.mobilead.unified.base.widget;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ShowTask;

public class ConfirmDialog {
    private Dialog dialog;
    private Context context;
    private String url;
    /**
     * Passed unchanged to both the click report and the jump, so the value given to the
     * constructor governs both buttons.
     */
    private boolean reportable;
    private AdData adInfo;
    private DialogContentView contentView;

    public ConfirmDialog(Context context, String appName, String url, AdData adInfo, boolean reportable) {
        this.context = context;
        this.url = url;
        this.reportable = reportable;
        this.adInfo = adInfo;
        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new DialogContentView(context, appName);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (null != window) {
            // The drawable from IdUtils replaces the default window background, so the dialog's
            // look comes from it and the content view's white fill.
            Drawable gradientDrawable = IdUtils.getBackground(context);
            window.setBackgroundDrawable(gradientDrawable);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only height and width are changed; every other attribute the window already had is
            // written back as is.
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = DensityUtils.dip2px(context, 328f);
                window.setAttributes(lp);
            }
        }
        // Taps outside do not close it; since setCancelable is never called, the Dialog default
        // still lets the back key cancel without any click report.
        dialog.setCanceledOnTouchOutside(false);
        contentView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with code 2 before dismissing, so the report is sent even if
                // dismissal is skipped for an invalid context.
                AdReporter.reportClick(adInfo, reportable, 2);
                dismissDialog();
            }
        });
        contentView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is closing by the time jumpTo opens its target.
                dismissDialog();
                // 立即跳转
                CommonHelper.jumpTo(url, adInfo, reportable);
            }
        });
    }

    /**
     * Does nothing when the Context fails ContextValidator.isValid, leaving the Dialog as it is.
     */
    public void dismissDialog() {
        if (dialog != null && ContextValidator.isValid(context)) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // The isShowing check keeps a second call from showing an already visible dialog again.
        if (dialog != null && !dialog.isShowing()) {
            if (context != null) {
                // The show call is wrapped in a ShowTask and left to runIfValid, so it runs only
                // if that helper accepts the context.
                ContextValidator.runIfValid(new ShowTask() {
                    @Override
                    public void show() {
                        dialog.show();
                    }
                }, context);
            }
        }
    }

    public static class DialogContentView extends LinearLayout {

        private TextView titleView;
        private LinearLayout buttonRow;
        private TextView leftButton;
        private TextView rightButton;
        private String title;

        /**
         * This constructor and the three-argument one build no children; only the appName
         * constructor calls initView. That is why the listener setters guard against null buttons.
         */
        public DialogContentView(Context context) {
            this(context, null, 0);
        }

        public DialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public DialogContentView(Context context, String appName) {
            this(context);
            // TextUtils.isEmpty is true for both null and "", so either picks the fixed decoded
            // title; otherwise appName is formatted into a decoded pattern.
            title = TextUtils.isEmpty(appName) ? SecretDecoder.decode(new byte[]{}, 81) : String.format(LogBinding.decode(new byte[]{}, 159), appName);
            initView(context);
        }

        private void initView(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(0xFFFFFFFF);
            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(HORIZONTAL);
            leftButton = new TextView(context);
            rightButton = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 85)));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // The same horizontal padding is used on both sides; the vertical padding is 32dp
            // above the text and 20dp below it.
            int padding = DensityUtils.dip2px(context, 26.67f);
            titleView.setPadding(padding, DensityUtils.dip2px(context, 32f),
                    padding, DensityUtils.dip2px(context, 20f));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            // The title is capped at two lines and cut with an ellipsis at the end, so long app
            // names cannot stretch the dialog.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView);
            addView(buttonRow);
            // One weighted params object is shared by both buttons. With equal weights they split
            // the row evenly after the 1dp divider: a row W wide gives each button (W - divider) /
            // 2.
            LayoutParams txtLp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            txtLp.weight = 1;
            // The padding variable is reused here as the vertical padding for both buttons.
            padding = DensityUtils.dip2px(context, 17.3f);
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            leftButton.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 3)));
            leftButton.setIncludeFontPadding(false);
            leftButton.setText(LogBinding.decode(new byte[]{}, 225));
            leftButton.setGravity(Gravity.CENTER);
            leftButton.setPadding(0, padding, 0, padding);
            buttonRow.addView(leftButton, txtLp);
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor(LogBinding.decode(new byte[]{}, 186)));
            // The divider is 1dp wide and 20dp tall, pinned to the bottom of the row and lifted by
            // a 16dp margin.
            LinearLayout.LayoutParams lp = new LayoutParams(
                    DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 20f));
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = DensityUtils.dip2px(context, 16f);
            buttonRow.addView(line, lp);
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            rightButton.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 143)));
            rightButton.setIncludeFontPadding(false);
            rightButton.setText(LogBinding.decode(new byte[]{}, 23));
            rightButton.setGravity(Gravity.CENTER);
            rightButton.setPadding(0, padding, 0, padding);
            buttonRow.addView(rightButton, txtLp);
        }

        public void setLeftClickListener(OnClickListener listener) {
            if (leftButton != null) {
                leftButton.setOnClickListener(listener);
            }
        }

        public void setRightClickListener(OnClickListener listener) {
            if (rightButton != null) {
                rightButton.setOnClickListener(listener);
            }
        }
    }
}
