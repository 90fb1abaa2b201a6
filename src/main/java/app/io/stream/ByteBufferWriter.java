/*
 * Writes bytes in sequence into a reusable little-endian heap buffer that starts at 10240 bytes;
 * reserve grows it only when a larger capacity is asked for.
 */
package app.io.stream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBufferWriter implements ResourceCloser {
    public ByteBuffer buffer;

    public ByteBufferWriter() {
        reserve(10240);
    }

    public void reserve(int capacity) {
        // A smaller or equal request keeps the existing buffer, e.g. reserve(512) after the
        // initial 10240 reuses it and only clears the position.
        boolean needsReallocation = (buffer == null) || (capacity > buffer.capacity());

        if (needsReallocation) {
            buffer = ByteBuffer.allocate(capacity);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        buffer.clear();
    }

    public byte[] toByteArray() {
        // Returns the whole capacity-sized backing array, including bytes past the current
        // position.
        return buffer.array();
    }

    // Moves the position forward by the given offset.
    public void setPosition(int position) {
        // For example at position 5, setPosition(3) moves to 8; going past the limit throws
        // IllegalArgumentException.
        buffer.position(position + getPosition());
    }

    public int getPosition() {
        return buffer.position();
    }

    public void writeByte(byte value) {
        buffer.put(value);
    }

    public void writeBytes(byte[] source) {
        buffer.put(source);
    }

    public void close() {

    }
}
