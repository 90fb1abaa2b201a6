/*
 * Text view used as a native view that can paint a colour or a bitmap behind its text. setTvBg
 * sets an ordinary view background. setPicBg and setFileBg store a bitmap, which onDraw scales
 * into the view before the text is drawn on top. The apply methods forward text size, typeface and
 * line spacing to the text view.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.text.NativeTextImp;
import com.vivo.mobilead.unified.base.ui.DynamicCondition;

import java.io.File;

// The native view of a NativeTextView: the engine's text view with a colour or picture background.
public class TextNativeDelegate extends NativeTextImp {
    /**
     * Reused across draws so onDraw does not allocate a new matrix each frame; it is reset before
     * each use.
     */
    private final Matrix bgMatrix = new Matrix();
    private ImageView.ScaleType scaleType;
    private Bitmap picBg;
    private int clickArea;
    private DynamicCondition dynamicCondition;
    private ViewBase viewBase;

    public TextNativeDelegate(Context context) {
        super(context);
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void applyDimension(int unit, float size) {
        setTextSize(unit, size);
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setTvBg(int color) {
        setBackgroundColor(color);
    }

    public void setPicBg(Bitmap bitmap) {
        picBg = bitmap;
        invalidate();
    }

    /**
     * Bytes take priority over the file when both are given. If decoding fails, BitmapFactory
     * returns null, which clears the picture background. If both arguments are null, nothing
     * changes.
     */
    public void setFileBg(byte[] bytes, File file) {
        if (bytes != null) {
            setPicBg(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else if (file != null) {
            setPicBg(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped when there is no bitmap or it has zero width or height, which also avoids
        // dividing by zero below.
        if (picBg != null && picBg.getWidth() > 0 && picBg.getHeight() > 0) {
            float sx = (float) getWidth() / picBg.getWidth();
            float sy = (float) getHeight() / picBg.getHeight();
            bgMatrix.reset();
            // CENTER_CROP uses the larger scale, so the bitmap covers the whole view and the
            // overflow is centred. Example: a 100×50 bitmap in a 200×200 view gives sx 2 and sy 4,
            // so the scale is 4. The bitmap becomes 400×200 and is shifted by (-100, 0).
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                float scale = Math.max(sx, sy);
                bgMatrix.setScale(scale, scale);
                bgMatrix.postTranslate((getWidth() - picBg.getWidth() * scale) / 2,
                        (getHeight() - picBg.getHeight() * scale) / 2);
            } else {
                // Every other scale type, null included, stretches each axis separately so the
                // bitmap fills the view exactly, ignoring its aspect ratio.
                bgMatrix.setScale(sx, sy);
            }
            // The clip stops a cropped bitmap from drawing outside the view. save and restore keep
            // that clip from applying to the text drawn next.
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(picBg, bgMatrix, null);
            canvas.restore();
        }
        // Drawn after the picture so the text sits on top of it.
        super.onDraw(canvas);
    }
}
