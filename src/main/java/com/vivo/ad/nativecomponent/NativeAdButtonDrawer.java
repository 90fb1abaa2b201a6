/*
 * Draws a rounded-rectangle button with centred text for a NativeAdButton and sizes it within
 * dp-based limits. onMeasure turns the incoming specs, the text width and the font height into
 * pixel sizes kept in the two measure fields. onSizeChanged rebuilds the rounded path, draw fills
 * that path with the background paint, and onDraw draws the text. Text and background colors get
 * an alpha floor of 77, and a new color is refused when its CIEDE2000 difference from the other
 * color is below 30, so the order in which the two are set decides which change can be refused.
 */
package com.vivo.ad.nativecomponent;

import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.ColorUtils;

public class NativeAdButtonDrawer extends BaseViewDrawer implements ComplianceButtonInterface {
    // 按钮最小宽度
    float minWidth = 36.67f;

    // 按钮最小高度
    float minHeight = 10f;

    // 按钮最大高度
    float maxHeight = 66.67f;

    // 按钮默认最小宽度
    float defaultWidth = 103.33f;

    // 按钮默认最小高度
    float defaultHeight = 33.33f;

    // 按钮默认圆角大小
    float cornerRadius = 16.67f;

    // 按钮文字size最大值
    float maxTextSize = 46.67f;

    // 按钮文字size最小值
    float minTextSize = 6.67f;

    @NonNull
    private final Paint backgroundPaint;

    @NonNull
    private final TextPaint textPaint;

    /**
     * Set in the constructor; content width is measured from this field only, and customText is
     * not counted.
     */
    private String text;

    /**
     * Rebuilt in onSizeChanged and empty until the first size change, so draw fills nothing before
     * then.
     */
    private final Path buttonPath = new Path();

    private final NativeAdButton button;

    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * When non-empty, it replaces whatever text onDraw is given.
     */
    private String customText;

    /**
     * Holds the pixel width computed by onMeasure, not an encoded MeasureSpec.
     */
    private int widthMeasureSpec;

    private int heightMeasureSpec;


