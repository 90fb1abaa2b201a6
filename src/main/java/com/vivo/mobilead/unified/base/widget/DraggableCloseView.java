/*
 * A draggable 60dp square ad widget: a centered ad image, a tip strip along the bottom and a close
 * button in the top-right corner. Moves of at least the system touch slop are taken from the
 * children and passed as incremental offsets to a DragListener, while shorter gestures reach the
 * image and close button as taps. Both touch methods share the downX/downY origin, and a pre-draw
 * listener active while attached reports exposure once.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdTipView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdClickInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureListener;
import com.vivo.mobilead.unified.base.clickable.ClickableNativeAdView;
import com.vivo.mobilead.util.ClickHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;

import java.io.File;

public final class DraggableCloseView extends FrameLayout {

    /**
     * Distance in pixels a pointer must travel from the origin before it counts as a drag, scaled
     * to the screen by ViewConfiguration.
     */
    private float touchSlop;
    private ClickableNativeAdView adImage;
    private AdTipView tipView;
    private RelativeLayout closeButton;
    /**
     * Raw screen origin of the current drag step; set on ACTION_DOWN and moved to the current
     * point after each reported step, so onDrag receives deltas rather than totals.
     */
    private float downX;
    private float downY;
    /**
     * True from the first move past touchSlop until ACTION_UP; while set, onTouchEvent consumes
     * events instead of handing them to FrameLayout.
     */
    private boolean dragging = false;
    private ExposureListener exposureListener;
    private DragListener dragListener;

    /**
     * Cleared when exposure is first reported and never set back, so onExposure fires at most once
     * per view.
     */
    private boolean canExpose = true;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Without a listener canExpose stays true, so a later frame still reports once one is
            // set; returning true lets the draw go on.
            if (canExpose && isShown()) {
                if (exposureListener != null) {
                    canExpose = false;
                    exposureListener.onExposure();
                }
            }
            return true;
        }
    };


    public DraggableCloseView(@NonNull Context context) {
        this(context, null, 0, 0);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public DraggableCloseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        init();
    }

    private void init() {
        // radius (8dp) rounds the background, image and tip strip, dpRadius (1dp) the close
        // button's small corners, and width (60dp) matches the size fixed in onMeasure.
        int radius = DensityUtils.dip2px(getContext(), 8);
        int dpRadius = DensityUtils.dip2px(getContext(), 1);
        int width = DensityUtils.dip2px(getContext(), 60);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius((float) radius);
        setBackground(background);

        setContentDescription(StringDecoder.decode(new byte[]{}, 98));
        adImage = new ClickableNativeAdView(getContext(), radius);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setContentDescription(SecretDecoder.decryptBase64(new byte[]{}, 177));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER;
        addView(adImage, params);

        tipView = new AdTipView(getContext());
        // Radii come in top-left, top-right, bottom-right, bottom-left pairs, so only the strip's
        // two bottom corners are rounded, following the container's bottom edge.
        tipView.setBackgroundStyle(
                Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 7)),
                new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        tipView.setTextStyle(10, Color.WHITE);
        params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(tipView, params);

        GradientDrawable closeBackGround = new GradientDrawable();
        // Only the top-right corner gets the 8dp radius, matching the container corner it sits in;
        // the other three stay at 1dp.
        closeBackGround.setCornerRadii(new float[]{dpRadius, dpRadius, radius, radius, dpRadius, dpRadius, dpRadius, dpRadius});
        closeBackGround.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 151)));

        int padding = DensityUtils.dip2px(getContext(), 4.33f);
        int closeWidth = DensityUtils.dip2px(getContext(), 6.67f);
        closeButton = new RelativeLayout(getContext());
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setBackground(closeBackGround);
        closeButton.setContentDescription(SecretDecoder.decryptBase64(new byte[]{}, 110));
        ImageView image = new ImageView(getContext());
        image.setContentDescription(SecretDecoder.decryptBase64(new byte[]{}, 239));
        image.setImageDrawable(ResourceHelper.loadDrawable(getContext(), StringDecoder.decode(new byte[]{}, 8)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
        closeButton.addView(image, layoutParams);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(closeButton, params);
    }

    /**
     * Image data or a file wins; the plain bitmap is used only when both are null. The logo is
     * looked up in PageCache by md5.
     */
    public void setAdImage(Bitmap bitmap, byte[] data, File file, String md5,
                           String title, String desc) {
        if (data != null || file != null) {
            adImage.setImageData(data, file);
        } else {
            adImage.setImageBitmap(bitmap);
        }
        int descLength = 0;
        int titleLength = 0;
        if (desc != null) {
            descLength = desc.length();
        }
        if (title != null) {
            titleLength = title.length();
        }
        Bitmap logoBitmap = PageCache.getInstance().getBitmap(md5);
        tipView.setContent(logoBitmap, title, desc);
        // Text shrinks from 10 to 7 when the description alone exceeds 6 characters, or with no
        // logo when title plus description exceed 6; e.g. title 4 and description 3 with no logo
        // gives 7 > 6, so size 7, while the same text with a logo stays at 10.
        if (descLength > 6) {
            tipView.setTextStyle(7, Color.WHITE);
        } else if (logoBitmap == null && (titleLength + descLength) > 6) {
            tipView.setTextStyle(7, Color.WHITE);
        }
    }

    /**
     * A sub-ad description longer than 18 characters routes image clicks through
     * ClickHelper.handleClick with this adData and listener, dropping the click's AdClickInfo; in
     * every other case, including null adData or an empty description, the listener is attached
     * directly.
     */
    public void setWidgetClickListener(final AdWidgetClickListener listener, final AdData adData) {
        if (getContext() != null && adData != null && adData.getSubAd() != null && !TextUtils.isEmpty(adData.getSubAd().getDescription())) {
            String description = adData.getSubAd().getDescription();
            if (description.length() > 18) {
                adImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo adClickInfo) {
                        ClickHelper.handleClick(getContext(), adData, listener);
                    }
                });
            } else {
                adImage.setOnADWidgetClickListener(listener);
            }
        } else {
            adImage.setOnADWidgetClickListener(listener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 接收到ACTION_DOWN事件，记录此时X/Y坐标
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 接收到ACTION_MOVE事件，拦截滑动偏移量达到touchSlop的事件
                float offsetX = ev.getRawX() - downX;
                float offsetY = ev.getRawY() - downY;
                if (Math.abs(offsetX) >= touchSlop || Math.abs(offsetY) >= touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int px = DensityUtils.dip2px(getContext(), 60);
        setMeasuredDimension(px, px);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handleByParent = true;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getRawX() - downX;
                float offsetY = event.getRawY() - downY;
                if (Math.abs(offsetX) >= touchSlop || Math.abs(offsetY) >= touchSlop) {
                    dragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(offsetX, offsetY);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 接收到ACTION_DOWN事件，记录此时X/Y坐标
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP ends the drag, so the up event itself goes to FrameLayout's
                // onTouchEvent.
                dragging = false;
            default:
                break;
        }
        if (dragging) {
            return handleByParent;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * Receives the pixel movement since the previous reported step, in raw screen coordinates.
     */
    public interface DragListener {
        void onDrag(float offsetX, float offsetY);
    }
}
