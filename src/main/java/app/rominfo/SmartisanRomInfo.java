/*
 * Returns both version and type straight from two system property lookups, with no fallback or
 * post-processing.
 */
package app.rominfo;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.DeviceUtils;

public class SmartisanRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        return DeviceUtils.getSystemPropertyValue(StringDecoder.decode(new byte[]{}, 117));
    }

    @Override
    public String getRomType() {
        return DeviceUtils.getSystemPropertyValue(SecretDecoder.decode(new byte[]{}, 254));
    }
}
