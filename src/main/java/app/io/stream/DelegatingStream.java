/*
 * The delegate field is public and not final, so a subclass can swap in a new stream; openStream
 * calls the overridable reset before returning the delegate's stream, which in FileBackedStream
 * reopens the file.
 */
package app.io.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An implementation of TrackedStream that forwards all method calls to an inner wrapped instance of TrackedStream.
 */
public class DelegatingStream implements TrackedStream {
    public TrackedStream delegate;

    public DelegatingStream(TrackedStream stream) {
        delegate = stream;
    }

    public int getPosition() {
        return delegate.getPosition();
    }

    public InputStream openStream() throws IOException {
        // Reset runs first so the caller reads from position 0, as the reset contract requires.
        reset();
        return delegate.openStream();
    }

    public byte peek() throws IOException {
        return delegate.peek();
    }

    public int available() throws IOException {
        return delegate.available();
    }

    public void close() throws IOException {
        delegate.close();
    }

    public int read(byte[] buffer, int position, int length) throws IOException {
        return delegate.read(buffer, position, length);
    }

    public void reset() throws IOException {
        delegate.reset();
    }

    public long skip(long length) throws IOException {
        return delegate.skip(length);
    }
}
