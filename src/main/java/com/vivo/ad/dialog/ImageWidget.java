/*
 * Image view for ad widgets. It records the raw screen coordinates of touch down and up, and clips
 * its drawing to a rounded rectangle when the radius is above zero. It can also paint the area
 * outside that rounded rectangle in a solid colour. Images come from a byte array or a file.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

import java.io.File;

public class ImageWidget extends ImageView implements View.OnClickListener {
    /**
     * Raw screen coordinates of the last down and up events, written in dispatchTouchEvent before
     * the event reaches the click handling.
     */
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener clickListener;
    private final int radius;
    private final Path clipPath = new Path();
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean overlayCorners;

    public ImageWidget(Context context, int radius) {
        super(context);
        this.radius = radius;
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so only the plain single-pointer down and up values
        // match, and secondary-pointer events are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save count lets the clip be undone after the image is drawn, so the overlay below is
        // drawn without the clip.
        int saveCount = canvas.save();
        if (radius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        // INVERSE_WINDING fills everything outside the rounded rectangle built above, which paints
        // the four corners in the overlay colour. When radius is 0 there is no path to invert, so
        // nothing is drawn.
        if (overlayCorners && radius > 0) {
            Path corners = new Path(clipPath);
            corners.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(corners, overlayPaint);
        }
    }

    public void setGifRoundWithOverlayColor(int color) {
        overlayPaint.setColor(color);
        overlayCorners = true;
        invalidate();
    }

    /**
     * The byte array takes priority over the file. If both are null, or decoding yields null, the
     * current image is left unchanged.
     */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
