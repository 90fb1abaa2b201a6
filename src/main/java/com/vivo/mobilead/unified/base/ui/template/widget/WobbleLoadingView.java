/*
 * Stacks two equal-sized image frames and places the card content in the right frame, which is
 * drawn on top. On startAnimation it animates the right frame from 0 to 5 and the left frame from
 * 0 to -5 over duration milliseconds. Only the constructor that takes a scale builds the frames;
 * the AttributeSet constructor leaves them null. The animator listener is attached only to the
 * right animator, so that animator's end stands for the whole tilt.
 */
package com.vivo.mobilead.unified.base.ui.template.widget;

import app.crypto.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.ResourceHelper;

import widget.TextLayoutUtils;

public class WobbleLoadingView extends AnimationHostView {
    /**
     * Multiplies every dp size and both bitmaps. It is 0 when the AttributeSet constructor is
     * used.
     */
    private float scale;
    private FrameLayout leftFrame;
    private FrameLayout rightFrame;
    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    /**
     * setAnimationEnable(false) sets this to 0, so the tilt reaches its end values without visible
     * motion.
     */
    private int duration = 200;

    public WobbleLoadingView(Context context, float scale) {
        // scale has to be stored before initViews, because every size there is multiplied by it.
        this(context, null);
        this.scale = scale;
        initViews();
    }

    public WobbleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a filtered copy scaled by the same factor on both axes; for example, 100 by 200 at
     * 1.5 gives 150 by 300. A null or zero-sized bitmap gives null.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = null;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return null;
    }

    private void initViews(){
        // Both frames hold an image of 268 by 479.3 dp times scale inside 24 dp padding, so the
        // two frames match in size.
        int padding = TextLayoutUtils.dpToPx(getContext(), scale * 24f);
        int widht = TextLayoutUtils.dpToPx(getContext(), scale * 268.0f);
        int height = TextLayoutUtils.dpToPx(getContext(), scale * 479.3f);
        FrameLayout.LayoutParams largeParams = new FrameLayout.LayoutParams(widht, height);
        leftFrame = new FrameLayout(getContext());

        Bitmap bitmap = ResourceHelper.loadBitmap(getContext(), StringDecoder.decode(new byte[]{}, 217));
        bitmap = scaleBitmap(bitmap, scale);
        ImageView image = new ImageView(getContext());

        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        leftFrame.addView(image);
        image.setLayoutParams(largeParams);

        leftFrame.setPadding(padding, padding, padding, padding);
        addView(leftFrame);
        Bitmap smallBitmap = ResourceHelper.loadBitmap(getContext(), StringDecoder.decode(new byte[]{}, 34));
        smallBitmap = scaleBitmap(smallBitmap, scale);

        FrameLayout.LayoutParams smallParams = new FrameLayout.LayoutParams(widht, height);
        rightFrame = new FrameLayout(getContext());
        ImageView smallImage = new ImageView(getContext());
        smallImage.setScaleType(ImageView.ScaleType.FIT_XY);
        smallImage.setImageBitmap(smallBitmap);
        rightFrame.addView(smallImage);
        smallImage.setLayoutParams(smallParams);
        rightFrame.setPadding(padding, padding, padding, padding);
        // rightFrame is added after leftFrame, so it is drawn above it, and it is the frame
        // addFrameContent fills.
        addView(rightFrame);
    }

    @Override
    public void startAnimation() {

        // No restart happens while the right animator is running, or while the left frame already
        // sits at 5 or -5. The null check also covers frames that were never built.
        if (rightAnimator != null && rightAnimator.isStarted()) {
            return;
        }

        if (leftFrame == null || leftFrame.getRotation() == 5.0f) {
            return;
        }
        if (leftFrame != null && leftFrame.getRotation() == -5.0f) {
            return;
        }
        rightFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        //向右倾斜5度
        rightAnimator = ObjectAnimator.ofFloat(rightFrame, StringDecoder.decode(new byte[]{}, 65), 0.0f, 5.0f);
        rightAnimator.setDuration(duration);
        // Only the right animator carries the listener, so the host's end callback follows that
        // animator.
        rightAnimator.addListener(animatorListener);

        leftFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        //从0向左倾斜到-5度
        leftAnimator = ObjectAnimator.ofFloat(leftFrame, StringDecoder.decode(new byte[]{}, 207), 0.0f, -5.0f);
        leftAnimator.setDuration(duration);

        rightAnimator.start();
        leftAnimator.start();
    }

    @Override
    public void addFrameContent(View frameContent) {
        if (rightFrame != null && frameContent != null) {
            // The content is inset by 35.6 dp times scale at the top and bottom inside the right
            // frame. Null content or unbuilt frames make this a no-op.
            int animationHeight = TextLayoutUtils.dpToPx(getContext(), scale * 35.6f);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(frameContent);
            container.setPadding(0, animationHeight, 0, animationHeight);
            rightFrame.addView(container);
        }
    }

    @Override
    public void stopAnimation() {
        if (rightAnimator != null) {
            rightAnimator.cancel();
            // Cancelling before removing the listener lets it still see the right animator's end.
            rightAnimator.removeListener(animatorListener);
        }
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // With zero duration the tilt lands straight on its end values. The guards in
            // startAnimation still apply, so nothing happens if a tilt is running or the left
            // frame already sits at 5 or -5.
            duration = 0;
            startAnimation();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored, and animators already created keep their old listeners.
        // Call this before startAnimation for it to take effect.
        animatorListener = listener;
    }
}
