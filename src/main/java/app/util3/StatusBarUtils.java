/*
 * Looks up a dimension resource by decoded name, type and package and returns its size in pixels.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

public class StatusBarUtils {

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(StringDecoder.decodeString(new byte[] {}, 5),
				StringDecoder.decodeString(new byte[] {}, 54), SecretDecoder.decryptBase64(new byte[] {}, 15));
		// getIdentifier returns 0 for an unknown resource, so the result stays 0. A found value is
		// converted to whole pixels by getDimensionPixelSize.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}
}
