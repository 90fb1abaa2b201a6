/*
 * Reads the ROM version from one system property, or from a second one when the first matches a
 * fixed string, returning it untouched. The type is a constant.
 */
package app.rominfo;

import android.text.TextUtils;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.DeviceUtils;

public class EmuiRomInfo extends RomInfo {
    @Override
    public String getRomVersion() {
        // The fallback key is decoded before the first lookup, even on paths where it is not used.
        String propertyKey = SecretDecoder.decode(new byte[]{}, 239);
        String versionProperty = DeviceUtils.getSystemPropertyValue(StringDecoder.decode(new byte[]{}, 154));
        // Falls back to the second property when the first one has the marker value.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 171), versionProperty)) {
            versionProperty = DeviceUtils.getSystemPropertyValue(propertyKey);
        }
        return versionProperty;
    }

    @Override
    public String getRomType() {
        return SecretDecoder.decode(new byte[]{}, 2);
    }
}
