/*
 * Reads the ROM version from one system property, or from a second one when the first equals a
 * fixed string, and strips the leading character from any non-empty result.
 */
package app.rominfo;

import android.text.TextUtils;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.DeviceUtils;

public class ColorOsRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        String propertyKey = SecretDecoder.decode(new byte[]{}, 191);
        String versionProperty = DeviceUtils.getSystemPropertyValue(StringDecoder.decode(new byte[]{}, 29));
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 66), versionProperty)) {
            versionProperty = DeviceUtils.getSystemPropertyValue(propertyKey);
        }
        // A null or empty value is returned as is; otherwise substring(1) drops one character, so
        // "v12" becomes "12".
        return TextUtils.isEmpty(versionProperty) ? versionProperty : versionProperty.substring(1);
    }

    @Override
    public String getRomType() {
        return StringDecoder.decode(new byte[]{}, 196);
    }
}
