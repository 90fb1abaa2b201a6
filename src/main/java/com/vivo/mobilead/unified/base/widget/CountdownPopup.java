/*
 * Shows a bottom-anchored popup card with an app icon, a tip line, a per-second countdown label
 * and a close button, and runs an automatic ad action when the countdown reaches zero.
 * CountdownPopup owns the PopupWindow and the countdownTask, and TipView draws the card. TipView
 * tracks its own visibility and reports each change through PopupListener, which pauses the ticks
 * while the card is hidden and resumes them when it shows again. Pressing close cancels the ticks,
 * reports a click and dismisses without running the automatic action.
 */
package com.vivo.mobilead.unified.base.widget;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.appcard.RoundedBackgrounds;
import com.vivo.ad.dialog.RoundedImageView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.DensityUtils;
import app.device2.ScreenUtils;
import com.vivo.mobilead.util.PopupShower;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import app.util.MainThreadUtil;

/**
 * 倒计时浮层
 *
 */
public class CountdownPopup {

    private Context context;
    private PopupWindow popupWindow;
    private TipView tipView;
    private String sourceId;
    private AdData adData;
    private boolean autoReport;
    /**
     * Seconds left. It is 5 unless the constructor gets a positive value, and it drops by one per
     * tick; it is never reset, so a pause keeps the remaining time.
     */
    private int countdown = 5;
    /**
     * Each tick lowers countdown and either finishes or redraws and reschedules itself 1000 ms
     * later. For example, with countdown 3 the label shows 2, then 1, and the third tick reaches 0
     * and fires the action about 3 s after the first post.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            countdown--;
            if (countdown <= 0) {
                // Any queued copy of the task is removed before the action runs, so the action
                // cannot run twice.
                MainThreadUtil.removeCallback(countdownTask);
                CommonHelper.performAutoAction(sourceId, adData, autoReport);
                dismissPopup();
            } else {
                tipView.setCountdown(countdown);
                MainThreadUtil.postDelayed(countdownTask, 1000);
            }
        }
    };


    /**
     * Builds the window and the card but does not show them. showPopup later casts context to
     * Activity.
     */
    public CountdownPopup(Context context, String iconUrl, String appName, String sourceId, int countdown, AdData adData, boolean autoReport) {
        this.context = context;
        this.sourceId = sourceId;
        this.autoReport = autoReport;
        this.adData = adData;
        // A value of zero or less keeps the default of 5. TipView gets the raw argument but also
        // falls back to 5, so the label and the counter agree.
        if (countdown > 0) {
            this.countdown = countdown;
        }
        popupWindow = new PopupWindow(context);
        // A transparent drawable is set so that only the TipView's rounded card is visible.
        GradientDrawable cd = new GradientDrawable();
        cd.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(cd);
        if (DensityUtils.getOrientation(context) == 1) {
            // 竖屏设置倒计时视图的宽度为屏幕宽度
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // 设置倒计时视图横屏时的宽度
            popupWindow.setWidth(ScreenUtils.getRealScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipView = new TipView(context, iconUrl, appName, countdown);
        popupWindow.setContentView(tipView);
        // While time remains, show() restarts ticking when the card becomes active again.
        // onDismiss() removes the pending tick when it goes inactive, so the countdown pauses
        // while the card is not visible.
        tipView.setListener(new PopupListener() {

            @Override
            public void show() {
                if (CountdownPopup.this.countdown > 0) {
                    MainThreadUtil.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onDismiss() {
                MainThreadUtil.removeCallback(countdownTask);
            }
        });

        // Close cancels the ticks, reports a click with code 2 and dismisses, so performAutoAction
        // is not reached on this path.
        tipView.setCloseListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainThreadUtil.removeCallback(countdownTask);
                AdReporter.reportClick(adData, autoReport, 2);
                dismissPopup();
            }
        });
    }

    /**
     * 隐藏倒计时浮层
     */
    public void dismissPopup() {
        // Dismissal is skipped when ContextValidator rejects the context.
        if (popupWindow != null && ContextValidator.isValid(context)) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示倒计时浮层
     */
    public void showPopup() {
        // An early return when the window is already showing stops a second call from posting an
        // extra tick.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        if (!ContextValidator.isValid(context)) {
            return;
        }
        // context must be an Activity here, otherwise the cast throws ClassCastException.
        PopupShower.showAtLocation((Activity) context, popupWindow, null, Gravity.BOTTOM, 0, 0);
        MainThreadUtil.postDelayed(countdownTask, 1000);
    }


    /**
     * The card view keeps two flags, shown (the view's own visibility) and windowVisible (its
     * window's visibility). It is active only when both are true, and it tells the listener about
     * changes to that state.
     */
    public static class TipView extends FrameLayout {
        private LinearLayout container;
        private String tipText;
        private TextView countdownText;
        private String seconds;
        private TextView closeButton;
        private String iconUrl;
        /**
         * Both flags start false, but the content constructor sets both to true, so later checks
         * compare against an active card.
         */
        private boolean shown = false;
        private boolean windowVisible = false;
        private PopupListener listener;

        /**
         * Before each draw, this compares isActive() with View.isShown(). On a mismatch it copies
         * isShown() into shown and notifies the listener. It returns true so the draw always goes
         * ahead.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isActive() != isShown()) {
                    shown = isShown();
                    notifyListener();
                }
                return true;
            }
        };

        public TipView(Context context) {
            this(context, null, 0);
        }

        public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The tip text comes from a decoded string, formatted with appName when appName is
         * non-empty. The seconds label falls back to "5" for input of zero or less.
         */
        public TipView(Context context, String iconUrl, String appName, int timeCountdown) {
            this(context);
            if (TextUtils.isEmpty(appName)) {
                tipText = SecretDecoder.decode(new byte[]{}, 33);
            } else {
                tipText = String.format(SecretDecoder.decode(new byte[]{}, 240), appName);
            }
            seconds = timeCountdown > 0 ? String.valueOf(timeCountdown) : String.valueOf(5);
            this.iconUrl = iconUrl;
            // buildViews reads tipText, seconds and iconUrl, so they must be set before this call.
            buildViews(context);
            shown = true;
            windowVisible = true;
        }

        private void buildViews(Context context) {
            setBackgroundColor(Color.TRANSPARENT);

            // A horizontal card with 16 dp margins on the left, right and bottom, 15 dp padding
            // and 16-radius rounded corners.
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setBackground(RoundedBackgrounds.create(context, 16f, LogBinding.decode(new byte[]{}, 31)));
            LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int edgeMargin = DensityUtils.dip2px(context, 16);
            parentParams.leftMargin = parentParams.rightMargin = parentParams.bottomMargin = edgeMargin;
            container.setLayoutParams(parentParams);
            int containerPadding = DensityUtils.dip2px(context, 15);
            container.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
            addView(container);

            RoundedImageView appIcon = new RoundedImageView(context, DensityUtils.dip2px(context, 12));
            int iconDimension = DensityUtils.dip2px(context, 46);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconDimension, iconDimension);
            appIcon.setLayoutParams(iconParams);
            // The icon comes only from PageCache. If the URL is not cached, a bundled drawable is
            // shown instead of loading it here.
            Bitmap cachedIcon = PageCache.getInstance().getBitmap(iconUrl);
            if (cachedIcon != null) {
                appIcon.setImageBitmap(cachedIcon);
            } else {
                appIcon.setImageDrawable(ResourceHelper.loadDrawable(context, LogBinding.decode(new byte[]{}, 155)));
            }
            container.addView(appIcon);

            // With weight 1, the text column fills the width left between the icon and the close
            // button.
            LinearLayout textsContainer = new LinearLayout(context);
            LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textsParams.leftMargin = textsParams.rightMargin = DensityUtils.dip2px(context, 11);
            textsParams.weight = 1;
            textsContainer.setOrientation(LinearLayout.VERTICAL);
            container.addView(textsContainer, textsParams);

            TextView tipTextView = new TextView(context);
            tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            tipTextView.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 127)));
            tipTextView.setIncludeFontPadding(false);
            tipTextView.setText(tipText);
            tipTextView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            tipTextView.setMaxLines(2);
            tipTextView.setEllipsize(TextUtils.TruncateAt.END);
            textsContainer.addView(tipTextView);

            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            countdownText.setIncludeFontPadding(false);
            // The first seconds.length()+1 characters of the formatted label get one color, and
            // the rest get another. For seconds "10", characters 0–2 take the first color and
            // characters 3 to the end take the second. The formatted string must be at least that
            // long, or setSpan throws.
            String countdownFormat = SecretDecoder.decode(new byte[]{}, 235);
            String countdownValue = String.format(countdownFormat, seconds);
            int highlightLength = countdownValue.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(countdownValue);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor(SecretDecoder.decode(new byte[]{}, 3)));
            ssb.setSpan(highlightSpan, 0, seconds.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor(SecretDecoder.decode(new byte[]{}, 136)));
            ssb.setSpan(textSpan, seconds.length() + 1, highlightLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            countdownText.setText(ssb);
            textsContainer.addView(countdownText);

            // The close button is a padded TextView on a rounded background. Its click handler is
            // attached later through setCloseListener.
            closeButton = new TextView(context);
            int closePaddingVertical = DensityUtils.dip2px(context, 6.5f);
            int closePaddingHorizontal = DensityUtils.dip2px(context, 14);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            closeButton.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 102)));
            closeButton.setIncludeFontPadding(false);
            closeButton.setText(SecretDecoder.decode(new byte[]{}, 87));
            closeButton.setPadding(closePaddingHorizontal, closePaddingVertical, closePaddingHorizontal, closePaddingVertical);
            closeButton.setBackground(RoundedBackgrounds.create(context, 13f, LogBinding.decode(new byte[]{}, 161)));
            container.addView(closeButton);

        }

        /**
         * Sends show() or onDismiss() according to the current isActive(). Nothing happens when no
         * listener is set.
         */
        private void notifyListener() {
            if (listener != null) {
                if (isActive()) {
                    listener.show();
                } else {
                    listener.onDismiss();
                }
            }
        }

        /**
         * Rebuilds the label with the same two-color split each tick. The local countdownText
         * shadows the field, which is why the field is written through this. The call is ignored
         * on views made by the two basic constructors, where countdownText stays null.
         */
        public void setCountdown(int timeCountdown) {
            if (countdownText != null) {
                String secondsStr = String.valueOf(timeCountdown);
                String countdownFormat = LogBinding.decode(new byte[]{}, 213);
                String countdownText = String.format(countdownFormat, secondsStr);
                int length = countdownText.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(countdownText);
                ForegroundColorSpan secondsColorSpan = new ForegroundColorSpan(Color.parseColor(LogBinding.decode(new byte[]{}, 237)));
                ssb.setSpan(secondsColorSpan, 0, secondsStr.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor(LogBinding.decode(new byte[]{}, 4)));
                ssb.setSpan(textColorSpan, secondsStr.length() + 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.countdownText.setText(ssb);
            }
        }

        public void setCloseListener(View.OnClickListener l) {
            // A null listener, or a view built without buildViews, leaves the button unchanged.
            if (closeButton != null && l != null) {
                closeButton.setOnClickListener(l);
            }
        }

        /**
         * Setting the listener does not fire a notification; only later state changes do.
         */
        public void setListener(PopupListener listener) {
            this.listener = listener;
        }

        public boolean isActive() {
            return shown && windowVisible;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The pre-draw check is registered only while the view is attached and is removed on
            // detach, so it never outlives the window.
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Any value other than VISIBLE counts as hidden. Only a real change updates
            // windowVisible and notifies, so repeated identical calls stay silent.
            boolean currVisible = (visibility == VISIBLE);
            if (currVisible != this.windowVisible) {
                this.windowVisible = currVisible;
                notifyListener();
            }
        }
    }

    /**
     * Callbacks for TipView's active state: show() when it becomes active and onDismiss() when it
     * stops.
     */
    public static interface PopupListener {
        void show();

        void onDismiss();
    }

}
