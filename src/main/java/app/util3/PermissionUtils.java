/*
 * Checks, requests and inspects app permissions. hasPermissions applies hasPermission to each
 * name. hasPermission uses the runtime check on API 23 (Marshmallow) and later and the
 * PackageManager grant check before that. isPermissionDeclared looks at the permissions the
 * package requests rather than at which are granted.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

	public static boolean hasPermission(Context context, String permission) {
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				result = false;
			}
		} else {
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Does nothing for null or empty input. Results arrive in the activity's callback under
	 * request code 1, and any exception from the request is swallowed.
	 */
	public static void requestPermissions(Activity activity,String... permissions) {
		if(permissions != null && permissions.length > 0){
			try{
				ActivityCompat.requestPermissions(activity, permissions, 1);
			}catch (Exception ignored){}
		}
	}

	/**
	 * Stops at the first missing permission; an empty list returns true.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (!hasPermission(context, permission)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Matches by substring, so a partial name counts as declared if any requested permission
	 * contains it. A failed package lookup returns false.
	 */
	public static boolean isPermissionDeclared(Context context, String permission) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			for (String perm : info.requestedPermissions) {
				if (perm.contains(permission)) {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return false;
	}

	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
}
