/*
 * Fallback used for unmatched brands: the version comes from one system property and the type is
 * Build.BRAND.
 */
package app.rominfo;

import android.os.Build;

import app.crypto.StringDecoder;
import app.util3.DeviceUtils;

public class DefaultRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        return DeviceUtils.getSystemPropertyValue(StringDecoder.decode(new byte[]{}, 193));
    }

    @Override
    public String getRomType() {
        return Build.BRAND;
    }
}
