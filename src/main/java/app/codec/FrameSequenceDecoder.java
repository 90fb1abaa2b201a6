/*
 * Plugs android.graphics.Movie into FrameDecoder. read decodes the stream, getBounds reports the
 * movie size, and createWriter allocates an ARGB bitmap. drawFrame renders the frame at a given
 * time into that bitmap and copies its pixels into a new buffer.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.decode.FrameDecoder;
import app.io.stream.TrackedStream;
import app.stream.StreamOpener;

// Animated GIF frames through the platform's Movie.
public class FrameSequenceDecoder extends FrameDecoder<Movie, Bitmap> {
    public FrameSequenceDecoder(StreamOpener opener, FrameListener listener) {
        super(opener, listener);
    }

    @Override
    public Movie read(TrackedStream stream) throws IOException {
        Movie movie = Movie.decodeStream(stream.openStream());
        if (movie == null) {
            throw new IOException("not an animation");
        }
        return movie;
    }

    @Override
    public Rect getBounds(Movie movie) {
        return new Rect(0, 0, movie.width(), movie.height());
    }

    @Override
    public Bitmap createWriter(int width, int height) {
        // Kept at least 1x1, since createBitmap rejects zero sizes.
        return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }

    @Override
    public ByteBuffer drawFrame(Movie movie, Bitmap bitmap, long time) {
        int duration = movie.duration();
        // Loops the time, so a 1000 ms movie at time 2500 shows 500; a zero duration stays on the
        // first frame.
        movie.setTime(duration > 0 ? (int) (time % duration) : 0);
        // Clears to transparent so pixels of the previous frame don't show through.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // Scales by the reciprocal of the sample size, so a sample size of 2 draws at half size.
        canvas.scale(1f / getSampleSize(), 1f / getSampleSize());
        movie.draw(canvas, 0, 0);
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer;
    }
}
