/*
 * Builds the ROM version by deleting one property's value plus a fixed suffix from another
 * property's value. The type is then chosen by the leading number of that version.
 */
package app.rominfo;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.DeviceUtils;

public class HarmonyRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        String versionName = DeviceUtils.getSystemPropertyValue(SecretDecoder.decode(new byte[]{}, 126));
        String version = DeviceUtils.getSystemPropertyValue(StringDecoder.decode(new byte[]{}, 97));
        // Every occurrence of versionName plus the suffix is removed; if it never occurs, the
        // version text passes through unchanged.
        return version.replace(versionName + SecretDecoder.decode(new byte[]{}, 6), "");
    }

    @Override
    public String getRomType() {
        int version;
        try {
            // split treats the separator as a regular expression, and field 0 is the text before
            // its first match.
            String[] versionInfo = getRomVersion().split(StringDecoder.decode(new byte[]{}, 213));
            version = Integer.parseInt(versionInfo[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, 180) ;
        }
        // A leading number of 6 or more picks one string, and 5 or less the other; "6.1" takes the
        // first branch.
        if (version > 5) {
            return StringDecoder.decode(new byte[]{}, 26);
        } else {
            return StringDecoder.decode(new byte[]{}, 248);
        }
    }
}
