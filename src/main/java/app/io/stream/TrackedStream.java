package app.io.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream abstraction that can be tracked.
 * <p>InputStream does not specify an explicit method to retrieve its current position.
 * <p>TrackedStream allows explicitly managing the stream state.
 */
public interface TrackedStream {
    /**
     * Retrieves the current position of the stream.
     *
     * @return The current position of the stream.
     */
    int getPosition();

    /**
     * Retrieves the stream represented by this instance.
     *
     * @return The stream instance
     */
    InputStream openStream() throws IOException;

    /**
     * Reads the byte at the current position of the stream and advances the position by one.
     *
     * @return The value of the byte at the current position of the stream.
     */
    byte peek() throws IOException;

    /**
     * Returns the number of remaining readable bytes from the current position of the stream.
     *
     * @return The number of remaining bytes, or 0 if the end of the stream has been reached.
     */
    int available() throws IOException;

    /**
     * Closes the stream wrapped by this instance.
     */
    void close() throws IOException;

    /**
     * Reads a specified number of bytes from the stream.
     *
     * @param buffer The buffer to put the read data into. Data will be copied to it at the given position.
     * @param position The position in the buffer where valid data starts.
     * @param length The maximum number of bytes to read from the stream and write into buffer.
     * @return The actual number of bytes read and copied into the buffer, or -1 if the end of stream has been reached.
     */
    int read(byte[] buffer, int position, int length) throws IOException;

    /**
     * Resets the read position of this stream.
     * <p>The next read attempt must start from position 0.
     */
    void reset() throws IOException;

    /**
     * Skips the specified number of bytes in the stream.
     *
     * @param length The number of bytes to skip. If this is greater than the number of bytes remaining in the stream, the stream is exhausted.
     * @return The number of bytes successfully skipped. This value may be smaller than length if the stream reaches its end.
     */
    long skip(long length) throws IOException;
}
