/*
 * A TextView that resizes its text while drawing so the text fits the measured width minus a
 * margin, then keeps the size between a minimum and a maximum. onMeasure stores the available
 * width from the width spec. onDraw sums rounded-up character widths through measureTextWidth,
 * scales the current size by available over measured width, clamps it, logs it and applies it in
 * pixels before the normal draw. The bounds start as dp defaults that styled attributes can
 * override in initAttributes.
 */
package widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.util3.LogUtils;

import app.resids.AttrIdTable;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Parent width from the last onMeasure minus mMargin, in pixels; it is zero until the first
     * measure, so non-empty text drawn before that scales to zero and is then raised to
     * mMinTextSize.
     */
    private int availableWidth;
    private float mMinTextSize = 4;
    private float mMaxTextSize = 10;
    private float mMargin = 6;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Converts the default bounds (8dp minimum, 14dp maximum, 6dp margin) to pixels, then lets
     * each styled attribute override its value; the TypedArray is recycled after reading.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        mMinTextSize = TextLayoutUtils.dpToPx(context, 8);
        mMaxTextSize = TextLayoutUtils.dpToPx(context, 14);
        mMargin = TextLayoutUtils.dpToPx(context, 6);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIdTable.ATTR_IDS_FONT_WEIGHT);
            mMinTextSize = typedArray.getDimension(AttrIdTable.KIND_TWO, mMinTextSize);
            mMaxTextSize = typedArray.getDimension(AttrIdTable.KIND_ONE, mMaxTextSize);
            mMargin = typedArray.getDimension(AttrIdTable.KIND_NONE, mMargin);
            typedArray.recycle();
        }
    }

    /**
     * Sums each character's width rounded up, so widths 3.2 and 4.1 give 4 + 5 = 9; null or empty
     * text gives 0.
     */
    public int measureTextWidth(Paint paint, String longText) {
        int textWidth = 0;
        if (longText != null) {
            if (longText.length() > 0) {
                int textLength = longText.length();
                float[] widths = new float[textLength];
                paint.getTextWidths(longText, widths);
                int len = 0;
                for (int i = 0; i < textLength; i++) {
                    len = (int) Math.ceil(widths[i]);
                    textWidth += len;
                }
            }
        }
        return textWidth;
    }

    public float getmMargin() {
        return mMargin;
    }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = getTextSize();
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        if (textWidth > availableWidth) {
            // Assumes text width grows linearly with size: 300px of text at size 20 with 200px
            // available gives 200 / (300 / 20) = 13.33px.
            size = availableWidth / (textWidth / size);
        }
        // Clamping comes after fitting, so the minimum wins and long text can stay wider than
        // availableWidth, while the maximum also caps sizes that were never scaled.
        if (size < mMinTextSize) {
            size = mMinTextSize;
        }
        if (size > mMaxTextSize) {
            size = mMaxTextSize;
        }
        String logMsg = SecretDecoder.decryptBase64(new byte[]{}, 224) + size;
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 118), logMsg);
        logMsg = SecretDecoder.decryptBase64(new byte[]{}, 18) + mMaxTextSize;
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 203), logMsg);
        // The size is set before super.onDraw so this frame is drawn with it, and the next onDraw
        // measures starting from this size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The margin is subtracted from the spec size and truncated to an int.
        availableWidth = (int) (parentWidth - mMargin);
    }

    public void setmMargin(float mMargin) {
        this.mMargin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.mMaxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.mMinTextSize = mMinTextSize;
    }
}
