/*
 * A FrameLayout that paints a white rectangle, or a rounded one, with a drop shadow behind its
 * children, and clips the children to the same rounded shape. Padding is derived from the shadow
 * radius and offsets so the shadow stays inside the view. onDraw computes the card rect within
 * that padding; dispatchDraw then reuses it for clipping, which works because View.draw calls
 * onDraw before dispatchDraw.
 */
package com.vivo.mobilead.unified.base.widget;

import crypto.LogBinding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 阴影转角
 */
public class ShadowFrameLayout extends FrameLayout {

    /**
     * Defaults give no rounding, a 20px blur and no offset.
     */
    private float cornerRadius = 0,
            shadowRadius = 20f, shadowDx = 0f, shadowDy = 0f;

    private int shadowColor = Color.parseColor(LogBinding.decode(new byte[]{}, 196));

    private Paint shadowPaint;
    
    private Path clipPath;
    private RectF rect;
    
    public ShadowFrameLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; this enables it so the card and shadow get painted.
        setWillNotDraw(false);
        setClipToPadding(false);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // A software layer is used so the paint's shadow layer is rendered on the card shape.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        rect = new RectF();
        clipPath = new Path();
        updatePadding();
    }

    /**
     * Each side gets the blur radius plus 4, plus any offset pointing that way. Radius 20 with no
     * offset gives 24 on every side; dy 5 gives top 24 and bottom 29; dx -6 gives left 30 and
     * right 24.
     */
    private void updatePadding() {
        setPadding(
                (int) (shadowRadius + Math.abs(Math.min(0, shadowDx)) + 4),
                (int) (shadowRadius + Math.abs(Math.min(0, shadowDy)) + 4),
                (int) (shadowRadius + Math.max(0, shadowDx) + 4),
                (int) (shadowRadius + Math.max(0, shadowDy) + 4));
    }

    public void setShadowOffset(float shadowDx, float shadowDy) {
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The rect comes from the most recent onDraw, so children are clipped to the same card the
        // shadow was painted under.
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The card fills the area inside the padding, leaving the padded band free for the shadow.
        rect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (cornerRadius > 0) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(rect, shadowPaint);
        }
    }

    /**
     * Changes only the shape and the clip; padding is not recomputed, since it depends on the
     * shadow alone.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    /**
     * The color does not affect padding, so only the shadow layer is rebuilt before redrawing.
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        // The radius changes how far the blur reaches, so padding is recomputed as well as the
        // shadow layer.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }
}
