/*
 * Drives a frame animation on the main looper. The subclass reads the stream into a reader,
 * reports its bounds, creates a writer of the sampled size and draws the frame for an elapsed time
 * into a buffer. getFrameBounds reads the stream once and caches both the reader and the bounds.
 * start calls it and then posts renderTask, which redraws about every 16 ms and hands each buffer
 * to every listener until stop. setDesiredSize changes the sample size and drops the writer, so
 * the next frame creates one at the new size.
 */
package app.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.io.stream.TrackedStream;
import app.stream.StreamOpener;

/**
 * Plays an animation read from a stream: R is what the stream is read into, W what a frame is drawn on.
 * Frames go to the listeners on the main looper, down-sampled by the sample size.
 */
public abstract class FrameDecoder<R, W> {
    /**
     * Delay in milliseconds between frames, so at most about 60 redraws per second.
     */
    public static final long FRAME_INTERVAL = 16;

    public interface FrameListener {
        void onStart();

        void renderFrame(ByteBuffer buffer);

        void onRenderComplete();
    }

    public final StreamOpener opener;
    /**
     * A copy-on-write set lets listeners be added or removed while a frame is being delivered.
     */
    public final Set<FrameListener> listeners = new CopyOnWriteArraySet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public R reader;
    public W writer;
    public Rect frameBounds;
    public int sampleSize = 1;
    public long startTime;
    /**
     * Read by renderTask on the main looper; stop clears it, so a run that is already posted
     * returns without drawing.
     */
    public volatile boolean running;

    public final Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            // Catches a run that was already queued when stop removed the callbacks.
            if (!running) {
                return;
            }
            if (writer == null) {
                // Integer division: a 401-wide frame at sample size 2 gets a 200-wide writer.
                writer = createWriter(frameBounds.width() / sampleSize, frameBounds.height() / sampleSize);
            }
            // Time is measured from startTime, so reset makes the animation start over from time
            // zero.
            ByteBuffer buffer = drawFrame(reader, writer, SystemClock.uptimeMillis() - startTime);
            for (FrameListener listener : listeners) {
                listener.renderFrame(buffer);
            }
            // Reposts itself after each frame; the loop ends only when running is cleared or the
            // callbacks are removed.
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public FrameDecoder(StreamOpener opener, FrameListener listener) {
        this.opener = opener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public abstract R read(TrackedStream stream) throws IOException;

    public abstract Rect getBounds(R reader);

    public abstract W createWriter(int width, int height);

    // Draws the frame shown at the given play time and returns its pixels.
    public abstract ByteBuffer drawFrame(R reader, W writer, long time);

    /**
     * Reads the stream only on the first call; later calls return the cached bounds. An
     * IOException comes out as IllegalStateException, and because the bounds stay null a later
     * call tries again.
     */
    public Rect getFrameBounds() {
        if (frameBounds == null) {
            try {
                TrackedStream stream = opener.open();
                try {
                    reader = read(stream);
                } finally {
                    // Closing in finally releases the stream even when read throws.
                    stream.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            frameBounds = getBounds(reader);
        }
        return frameBounds;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    // Picks the largest power of two that keeps the frame at least as big as the wanted size.
    public int setDesiredSize(int width, int height) {
        Rect bounds = getFrameBounds();
        int sample = 1;
        // A zero or negative size keeps sample size 1. For bounds of 400x300 and a wanted size of
        // 100x100: 200x150 still fits, so the sample becomes 2; 100x75 falls below 100, so the
        // result is 2.
        if (width > 0 && height > 0) {
            while (bounds.width() / (sample * 2) >= width && bounds.height() / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        if (sample != sampleSize) {
            sampleSize = sample;
            // Dropping the writer makes renderTask build a new one of the new size on its next
            // run.
            writer = null;
        }
        return sample;
    }

    public void addFrameListener(FrameListener listener) {
        listeners.add(listener);
    }

    public void removeFrameListener(FrameListener listener) {
        listeners.remove(listener);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (running) {
            return;
        }
        // Bounds are loaded first, so a stream error throws before running is set or any listener
        // hears onStart.
        getFrameBounds();
        running = true;
        startTime = SystemClock.uptimeMillis();
        for (FrameListener listener : listeners) {
            listener.onStart();
        }
        // The first frame is drawn on the main looper, not on the calling thread.
        handler.post(renderTask);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(renderTask);
        for (FrameListener listener : listeners) {
            listener.onRenderComplete();
        }
    }

    public void stopIfNeeded() {
        // Stops only when no listener is left, so each caller removes its own listener first.
        if (listeners.isEmpty()) {
            stop();
        }
    }

    public void reset() {
        startTime = SystemClock.uptimeMillis();
    }
}
