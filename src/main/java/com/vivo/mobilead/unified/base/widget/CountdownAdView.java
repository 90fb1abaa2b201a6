/*
 * Shows a rounded card with an icon, a countdown line that can name the app, and a button whose
 * taps go to CancelClickListener. The countdown starts on the first pre-draw after the view is
 * attached. Each tick rewrites the text with the seconds left, rounded to the nearest second, and
 * the end is reported through CountdownFinishListener. setRunning pauses or resumes an existing
 * timer. releaseTimer cancels the timer and drops it, so the next start builds a fresh one.
 */
package com.vivo.mobilead.unified.base.widget;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.ResourceHelper;
import com.widget.RoundedImageView;

import app.util.RoundRectDrawables;
import app.util.TickTimer;
import widget.TextLayoutUtils;

public class CountdownAdView extends FrameLayout {

    private final String imageUrl;
    private final String appName;
    /**
     * Always at least 1, because the constructor replaces zero or negative input with 5.
     */
    private final int countdownSeconds;
    private TextView countdownView;
    /**
     * Starts as true, so setRunning(true) before any pause is ignored.
     */
    private boolean running = true;
    private TickTimer.CallbackTickTimer timer;
    private CancelClickListener cancelListener;
    private CountdownFinishListener finishListener;

    public interface CancelClickListener {
        void onCancel();
    }
    public interface CountdownFinishListener {
        void onFinish();
    }


    public CountdownAdView(Context context, String imgUrl, String appName, int countdownSeconds) {
        super(context);
        this.imageUrl = imgUrl;
        this.appName = appName;
        // For example, 0 or -3 becomes 5, and 8 stays 8.
        this.countdownSeconds = countdownSeconds <= 0 ? 5 : countdownSeconds;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setElevation(TextLayoutUtils.dpToPx(context, 8f));
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        int contentColor = Color.parseColor(LogBinding.decode(new byte[]{}, 157));
        // The color's own alpha is passed separately to the rounded-rect factory along with the
        // 16dp radius.
        contentLayout.setBackground(RoundRectDrawables.createUniformRoundRect(TextLayoutUtils.dpToPx(context, 16f), contentColor, Color.alpha(contentColor)));
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card gets 16dp margins on the left, right and bottom, and none on top.
        contentParams.leftMargin = contentParams.rightMargin = contentParams.bottomMargin
                = TextLayoutUtils.dpToPx(context, 16f);
        contentLayout.setLayoutParams(contentParams);
        int padding = TextLayoutUtils.dpToPx(context, 15f);
        contentLayout.setPadding(padding, padding, padding, padding);
        addView(contentLayout);

        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setCornerRadius(TextLayoutUtils.dpToPx(context, 12f));
        int imgWid = TextLayoutUtils.dpToPx(context, 46f);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(imgWid, imgWid);
        imageView.setLayoutParams(imgLayoutParams);
        // The icon is taken only from PageCache by imageUrl; if it is not cached, a bundled
        // drawable is loaded by a decoded name and nothing is fetched here.
        Bitmap bitmap = PageCache.getInstance().getBitmap(imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(ResourceHelper.loadDrawable(context, SecretDecoder.decode(new byte[]{}, 224)));
        }
        contentLayout.addView(imageView);
        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the text column all the space between the icon and the button.
        txtLp.weight = 1;
        txtLp.leftMargin = txtLp.rightMargin = TextLayoutUtils.dpToPx(context, 11f);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(textLayout, txtLp);

        countdownView = new TextView(context);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownView.setIncludeFontPadding(false);
        countdownView.setPadding(0, 0, 0, TextLayoutUtils.dpToPx(context, 4f));
        countdownView.setMaxLines(2);
        countdownView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(countdownView);
        // Shows the full starting count before the timer exists, so the first frame already has
        // text.
        setCountdownTimeHint(countdownSeconds);

        TextView btnText = new TextView(context);
        int paddingVer = TextLayoutUtils.dpToPx(context, 6.5f);
        int paddingHoz = TextLayoutUtils.dpToPx(context, 14f);
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        btnText.setTextColor(Color.parseColor(LogBinding.decode(new byte[]{}, 156)));
        btnText.setIncludeFontPadding(false);
        btnText.setText(SecretDecoder.decode(new byte[]{}, 223));
        btnText.setPadding(paddingHoz, paddingVer, paddingHoz, paddingVer);
        int btnColor = Color.parseColor(LogBinding.decode(new byte[]{}, 173));
        btnText.setBackground(RoundRectDrawables.createUniformRoundRect(TextLayoutUtils.dpToPx(context, 13f), btnColor, Color.alpha(btnColor)));
        btnText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        contentLayout.addView(btnText);
    }

    private void setCountdownTimeHint(int time) {
        if (countdownView == null) {
            return;
        }
        // The format pattern is a decoded prefix plus either a fixed decoded ending or appName
        // between two decoded pieces; String.format then fills in the time.
        StringBuilder sb = new StringBuilder(LogBinding.decode(new byte[]{}, 183));
        sb.append(TextUtils.isEmpty(appName) ? SecretDecoder.decode(new byte[]{}, 147)
                : SecretDecoder.decode(new byte[]{}, 55) + appName + SecretDecoder.decode(new byte[]{}, 45));
        String text = String.format(sb.toString(), time);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // The first color span covers the digit count plus one character: time 5 gives end 2, and
        // time 10 gives end 3. The second span colors the rest.
        int end = String.valueOf(time).length() + 1;
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(LogBinding.decode(new byte[]{}, 41))), 0, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(LogBinding.decode(new byte[]{}, 210))), end, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        countdownView.setText(spannable);
    }

    private void startTimer() {
        if (timer == null) {
            // Multiplies in long arithmetic and ticks every 1000ms; for example, 5 seconds gives a
            // 5000ms timer.
            timer = new TickTimer.CallbackTickTimer(countdownSeconds * 1000L, 1000L);
            timer.setListener(new TickTimer.TickListener() {
                @Override
                public void onTick(long timeMils) {
                    // Adds 500ms before dividing, to round to the nearest second: 4999ms shows 5,
                    // 4400ms shows 4 and 499ms shows 0.
                    setCountdownTimeHint((int) ((timeMils + 500) / 1000));
                }

                @Override
                public void onFinish() {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            });
        }
        // Runs for both a new and an existing timer, so each call starts the count over from the
        // full duration.
        timer.restart();
    }

    public void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference makes the next startTimer build a new timer and listener.
            timer = null;
        }
    }

    public void setRunning(boolean running) {
        // Acts only when the value changes, so repeated calls with the same value do not pause or
        // resume again.
        if (running != this.running) {
            this.running = running;
            applyRunningState(this.running);
        }
    }

    /**
     * Does nothing when no timer has been created yet.
     */
    private void applyRunningState(boolean running) {
        if (running) {
            if (timer != null) {
                timer.resume();
            }
        } else {
            if (timer != null) {
                timer.pause();
            }
        }
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself so the timer starts once per attach; returning true lets the frame
            // draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // 开计时器
            startTimer();
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach, so a view attached again restarts the countdown from the
        // start.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener in case no pre-draw happened; a running timer is not stopped here,
        // which is left to releaseTimer.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public void setOnCancelClickListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCountdownFinishListener(CountdownFinishListener listener) {
        this.finishListener = listener;
    }
}
