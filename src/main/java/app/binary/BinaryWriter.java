/*
 * Extends a byte-buffer writer with 32-bit int encoders that emit one byte at a time, so their
 * output order does not depend on the buffer's own byte order.
 */
package app.binary;

import app.io.stream.ByteBufferWriter;

import java.nio.ByteOrder;

public class BinaryWriter extends ByteBufferWriter {
    @Override
    public void reserve(int i) {
        super.reserve(i);
        // Set after the parent's reserve, so any typed puts on the buffer use big-endian order.
        this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public void writeLittleEndianInt(int i) {
        // 0x12345678 is written as 78 56 34 12.
        writeByte((byte) (i & 255));
        writeByte((byte) ((i >> 8) & 255));
        writeByte((byte) ((i >> 16) & 255));
        writeByte((byte) ((i >> 24) & 255));
    }

    public void writeBigEndianInt(int i) {
        writeByte((byte) ((i >> 24) & 255));
        writeByte((byte) ((i >> 16) & 255));
        writeByte((byte) ((i >> 8) & 255));
        writeByte((byte) (i & 255));
    }
}
