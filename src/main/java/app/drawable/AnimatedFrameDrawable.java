/*
 * Shows an animation whose frames come from a decoder as pixel buffers. The decoder is built by
 * the subclass's createDecoder and calls renderFrame, which copies each frame into a reused bitmap
 * and posts an invalidation to the main thread. draw then paints that bitmap through a matrix that
 * scales it to the bounds. setBounds asks the decoder for a sample size and sizes the bitmap and
 * matrix to match. Playback follows start and stop and, when autoPlay is set, visibility changes.
 * Hosts are held as weak references so that every live host is invalidated together.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.decode.FrameDecoder;
import app.stream.StreamOpener;

public abstract class AnimatedFrameDrawable<Decoder extends FrameDecoder<?, ?>> extends Drawable implements Animatable, FrameDecoder.FrameListener {
    public static final String TAG = "Oo0Oo";
    public final Decoder decoder;
    public final Paint paint = new Paint();
    /**
     * The set bits 3 combine Paint.ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (2), so every draw
     * smooths the scaled bitmap, and no bits are cleared.
     */
    public final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    public final Matrix matrix = new Matrix();
    /**
     * Bound to the main looper, so the posted invalidation runs on the main thread whatever thread
     * calls renderFrame.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            AnimatedFrameDrawable.this.invalidateSelf();
        }
    };
    /**
     * Holds the current frame at the down-sampled size and is reused across frames. It is replaced
     * only when it is missing or recycled, or when the sample size changes.
     */
    public Bitmap frameBitmap;
    public boolean autoPlay = true;
    /**
     * A host can be collected while still listed. WeakReference equality is identity, so
     * updateCallbacks looks for the current host before wrapping it again.
     */
    public final Set<WeakReference<Callback>> callbacks = new HashSet<>();
    public boolean sizeUnknown = false;

    public AnimatedFrameDrawable(StreamOpener source) {
        this.paint.setAntiAlias(true);
        // createDecoder runs inside this constructor, before any subclass field initializers, so
        // an implementation can rely only on its arguments.
        this.decoder = createDecoder(source, this);
    }

    public abstract Decoder createDecoder(StreamOpener source, FrameDecoder.FrameListener frameListener);

    public final void startAnimation() {
        this.decoder.addFrameListener(this);
        // With autoPlay the decoder is started even if it is already running; without autoPlay,
        // start is called only when it is idle.
        if (this.autoPlay || !this.decoder.isRunning()) {
            this.decoder.start();
        }
    }

    public final void stopAnimation() {
        this.decoder.removeFrameListener(this);
        if (this.autoPlay) {
            this.decoder.stop();
        } else {
            this.decoder.stopIfNeeded();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRenderComplete() {
    }

    @Override
    public void renderFrame(ByteBuffer buffer) {
        if (!isRunning()) {
            return;
        }
        Bitmap bitmap = this.frameBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            // The size is the full frame divided by the sample size: a 400x300 frame with sample
            // size 2 gives a 200x150 bitmap.
            this.frameBitmap = Bitmap.createBitmap(this.decoder.getFrameBounds().width() / this.decoder.getSampleSize(), this.decoder.getFrameBounds().height() / this.decoder.getSampleSize(), Bitmap.Config.ARGB_8888);
        }
        ((Buffer) buffer).rewind();
        // ARGB_8888 takes 4 bytes per pixel, so a 200x150 bitmap needs 120000 bytes. A shorter
        // buffer is logged and the frame is skipped without a redraw.
        if (buffer.remaining() < this.frameBitmap.getByteCount()) {
            Log.e(TAG, "onRender:Buffer not large enough for pixels");
        } else {
            this.frameBitmap.copyPixelsFromBuffer(buffer);
            this.handler.post(this.invalidateRunnable);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = this.frameBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.setDrawFilter(this.drawFilter);
        canvas.drawBitmap(this.frameBitmap, this.matrix, this.paint);
    }

    @Override
    public int getIntrinsicWidth() {
        if (this.sizeUnknown) {
            return -1;
        }
        try {
            // Reports the full frame width, not the sampled width, and any exception while reading
            // the bounds yields 0.
            return this.decoder.getFrameBounds().width();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        if (this.sizeUnknown) {
            return -1;
        }
        try {
            return this.decoder.getFrameBounds().height();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so callers treat the drawable as possibly partly
        // transparent.
        return -3;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int oldSampleSize = this.decoder.getSampleSize();
        int sampleSize = this.decoder.setDesiredSize(getBounds().width(), getBounds().height());
        // For a 400x300 frame in 200x150 bounds at sample size 2, the 200x150 bitmap scales by
        // 200*2/400 = 1.0. At sample size 1, the 400x300 bitmap scales by 0.5. The 1.0f keeps the
        // division in floating point.
        Matrix matrix = this.matrix;
        // Scale the down-sampled frame back up to the drawable bounds
        matrix.setScale(((getBounds().width() * 1.0f) * sampleSize) / this.decoder.getFrameBounds().width(), ((getBounds().height() * 1.0f) * sampleSize) / this.decoder.getFrameBounds().height());
        if (sampleSize != oldSampleSize) {
            this.frameBitmap = Bitmap.createBitmap(this.decoder.getFrameBounds().width() / sampleSize, this.decoder.getFrameBounds().height() / sampleSize, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        updateCallbacks();
        if (this.autoPlay) {
            boolean running = isRunning();
            if (visible) {
                if (!running) {
                    startAnimation();
                }
            } else if (running) {
                stopAnimation();
            }
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public void start() {
        // Stopping and resetting first means start always begins from the decoder's reset state,
        // even mid-animation.
        if (this.decoder.isRunning()) {
            this.decoder.stop();
        }
        this.decoder.reset();
        startAnimation();
    }

    @Override
    public void stop() {
        stopAnimation();
    }

    @Override
    public boolean isRunning() {
        return this.decoder.isRunning();
    }

    // Drops cleared references, invalidates the other hosts and registers the current callback
    public final void updateCallbacks() {
        List<Reference> deadCallbacks = new ArrayList<>();
        Callback callback = getCallback();
        boolean foundCallback = false;
        for (Reference reference : new HashSet<>(this.callbacks)) {
            Callback callback2 = (Callback) reference.get();
            if (callback2 == null) {
                deadCallbacks.add(reference);
            } else if (callback2 == callback) {
                foundCallback = true;
            } else {
                // Every other live host is told to redraw, so all of them show the same frame.
                callback2.invalidateDrawable(this);
            }
        }
        Iterator<Reference> it = deadCallbacks.iterator();
        while (it.hasNext()) {
            this.callbacks.remove(it.next());
        }
        if (!foundCallback) {
            this.callbacks.add(new WeakReference<Callback>(callback));
        }
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        Iterator it = new HashSet<Reference<Callback>>(this.callbacks).iterator();
        while (it.hasNext()) {
            Callback callback = (Callback) ((Reference) it.next()).get();
            // super.invalidateSelf has already notified the current callback, so it is skipped
            // here to avoid a second invalidation.
            if (callback != null && callback != getCallback()) {
                callback.invalidateDrawable(this);
            }
        }
    }

    @Override
    public Callback getCallback() {
        return super.getCallback();
    }
}
