/*
 * Builds a loading indicator entirely in code: two circles with looping three-step animations
 * behind a fixed center circle, a bold white label, and three dots driven by looping 40-step value
 * tables. The constructor only creates and adds the children. Sizing waits until onMeasure has
 * seen a positive exact width and height. Then layoutContent sizes every child from those numbers,
 * collects five endless AnimatorSets in animators and starts them. The sized flag stops this from
 * repeating on later measure passes. onDetachedFromWindow cancels and clears the sets and resets
 * the flag.
 */
package com.welvatia;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RoundedImageView;

import widget.TextLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import styles.Digest;
import app.styles.ResourceIds;

public class LoadingView extends RelativeLayout {
    private RoundedImageView innerCircle;
    private RoundedImageView middleCircle;
    private RoundedImageView centerCircle;
    private TextView label;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    /**
     * True once layoutContent has run for the current attachment; this gates onMeasure from
     * building animators twice.
     */
    private boolean sized;
    /**
     * Holds the last EXACTLY height seen; it stays 0 until one arrives and keeps its old value
     * when a later spec is not exact.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Holds every started set so detach can cancel them. Only layoutContent fills it, through
     * createCircleAnimator and animateDot.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    public LoadingView(Context context) {
        this(context, null);
    }


    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
     }
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Relies on the RelativeLayout params that addView in initViews supplies. The radius is half
     * the height, so 60x40 gives radius 20.
     */
    private void layoutCircle(RoundedImageView imageView, int width, int height) {
        RelativeLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        imageView.setCornerRadius(height / 2);
    }
    private AnimatorSet createWaveAnimator(View target, long delay, int offset) {
        AnimatorSet animatorSet = new AnimatorSet();
        // 35 even steps over the first 29/30 of the distance, then 5 finer steps to the end
        float d = 29.0f * (offset / 30.0f);
        // Worked example with offset 30: d is 29 and step is about 0.829, so entries 0 to 34 run 0
        // to about 28.17. step2 is 0.2, so entries 35 to 39 are 29.2, 29.4, 29.6, 29.8 and 30.0,
        // ending exactly at offset.
        float step = d / 35.0f;
        float[] values = new float[40];
        for (int i = 0; i < 35; i++) {
            values[i] = i * step;
        }
        float step2 = offset / 30.0f / 5.0f;
        for (int i2 = 35, count = i2; i2 < count + 5; i2++) {
            values[i2] = (offset - (offset / 30.0f)) + ((i2 - 34) * step2);
        }
        ValueAnimator moveAnimator = ObjectAnimator.ofFloat(target, SecretDecoder.decryptBase64(new byte[]{}, 111), values);
        // Forty entries, matching the position table so both line up over the same 2000 ms. It
        // climbs from 0 to 1, holds 1 for six entries, then falls in steps of 1/24 back to 0.
        float[] alphas = {0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0.0f};
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(target, SecretDecoder.decryptBase64(new byte[]{}, 190), alphas);
        // -1 makes each child repeat forever. The start delay applies only to the first start, so
        // the stagger survives as a fixed phase offset.
        moveAnimator.setRepeatCount(-1);
        alphaAnimator.setRepeatCount(-1);
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
        animatorSet.play(moveAnimator).with(alphaAnimator);
        return animatorSet;
    }
    private void initViews()
    {
        innerCircle = new RoundedImageView(getContext());
        middleCircle = new RoundedImageView(getContext());
        centerCircle= new RoundedImageView(getContext());
        label=new TextView(getContext());
        firstDot=new ImageView(getContext());
        secondDot=new ImageView(getContext());
        thirdDot=new ImageView(getContext());
        addView(innerCircle);
        addView(middleCircle);
        addView(centerCircle);
        addView(label);
        addView(firstDot);
        addView(secondDot);
        addView(thirdDot);
        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(ResourceIds.loadingText);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        // Size is converted from 9dp and passed as pixels, so the user's font scale does not
        // change it.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextLayoutUtils.dpToPx(getContext(),9f));;
      }

    /**
     * Example: viewWidth 300 and viewHeight 60 give contentHeight 40 and contentWidth 200, so the
     * dot is 8 px square. rightMargin is (300-100)/2-10 = 90.
     */
    private void animateDot(ImageView target, long delay, int contentWidth, int contentHeight) {
        int dp = TextLayoutUtils.dpToPx(getContext(),10.0f);
        int dimension = contentHeight / 5;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(dimension, dimension);
        layoutParams.rightMargin = (((viewWidth - (contentWidth / 2)) / 2) - (contentHeight / 4));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        target.setLayoutParams(layoutParams);
        // The offset is the right margin minus the content's side gap (50 in the example) minus
        // 10dp. At density 1 that is 90-50-10 = 30.
        animators.add(createWaveAnimator(target, delay, ((layoutParams.rightMargin - ((viewWidth - contentWidth) / 2)) - dp)));
    }

