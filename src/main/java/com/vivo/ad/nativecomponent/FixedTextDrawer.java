/*
 * Draws the text of a FixedText view from a cached StaticLayout, using its own paint styled grey,
 * underlined and shadowed. A change of text or text size rebuilds the layout and then asks the
 * view to measure and redraw. onMeasure stores the text's natural width and font height plus
 * padding in the two measure fields, and draw paints the cached layout. On ACTION_UP a touch is
 * mapped to a character offset, and the first CustomClickableSpan whose range contains that offset
 * is fired. Text size is held between 9dp and 12dp, and color alpha is kept at 77 or more.
 */
package com.vivo.ad.nativecomponent;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.FixedText;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

public class FixedTextDrawer extends BaseViewDrawer implements ComplianceViewInterface {

    /**
     * Default color and size in dp; the constructor applies them, then view.size overrides the
     * size when positive and view.color overrides the color when nonzero.
     */
    int textColor = 0XFF999999;
    float textSize = 12f;

    private View view;
    protected TextPaint textPaint;
    /**
     * Built by updateLayout; it stays null until setText or an actual size change, and draw and
     * touch handling skip while it is null.
     */
    private StaticLayout layout;
    @NonNull
    private CharSequence text = "";

    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Holds the measured pixel width from onMeasure, not an encoded MeasureSpec.
     */
    private int widthMeasureSpec;

    private int heightMeasureSpec;
    private Context context;


    public FixedTextDrawer(FixedText view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context, textSize));
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(DensityUtils.dip2px(getContext(), 1f), 0, DensityUtils.dip2px(getContext(), 1f), Color.parseColor(SecretDecoder.decryptBase64(new byte[]{},38)));
        textPaint.setUnderlineText(true);
        view.setClickable(true);
        view.setLongClickable(true);

        // view.size goes through setTextSize, so it is treated as dp and clamped to 9..12, e.g. 20
        // becomes 12dp.
        if (view.size > 0) {
            setTextSize(view.size);
        }

        // A color of 0 counts as unset; any other color goes through the alpha floor.
        if (view.color != 0) {
            setTextColorRaw(view.color);
        }

    }

    /**
     * The layout width is the text's own desired width, so lines break at explicit newlines rather
     * than at a view width.
     */
    private void updateLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildLayoutApi23();
        } else {
            layout = new StaticLayout(
                    text,
                    textPaint,
                    Math.round(Layout.getDesiredWidth(text, textPaint)),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    true);
        }
    }

    @TargetApi(23)
    private void buildLayoutApi23() {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                text,
                0,
                text.length(),
                textPaint,
                Math.round(Layout.getDesiredWidth(text, textPaint)));
        layout = builder.build();
    }

    private Context getContext() {
        return context;
    }

    /**
     * Joins name, size, type and version into one spannable. Each part is ellipsized to its own dp
     * width (67, 45, 60, 125), and the separators render as 6.67dp blanks through
     * BlankReplacementSpan. A size over 1048576 is shifted right by 20 bits and any other size by
     * 10, e.g. 3145728 gives 3 and 5000 gives 4, each followed by a suffix picked by the same
     * test; exactly 1048576 gives 1024.
     */
    public CharSequence buildInfoText(String name, long size, String type, String version) {
        int blankWidth = DensityUtils.dip2px(getContext(), 6.67f);
        CharSequence desName = ellipsize(name, DensityUtils.dip2px(getContext(), 67f));
        CharSequence desSize = ellipsize(String.valueOf(size >> (size > 1048576 ? 20 : 10)), DensityUtils.dip2px(getContext(), 45f));
        CharSequence desType = ellipsize(type, DensityUtils.dip2px(getContext(), 60f));
        CharSequence desVersion = ellipsize(version, DensityUtils.dip2px(getContext(), 125f));
        SpannableStringBuilder sb = new SpannableStringBuilder(desName);
        sb.append(SecretDecoder.decryptBase64(new byte[]{},224), new BlankReplacementSpan(blankWidth), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(desSize);
        sb.append(size > 1048576 ? SecretDecoder.decryptBase64(new byte[]{},92) : StringDecoder.decryptBase64(new byte[]{-66,-4},243));
        sb.append(SecretDecoder.decryptBase64(new byte[]{},213), new BlankReplacementSpan(blankWidth), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(StringDecoder.decryptBase64(new byte[]{-43},163));
        sb.append(desType);
        sb.append(SecretDecoder.decryptBase64(new byte[]{},27), new BlankReplacementSpan(blankWidth), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(desVersion);
        return sb;
    }

    public void setText(CharSequence text) {
        // Null becomes empty, so getText, measuring and layout never see null.
        this.text = text == null ? "" : text;
        updateLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float maxWidth) {
        return TextUtils.ellipsize(text, textPaint, maxWidth, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    @Override
    public String getText() {
        if (text != null) {
            return text.toString();
        }
        return "";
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
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (view != null) {
            width += (view.getPaddingLeft() + view.getPaddingRight());
            height += (view.getPaddingTop() + view.getPaddingBottom());
        }
        // Width is the pixel width of the text on one line plus horizontal padding. Height is the
        // font's top-to-bottom extent plus vertical padding, whatever the line count. The incoming
        // specs are not used.
        this.widthMeasureSpec = Math.round(Layout.getDesiredWidth(text, textPaint)) + width;
        textPaint.getFontMetrics(fontMetrics);
        this.heightMeasureSpec = Math.round(fontMetrics.bottom - fontMetrics.top) + height;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        // Returns false for any action other than ACTION_UP, for text that is not spannable and
        // when no span covers the touch, leaving the event to the caller.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (layout != null && text instanceof Spannable) {
                FixedText.CustomClickableSpan[] spans = ((Spannable) text).getSpans(0, text.length(), FixedText.CustomClickableSpan.class);
                for (FixedText.CustomClickableSpan span : spans) {
                    int sStart = ((Spannable) text).getSpanStart(span);
                    int sEnd = ((Spannable) text).getSpanEnd(span);
                    // The line is picked from the touch y and the offset from the touch x; an
                    // offset equal to sEnd still counts as a hit.
                    int line = layout.getLineForVertical((int) event.getY());
                    int offset = layout.getOffsetForHorizontal(line, event.getX());
                    if (offset >= sStart && offset <= sEnd) {
                        span.onClick(view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // Alpha below 77 is raised to 77 and the RGB kept, e.g. 0x20FF0000 becomes 0x4DFF0000, so
        // the text stays at least about 30% opaque.
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        textPaint.setColor(color);
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void setTextSize(float size) {
        // The input is in dp and is clamped to 9..12 before conversion; with no context the system
        // display metrics are used.
        size = Math.min(12, Math.max(9, size));
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        setTextSizeRaw(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics()));
    }

    @Override
    public void setTextSizeRaw(float size) {
        // An unchanged pixel size returns early with no relayout or redraw; the check compares the
        // value before clamping.
        if (size == textPaint.getTextSize()) {
            return;
        }
        int maxTextSize = DensityUtils.dip2px(getContext(), 12);
        int minTextSize = DensityUtils.dip2px(getContext(), 9);
        // The raw pixel value is clamped to the pixel range of 9dp..12dp, so a 100px request
        // becomes the 12dp equivalent.
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, size)));
        updateLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }
}
