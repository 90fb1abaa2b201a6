/*
 * Collects device and display facts: network addresses, a ROM key, hardware identifiers, system
 * properties and screen sizes. getMacAddress builds on getLocalIpAddress, getSystemPropertyValue
 * wraps getSystemProperty with an empty default, and the size methods return Size2. Several
 * methods catch failures and return a default value instead of throwing.
 */
package app.util3;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.rominfo.RomInfo;
import app.util.DeviceInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceUtils {

	/**
	 * Chooses between two decoded tags, depending on whether DeviceInfo reports a large screen.
	 */
	public static String getDeviceTag(Context context) {
		if (DeviceInfo.isLargeScreen(context)) {
			return StringDecoder.decodeString(new byte[] {}, 3);
		}
		return SecretDecoder.decryptBase64(new byte[] {}, 21);
	}

	/**
	 * Returns the first address, taking interfaces in enumeration order, that is not loopback and
	 * whose text lacks a decoded marker. The inner break ends the address scan, and the null check
	 * then stops the interface scan. Returns null if nothing qualifies or a SocketException
	 * occurs.
	 */
	public static InetAddress getLocalIpAddress() {
		InetAddress localAddress = null;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface networkInterface = en.nextElement();
				Enumeration<InetAddress> address = networkInterface.getInetAddresses();
				while (address.hasMoreElements()) {
					InetAddress inetAddress = address.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.getHostAddress().contains(StringDecoder.decodeString(new byte[] {}, 79))) {
						localAddress = inetAddress;
						break;
					}
				}

				if (localAddress != null) {
					break;
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		return localAddress;
	}

	/**
	 * Joins the ROM type and version from RomInfo.forBrand() with a decoded separator.
	 */
	public static String getDeviceKey() {
		RomInfo romInfo = RomInfo.forBrand();
		return romInfo.getRomType() + SecretDecoder.decryptBase64(new byte[] {}, 109) + romInfo.getRomVersion();
	}

	/**
	 * Formats the hardware address of the interface that holds getLocalIpAddress() as upper-case
	 * hex pairs joined by colons, so bytes 0x0A and 0xFF give "0A:FF". Any exception, including
	 * one from a null local address or a null hardware address, returns the decoded default.
	 */
	public static String getMacAddress() {
		String macAddress = StringDecoder.decodeString(new byte[] {}, 225);
		try {
			NetworkInterface networkInterface = NetworkInterface.getByInetAddress(getLocalIpAddress());
			byte[] address = networkInterface.getHardwareAddress();
			StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < address.length; i++) {
				if (i != 0) {
					buffer.append(':');
				}
				// Masking with 0xff turns a negative byte into 0–255 before hex conversion. Single
				// digits then get a leading zero, so 0x0A becomes "0a", not "a".
				String hex = Integer.toHexString(address[i] & 0xff);
				if (hex.length() == 1) {
					hex = '0' + hex;
				}
				buffer.append(hex);
			}
			macAddress = buffer.toString().toUpperCase();
		} catch (Exception e) {
			return macAddress;
		}

		return macAddress;
	}

	public static Rect getWindowRect(Activity activity) {
		return null;
	}

	/**
	 * Reflectively calls a static method declared on Build, named by a decoded string and taking
	 * one String key. Any Throwable leaves defValue as the result.
	 */
	public static String getSystemProperty(String key, String defValue) {
		String value = defValue;
		String methodName = StringDecoder.decodeString(new byte[] {}, 106);
		try {
			Method method = Build.class.getDeclaredMethod(methodName, String.class);
			method.setAccessible(true);
			value = (String) method.invoke(null, key);
		} catch (Throwable ignored) {
		}

		return value;
	}

	@SuppressLint("HardwareIds")
	public static String getImei(Context context) {
		String imei = "";
		// Identifiers are read only on API 28 (P) or lower and only when the decoded permission is
		// granted. Otherwise, or on any exception, the result is an empty string.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			if (ContextCompat.checkSelfPermission(context,
					StringDecoder.decodeString(new byte[] {}, 231)) == PackageManager.PERMISSION_GRANTED) {
				try {
					TelephonyManager manager = (TelephonyManager) context
							.getSystemService(StringDecoder.decodeString(new byte[] {}, 165));
					if (manager.getDeviceId() != null) {
						imei = manager.getDeviceId();
					}
					// Below API 26 the device id is kept. From API 26 the IMEI is used, falling
					// back to the MEID when the IMEI is null.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						if (manager.getDeviceId() != null) {
							imei = manager.getDeviceId();
						}
					} else {
						imei = manager.getImei() != null ? manager.getImei() : manager.getMeid();
					}
				} catch (Exception ignored) {
				}
			}
		}

		return imei;
	}

	/**
	 * Reads a Settings.Secure string under a decoded key and returns it unchanged.
	 */
	@SuppressLint("HardwareIds")
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				StringDecoder.decodeString(new byte[] {}, 50));
	}

	/**
	 * A null context yields 0×0. Otherwise the pixel size comes from the resources' display
	 * metrics.
	 */
	public static Size2 getResourceScreenSize(Context context) {
		if (null == context) {
			return new Size2(0, 0);
		}

		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		return new Size2(width, height);
	}

	public static String getSystemPropertyValue(String key) {
		return getSystemProperty(key, "");
	}

	/**
	 * Any exception while reading the configuration counts as not landscape.
	 */
	public static boolean isLandscape(Context context) {
		try {
			return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isActivityValid(Activity activity) {
		return true;
	}

	/**
	 * For an Activity, uses the visible display frame of its decor view. For any other context,
	 * uses the default display's metrics from the WindowManager, and if that service is null the
	 * size stays 0×0.
	 */
	public static Size2 getDisplaySize(Context context) {
		Size2 displaySize = new Size2(0, 0);
		if (context instanceof Activity) {
			Rect rect = new Rect();
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			displaySize = new Size2(rect.width(), rect.height());
		}else{
			WindowManager wm = (WindowManager) context
					.getSystemService(SecretDecoder.decryptBase64(new byte[] {}, 167));
			if (wm != null) {
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				displaySize = new Size2(dm.widthPixels, dm.heightPixels);
			}
		}


		return displaySize;
	}
}
