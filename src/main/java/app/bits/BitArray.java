/*
 * Stores a fixed number of boolean flags packed eight to a byte, with bit i held at bit i%8 of
 * byte i/8. Reads and writes at indexes outside 0..size-1 are ignored instead of thrown.
 */
package app.bits;

public class BitArray {
    private final byte[] bits;
    private final int size;

    public BitArray(int size) {
        this.size = size;
        // The byte count is size/8 rounded up, with at least one byte; for example, size 20 gives
        // 3 bytes, and size 0 or a negative size still gives 1.
        int len = 1;
        if (size > 8) {
            if ((size % 8) == 0) len = size / 8;
            else len = 1 + (size / 8);
        }
        bits = new byte[len];
    }

    public void setBit(int index, boolean value) {
        // An out-of-range index is silently ignored, so padding bits past size stay zero.
        if (index < 0 || index >= size) return;

        if (value) {
            bits[byteIndex(index)] |= (1 << bitOffset(index));
        } else {
            bits[byteIndex(index)] &= ~(1 << bitOffset(index));
        }
    }

    public boolean getBit(int index) {
        if (index < 0 || index >= this.size) return false;

        return (bits[byteIndex(index)] & (1 << bitOffset(index))) != 0;
    }

    private int byteIndex(int index) {
        return index / 8;
    }

    private int bitOffset(int index) {
        return index % 8;
    }

    public int cardinality() {
        int count = 0;
        for (byte b : bits) {
            while (b != 0) {
                // Clears the lowest set bit. The cast is needed because b-1 is an int; for
                // example, -128 becomes 127, and -128 & 127 is 0.
                b &= (byte) (b - 1);
                count++;
            }
        }
        return count;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // Size 3 with only bit 1 set prints "[0,1,0]".
        for (int i = 0; i < size; i++) {
            builder.append(getBit(i) ? "1" : "0");
            if (i < size - 1) builder.append(',');
        }
        builder.append(']');
        return builder.toString();
    }
}
