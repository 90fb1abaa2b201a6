/*
 * Base class for per-brand ROM descriptions. forBrand lowercases Build.BRAND, compares it against
 * fixed strings, and returns the matching subclass, or DefaultRomInfo when none match. Each
 * subclass supplies getRomVersion and getRomType.
 */
package app.rominfo;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

public abstract class RomInfo {

    /**
     * Set per instance from the runtime class, so a VivoRomInfo holds "VivoRomInfo".
     */
    public final String simpleName = getClass().getSimpleName();

    // Picks the ROM info implementation matching the device brand.
    public static RomInfo forBrand(){
        // Because only the device side is lowercased, each compared constant must itself be
        // lowercase to match.
        String BRAND = Build.BRAND.toLowerCase();
        // Branches are tested top to bottom and the first match wins. Vivo and Emui accept two
        // brand strings each, and ColorOs accepts three.
        if(TextUtils.equals(BRAND, SecretDecoder.decode(new byte[]{}, 23))){
            return new HarmonyRomInfo();
        }else if(TextUtils.equals(BRAND, SecretDecoder.decode(new byte[]{}, 81))
                ||TextUtils.equals(BRAND, SecretDecoder.decode(new byte[]{}, 101))){
            return new VivoRomInfo();
        }else if(TextUtils.equals(BRAND, StringDecoder.decode(new byte[]{}, 8))
                ||TextUtils.equals(BRAND, SecretDecoder.decode(new byte[]{}, 68))){
            return new EmuiRomInfo();
        }else if(TextUtils.equals(BRAND, SecretDecoder.decode(new byte[]{}, 52))
                ||TextUtils.equals(BRAND, StringDecoder.decode(new byte[]{}, 87))
                ||TextUtils.equals(BRAND, SecretDecoder.decode(new byte[]{}, 102))){
            return new ColorOsRomInfo();
        }else if(TextUtils.equals(BRAND, StringDecoder.decode(new byte[]{}, 237))){
            return new SmartisanRomInfo();
        } else{
            return new DefaultRomInfo();
        }
    }

    public abstract String getRomVersion();

    public abstract String getRomType();

}
