/*
 * Reads version and type from system properties. Each method first compares one property with a
 * fixed string to decide which property to use. The version has a fixed substring removed, and the
 * type joins a prefix, a separator and a property value.
 */
package app.rominfo;

import android.text.TextUtils;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util3.DeviceUtils;

public class VivoRomInfo extends RomInfo {

    @Override
    public String getRomVersion() {
        String propertyKey = StringDecoder.decode(new byte[]{}, 122);
        String value = DeviceUtils.getSystemPropertyValue(SecretDecoder.decode(new byte[]{}, 119));
        if (TextUtils.equals(SecretDecoder.decode(new byte[]{}, 142), value)) {
            value = DeviceUtils.getSystemPropertyValue(propertyKey);
        }
        // replace removes every occurrence of the substring, not only the first.
        return value.replace(SecretDecoder.decode(new byte[]{}, 50), "");
    }

    @Override
    public String getRomType() {
        String propertyKey = SecretDecoder.decode(new byte[]{}, 64);
        String propertyNextKey = StringDecoder.decode(new byte[]{}, 111);
        String def = StringDecoder.decode(new byte[]{}, 43);
        String value = DeviceUtils.getSystemPropertyValue(SecretDecoder.decode(new byte[]{}, 240));
        // The prefix and the property used depend on whether the first property has the marker value.
        if (TextUtils.equals(SecretDecoder.decode(new byte[]{}, 74), value)) {
            // On a match, the prefix is propertyNextKey and the value is read from propertyKey.
            // Otherwise the default prefix is joined with the value already read.
            return propertyNextKey + StringDecoder.decode(new byte[]{}, 155) + DeviceUtils.getSystemPropertyValue(propertyKey);
        } else {
            return def + StringDecoder.decode(new byte[]{}, 87) + value;
        }
    }
}