    private void layoutContent(int contentWidth, int contentHeight) {
        // The center circle gets no animator, and since it was added after the other two it is
        // drawn above them.
        layoutCircle(centerCircle,contentWidth,contentHeight);
        layoutCircle(innerCircle,contentWidth,contentHeight);
        animators.add(createCircleAnimator(innerCircle, 0, contentWidth, contentHeight));
        layoutCircle(middleCircle,contentWidth,contentHeight);
        // A 1000 ms delay is half the 2000 ms cycle, so the two circles stay half a cycle apart.
        animators.add(createCircleAnimator(middleCircle, 1000, contentWidth, contentHeight));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
        layoutParams.height = contentHeight;
        layoutParams.width = contentWidth;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(layoutParams);
        firstDot.setImageResource(Digest.loadingDot);
        secondDot.setImageResource(Digest.loadingDot);
        thirdDot.setImageResource(Digest.loadingDot);
        animateDot(firstDot, 0, contentWidth, contentHeight);
        // Delays of 0, 400 and 800 ms space the dots a fifth of a cycle apart.
        animateDot(secondDot, 400, contentWidth, contentHeight);
        animateDot(thirdDot, 800, contentWidth, contentHeight);
        for (AnimatorSet animator : animators) {
            animator.start();
        }
    }
    /**
     * innerWidth receives contentHeight from layoutContent. Example: viewHeight 60 and
     * contentHeight 40 give diff 13 after integer truncation. Then scaleX is 213/200 = 1.065 and
     * scaleY is 53/40 = 1.325, so both axes end diff pixels larger. The middle keyframes are two
     * thirds of the way: about 1.043 and 1.217.
     */
    private AnimatorSet createCircleAnimator(RoundedImageView imageView, long delay,int contentWidth, int innerWidth) {
        AnimatorSet animatorSet = new AnimatorSet();
        int diff = (viewHeight - innerWidth) * 2 / 3;
        float scaleX = ((contentWidth+diff)*1.0f)/contentWidth;
         float scaleY = ((innerWidth + diff) * 1.0f) / innerWidth;
        float[] xs = {1f, (((scaleX - 1.0f) * 2.0f) / 3.0f) + 1.0f, scaleX};
         ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, StringDecoder.decode(new byte[]{}, 18), xs);
        float[] ys = {1.0f, (((scaleY - 1.0f) * 2.0f) / 3.0f) + 1.0f, scaleY};
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, SecretDecoder.decryptBase64(new byte[]{}, 164), ys);
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, SecretDecoder.decryptBase64(new byte[]{}, 138), new float[]{1.0f, 0.7f, 0.0f});
        scaleXAnimator.setRepeatCount(-1);
         scaleYAnimator.setRepeatCount(-1);
         alphaAnimator.setRepeatCount(-1);
         animatorSet.setDuration(2000);
        animatorSet.setStartDelay(delay);
         animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
         return animatorSet;
     }
    /**
     * Each call makes a new ColorDrawable; without a call the center circle has no drawable.
     */
    public void setCenterColor(int color) {
         ColorDrawable drawable = new ColorDrawable(color);
        centerCircle.setImageDrawable(drawable);
    }
    public void setCircleColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // Both animated circles share one drawable instance and so always carry the same color.
        innerCircle.setImageDrawable(colorDrawable);
         middleCircle.setImageDrawable(colorDrawable);
     }
    @Override
    public void onDetachedFromWindow() {
         super.onDetachedFromWindow();
        try {
            for (AnimatorSet animatorSet : animators) {
                 animatorSet.cancel();
            }
            animators.clear();
            // Resetting the flag lets the next onMeasure with positive sizes rebuild and restart
            // all five sets after reattachment.
            sized = false;
         } catch (Exception e) {
         }
     }
    /**
     * Callers set text through the returned view. It fills the content box and centers its text.
     */
    public TextView getLabel() {
         return label;
     }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         int widthMode = MeasureSpec.getMode(widthMeasureSpec);
         int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
         int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
             viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
             viewHeight = heightSize;
         }
        if (!sized && viewWidth > 0 && viewHeight > 0) {
             sized = true;
             // Example: 300x60 gives height 40 and width min(200, 240) = 200; 200x60 gives width
             // min(200, 160) = 160.
             int contentHeight =(viewHeight * 2) / 3;
            int contentWidth =(Math.min(5 * contentHeight, (viewWidth * 4) / 5));
            layoutContent(contentWidth, contentHeight);
         }
     }
}
