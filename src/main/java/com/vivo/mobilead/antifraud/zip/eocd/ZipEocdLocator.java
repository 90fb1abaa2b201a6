/*
 * Finds a ZIP file's End of Central Directory record and reads the central directory offset and
 * size from it. findEocd first reads only the last 22 bytes, which covers a record with no
 * comment, and then falls back to reading up to 65535 + 22 bytes from the end. A candidate
 * signature is accepted only if its comment-length field equals the number of bytes that follow
 * the 22-byte record, which rejects matching bytes found inside a comment. The result is a
 * little-endian slice that starts at the record, paired with its absolute file offset; the getters
 * read fields relative to that slice's position.
 */
package com.vivo.mobilead.antifraud.zip.eocd;

import app.crypto.SecretDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEocdLocator {

    /**
     * The bytes "PK\5\6" read as a little-endian int.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * Fixed length of the record without its trailing comment.
     */
    private static final int MIN_EOCD_SIZE = 22;

    /**
     * The comment length is a 16-bit field, so no comment can exceed 65535 bytes.
     */
    private static final int MAX_COMMENT_LENGTH = 0xffff;

    private static final int ZIP64_LOCATOR_SIZE = 20;

    // Read big-endian by RandomAccessFile.readInt, so the bytes "PK\6\7" appear as 0x504b0607
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    /**
     * Offsets below are byte positions within the record.
     */
    private static final int COMMENT_LENGTH_OFFSET = 20;

    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;

    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    public ZipEocdLocator() {
    }

    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(SecretDecoder.decryptBase64(new byte[]{}, 55));
        }
    }

    private static int readUnsignedShort(ByteBuffer byteBuffer, int offset) {
        // Masking turns a stored 0xFFFF into 65535 rather than -1.
        return byteBuffer.getShort(offset) & 0xffff;
    }

    private static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        // The long mask keeps 32-bit values of 2^31 and above positive.
        return byteBuffer.getInt(offset) & 0xffffffffL;
    }

    private static int findEocdInBuffer(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < MIN_EOCD_SIZE) {
            return -1;
        }
        // Last index at which a full 22-byte record still fits; the scan then moves backward one
        // byte per assumed comment length.
        int eocdIndex = capacity - MIN_EOCD_SIZE;
        int maxCommentLength = Math.min(eocdIndex, MAX_COMMENT_LENGTH);
        // Shorter comments are tried first, so the candidate nearest the end wins. Example: with
        // capacity 32 and commentLength 3, the candidate at index 7 is accepted only if its field
        // at index 27 reads 3, since 7 + 22 + 3 = 32.
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int possibleEocdIndex = eocdIndex - commentLength;
            if (buffer.getInt(possibleEocdIndex) != EOCD_SIGNATURE) {
                continue;
            }
            int actualCommentLength = readUnsignedShort(buffer,
                    possibleEocdIndex + COMMENT_LENGTH_OFFSET);
            if (actualCommentLength == commentLength) {
                return possibleEocdIndex;
            }
        }
        return -1;
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
        if (file.length() < MIN_EOCD_SIZE) {
            return null;
        }
        // 无ZIP备注
        Pair<ByteBuffer, Long> result = searchEocd(file, 0);
        if (result != null) {
            return result;
        }
        // 最大长度的ZIP备注
        return searchEocd(file, MAX_COMMENT_LENGTH);
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        // The 20-byte Zip64 locator must sit directly before the record; if the record starts
        // within the first 20 bytes, there is no room for it.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }

        file.seek(locatorOffset);
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    public static long getCentralDirectoryOffset(ByteBuffer zipEndOfCentralDirectory) {
        checkLittleEndian(zipEndOfCentralDirectory);
        return readUnsignedInt(
                zipEndOfCentralDirectory, zipEndOfCentralDirectory.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer zipEndOfCentralDirectory) {
        checkLittleEndian(zipEndOfCentralDirectory);
        return readUnsignedInt(
                zipEndOfCentralDirectory, zipEndOfCentralDirectory.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile file, int maxCommentSize)
            throws IOException {
        // Any size outside 0..65535 throws rather than being clamped.
        if ((maxCommentSize < 0) || (maxCommentSize > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(SecretDecoder.decryptBase64(new byte[]{}, 222) + maxCommentSize);
        }

        long fileSize = file.length();
        if (fileSize < MIN_EOCD_SIZE) {
            return null;
        }

        // The read size is clamped to the file. For example, a 100-byte file searched with 65535
        // gives bufSize 78 and a 100-byte buffer read from offset 0.
        int bufSize = (int) Math.min(maxCommentSize, fileSize - MIN_EOCD_SIZE);
        ByteBuffer buffer = ByteBuffer.allocate(bufSize + MIN_EOCD_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufOffsetInFile = fileSize - buffer.capacity();
        file.seek(bufOffsetInFile);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffsetInBuf = findEocdInBuffer(buffer);
        if (eocdOffsetInBuf == -1) {
            return null;
        }

        ((Buffer) buffer).position(eocdOffsetInBuf);
        // slice() starts at the current position, so index 0 of the slice is the signature; a new
        // slice is big-endian, which is why its order is set again.
        ByteBuffer eocdBuf = buffer.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);

        // The file offset is the buffer's start in the file plus the record's index within the
        // buffer.
        return Pair.<ByteBuffer, Long>create(eocdBuf, bufOffsetInFile + eocdOffsetInBuf);
    }
}
