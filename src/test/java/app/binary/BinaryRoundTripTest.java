/*
 * Writes four 32-bit ints with BinaryWriter, two of them four-character tags packed low byte
 * first, then reads them back through BinaryReader over a CountingInputStream.
 */
package app.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.io.stream.CountingInputStream;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;

public class BinaryRoundTripTest {

    @Test
    public void intsAndTagsReadBackInTheirByteOrder() throws Exception {
        BinaryWriter writer = new BinaryWriter();
        writer.writeLittleEndianInt(0x12345678);
        writer.writeBigEndianInt(0x12345678);
        writer.writeLittleEndianInt('R' | 'I' << 8 | 'F' << 16 | 'F' << 24);
        writer.writeLittleEndianInt('W' | 'E' << 8 | 'B' << 16 | 'P' << 24);
        // The array is cut to getPosition(), which is 16 bytes for four ints, so only written
        // bytes are read.
        byte[] bytes = Arrays.copyOf(writer.toByteArray(), writer.getPosition());
        // Little-endian puts the low byte 0x78 first, and the big-endian copy at offset 4 starts
        // with its high byte 0x12.
        assertEquals(0x78, bytes[0]);
        assertEquals(0x12, bytes[4]);

        BinaryReader reader = new BinaryReader(new CountingInputStream(new ByteArrayInputStream(bytes)));
        assertEquals(0x12345678, reader.readLittleEndianInt());
        assertEquals(0x12345678, reader.readBigEndianInt());
        // The third int holds 'R','I','F','F' low byte first, so it matches RIFF, and the fourth
        // spells WEBP, so it fails against WEBM.
        assertTrue(reader.matchesTag("RIFF"));
        assertFalse(reader.matchesTag("WEBM"));
        // Two ints and two tags of four bytes each leave the reader at position 16.
        assertEquals(16, reader.getPosition());
    }
}