    /**
     * Colors and text size keep the Paint defaults until setTextColorRaw, setBackgroundColor or
     * setTextSizeRaw change them; dp conversions use the button's context rather than the
     * argument.
     */
    public NativeAdButtonDrawer(NativeAdButton view, Context context) {
        super(view);
        this.button = view;
        this.text = StringDecoder.decryptBase64(new byte[]{},79);

        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Also fills fontMetrics from the current paint as a side effect.
     */
    private int getContentHeight() {
        int height = 0;
        if (button != null) {
            height += (button.getPaddingTop() + button.getPaddingBottom());
        }
        textPaint.getFontMetrics(fontMetrics);
        height += Math.round(fontMetrics.bottom - fontMetrics.top);
        return height;
    }

    private int getContentWidth() {
        // A null text becomes empty here, so measureText gets a valid string.
        if (text == null) {
            text = "";
        }
        int width = 0;
        if (button != null) {
            width += (button.getPaddingLeft() + button.getPaddingRight());
        }

        width += Math.round(textPaint.measureText(text, 0, text.length()));
        return width;
    }

    public Context getContext() {
        return button.getContext();
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    @Override
    public void draw(Canvas canvas) {
        // If the view has its own background, it is cleared and nothing is drawn this frame; from
        // the next draw on, the rounded fill takes its place.
        if (button != null && button.getBackground() != null) {
            button.setBackground(null);
            return;
        }
        if (button != null) {
            int scrollX = button.getScrollX();
            int scrollY = button.getScrollY();
            //noinspection PointlessBitwiseExpression
            if ((scrollX | scrollY) == 0) {
                canvas.drawPath(buttonPath, backgroundPaint);
            } else {
                canvas.translate((float) scrollX, (float) scrollY);
                canvas.drawPath(buttonPath, backgroundPaint);
                canvas.translate((float) (-scrollX), (float) (-scrollY));
            }
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float maxWidth) {
        // Always returns empty text; no ellipsized form of the button text is produced.
        return "";
    }

    @Override
    public int getBgColor() {
        return backgroundPaint.getColor();
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {
        if (!TextUtils.isEmpty(customText)) {
            text = customText;
        }
        float centerX = 0;
        float centerY = 0;
        if (button != null) {
            // centerX is the horizontal middle, which matches the CENTER text alignment. centerY
            // first holds the full height and then becomes the baseline: the magnitude of top plus
            // half the leftover height. E.g. a height of 100px, a content height of 40px and a top
            // of -30 give 30 + 30 = 60.
            centerX = button.getWidth() / 2.0f;
            centerY = button.getHeight();
        }
        centerY = Math.abs(fontMetrics.top) + (centerY - getContentHeight()) / 2;
        canvas.drawText(text, centerX, centerY, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = DensityUtils.dip2px(getContext(), this.minWidth);
        int maxHeight = DensityUtils.dip2px(getContext(), this.maxHeight);
        int minHeight = DensityUtils.dip2px(getContext(), this.minHeight);
        int defaultWidth = DensityUtils.dip2px(getContext(), this.defaultWidth);
        int defaultHeight = DensityUtils.dip2px(getContext(), this.defaultHeight);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthContent = getContentWidth();
        // EXACTLY never goes below minWidth or the content width, and UNSPECIFIED takes the larger
        // of content and default width. AT_MOST does the same as UNSPECIFIED but caps the result
        // at the offered size, e.g. a default of 310px, content of 200px and an offer of 250px
        // give 250px.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                this.widthMeasureSpec = Math.max(minWidth, Math.max(widthContent, widthSize));
                break;
            case View.MeasureSpec.UNSPECIFIED:
                this.widthMeasureSpec = Math.max(widthContent, defaultWidth);
                break;
            // default sits just before AT_MOST, so unknown modes fall through to the AT_MOST rule.
            default:
            case View.MeasureSpec.AT_MOST:
                this.widthMeasureSpec = Math.min(widthSize, Math.max(widthContent, defaultWidth));
                break;
        }
        int heightContent = getContentHeight();
        // Under EXACTLY the height is bounded by minHeight and maxHeight, e.g. min 30px, max 200px
        // and an offer of 300px give 200px. The other modes follow the width rules with
        // defaultHeight and no min or max bounds.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                this.heightMeasureSpec = Math.min(maxHeight, Math.max(minHeight, Math.max(heightContent, heightSize)));
                break;
            case View.MeasureSpec.UNSPECIFIED:
                this.heightMeasureSpec = Math.max(heightContent, defaultHeight);
                break;
            default:
            case View.MeasureSpec.AT_MOST:
                this.heightMeasureSpec = Math.min(heightSize, Math.max(heightContent, defaultHeight));
                break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // All eight radii are equal, giving matching circular corners of cornerRadius dp.
        float r = DensityUtils.dip2px(getContext(), cornerRadius);
        buttonPath.reset();
        buttonPath.addRoundRect(0, 0, w, h, new float[]{r, r, r, r, r, r, r, r}, Path.Direction.CW);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Alpha is first raised to at least 77. The color is then dropped when its CIEDE2000
        // difference from the current text color is under 30, keeping the old background; an
        // accepted color does not invalidate the view.
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        double deltaE = ColorUtils.colorDifferenceCIEDE2000(color, getTextColor());
        if (deltaE < 30) {
            return;
        }

        backgroundPaint.setColor(color);
    }

    @Override
    public void setTextColorRaw(int color) {
        // Same floor and contrast rule, checked against the current background color; an accepted
        // color triggers a redraw.
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        double deltaE = ColorUtils.colorDifferenceCIEDE2000(color, getBgColor());
        if (deltaE < 30) {
            return;
        }

        textPaint.setColor(color);
        if (button != null) {
            button.invalidate();
        }
    }

    /**
     * Ignores its argument; text size changes only through setTextSizeRaw.
     */
    @Override
    public void setTextSize(float size) {
    }

    @Override
    public void setTextSizeRaw(float size) {
        // The pixel value is clamped to the pixel range of 6.67dp..46.67dp. There is no early
        // return for an unchanged size, so every call requests a layout and a redraw.
        int minTextSize = DensityUtils.dip2px(getContext(), this.minTextSize);
        int maxTextSize = DensityUtils.dip2px(getContext(), this.maxTextSize);
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, size)));
        if (button != null) {
            button.requestLayout();
            button.invalidate();
        }
    }
}
