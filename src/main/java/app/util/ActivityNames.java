/*
 * Resolves three component names, each taken from CustomPkgConstants and replaced by a locally
 * decoded constant when that lookup returns null. The three getters share no state and can be
 * called in any order.
 */
package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNames {

    public static String getPortraitActivityName() {
        String name = CustomPkgConstants.getPortraitADActivityName();
        // Only null triggers the fallback; an empty string from the constants class is returned as
        // is.
        if (name == null) {
            name = SecretDecoder.decryptBase64(new byte[]{}, 22);
        }
        return name;
    }
    
    public static String getDownloadServiceName() {
        String name = CustomPkgConstants.getDownLoadServiceName();
        if (name == null) {
            name = StringDecoder.decode(new byte[]{}, 211);
        }
        return name;
    }

    public static String getAdActivityName() {
        String name = CustomPkgConstants.getADActivityName();
        if (name == null) {
            name = StringDecoder.decode(new byte[]{}, 218);
        }
        return name;
    }
    
}
