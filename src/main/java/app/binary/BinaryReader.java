/*
 * Reads fixed-width integers from a tracked stream by filling a per-thread four-byte scratch array
 * and assembling its bytes in little- or big-endian order; matchesTag builds on the little-endian
 * read to check a four-character tag.
 */
package app.binary;

import android.text.TextUtils;

import java.io.IOException;

import app.io.stream.DelegatingStream;
import app.io.stream.TrackedStream;

public class BinaryReader extends DelegatingStream {
    /**
     * One array per thread, so readers on different threads never share bytes; every read on a
     * thread overwrites the same array.
     */
    public static ThreadLocal<byte[]> buffer = new ThreadLocal<>();

    public BinaryReader(TrackedStream trackedStream) {
        super(trackedStream);
    }

    public static byte[] getBuffer() {
        byte[] bArr = buffer.get();
        if (bArr == null) {
            byte[] bArr2 = new byte[4];
            buffer.set(bArr2);
            return bArr2;
        }
        return bArr;
    }

    public int readLittleEndianInt() throws IOException {
        byte[] buffer2 = getBuffer();
        // Stream bytes 01 02 03 04 give 0x04030201, with the first byte read in the lowest
        // position.
        read(buffer2, 0, buffer2.length);
        return ((buffer2[3] & 255) << 24) | (buffer2[0] & 255) | ((buffer2[1] & 255) << 8) | ((buffer2[2] & 255) << 16);
    }

    public short readShort() throws IOException {
        byte[] buffer2 = getBuffer();
        // Uses only the first two slots of the shared array; bytes 01 02 give 0x0102.
        read(buffer2, 0, 2);
        return (short) ((buffer2[0] << 8) | (buffer2[1] & 255));
    }

    // Compares a four-character tag against the next little-endian int, lowest byte first
    public boolean matchesTag(String str) throws IOException {
        // Empty or wrong-length tags return false without consuming input; otherwise four bytes
        // are consumed even when the tag does not match.
        if (TextUtils.isEmpty(str) || str.length() != 4) {
            return false;
        }
        int readLittleEndianInt = readLittleEndianInt();
        for (int i = 0; i < 4; i++) {
            // Byte i of the int is the i-th byte read, so tag "ABCD" matches the stream bytes 'A',
            // 'B', 'C', 'D' in that order.
            if (((readLittleEndianInt >> (i * 8)) & 255) != str.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public int readBigEndianInt() throws IOException {
        byte[] buffer2 = getBuffer();
        // Stream bytes 01 02 03 04 give 0x01020304, with the first byte read in the highest
        // position.
        read(buffer2, 0, buffer2.length);
        return ((buffer2[0] & 255) << 24) | (buffer2[3] & 255) | ((buffer2[2] & 255) << 8) | ((buffer2[1] & 255) << 16);
    }
}
