// Stand-in for the vivo union SDK's native request-checksum library (Wave), whose native code is not here:
// the checksum is a CRC32 of the UTF-8 bytes, which the vivo servers would not accept.
package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class Wave {
    public static long waveStringNet(String data) {
        CRC32 crc = new CRC32();
        crc.update(data.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    // loads the native library; there is none here
    public static void init() {
    }
}
