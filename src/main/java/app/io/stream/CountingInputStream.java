/*
 * Wraps an input stream and counts the bytes consumed through peek, bulk read and skip, so
 * getPosition reports how far the reader has advanced since construction or the last reset.
 */
package app.io.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream implements TrackedStream {
    public int count;

    public CountingInputStream(InputStream stream) {
        super(stream);
        // An IOException from reset, as thrown by streams without mark support, is ignored so
        // construction still succeeds.
        try {
            stream.reset();
        } catch (IOException ignored) {}
    }

    public int getPosition() {
        return count;
    }

    public InputStream openStream() throws IOException {
        return this;
    }

    public byte peek() throws IOException {
        byte value = (byte)read();
        ++count;
        return value;
    }

    public int read(byte[] buffer, int position, int length) throws IOException {
        int readLength = super.read(buffer, position, length);
        // An end-of-stream result of -1 adds nothing to the count.
        count += Math.max(0, readLength);
        return readLength;
    }

    @Override
    public void reset() throws IOException {
        synchronized (this) {
            super.reset();
            count = 0;
        }
    }

    @Override
    public long skip(long length) throws IOException {
        long toSkip = length;

        while (toSkip > 0) {
            long skipped = super.skip(toSkip);
            if (skipped > 0)
                toSkip -= skipped;
            else {
                // skip() made no progress; read a single byte to detect the end of the stream
                int readValue = super.read();
                if (readValue == -1)
                    break;

                --toSkip;
            }
        }
        // Example: skipping 10 with 4 bytes left skips those 4, then the one-byte read returns -1,
        // so 4 is counted and returned.
        count += (int)(length - toSkip);
        return length - toSkip;
    }
}
