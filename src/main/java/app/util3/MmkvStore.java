/*
 * Wraps one named MMKV store opened in multi-process mode, with typed get and put by key plus
 * removal and clearing. init must run before other calls. It initializes MMKV when no root
 * directory is set, runs the one-time check in checkLsn, and starts the UsageTimer tracker. Each
 * accessor reopens the store through getMMKV instead of keeping a reference.
 */
package app.util3;

import app.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {
	/**
	 * Set after the first init, so checkLsn runs once per process. UsageTimer is still initialized
	 * on every init call.
	 */
	private static boolean inited = false;

	/**
	 * Computed once at class load by decrypt and used as the ID in every getMMKV call.
	 */
	private static final String mmapID = new String(decrypt(new byte[] {}, 29));

	private MmkvStore() {
	}

	/**
	 * Runs only when a decoded int key reads 0 and a decoded boolean key is false. If a value in
	 * the default MMKV store is zero, a second default-store value is copied into this store under
	 * a decoded key. Otherwise a SharedPreferences file is imported into this store. A decoded
	 * boolean key is then set to true.
	 */
	private static void checkLsn(Context context) {
		if (getInt(StringDecoder.decodeString(new byte[] {}, 133), 0) == 0
				&& !getBoolean(StringDecoder.decodeString(new byte[] {}, 28), false)) {
			int spLsn = MMKV.defaultMMKV().getInt(StringDecoder.decodeString(new byte[] {}, 143), 0);
			if (spLsn == 0) {
				spLsn = MMKV.defaultMMKV().getInt(StringDecoder.decodeString(new byte[] {}, 254), 0);
				putInt(StringDecoder.decodeString(new byte[] {}, 88), spLsn);
			} else {
				SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decodeString(new byte[] {}, 99),
						Context.MODE_PRIVATE);
				getMMKV().importFromSharedPreferences(preferences);
			}

			putBoolean(StringDecoder.decodeString(new byte[] {}, 240), true);
		}
	}

	// the count that checkLsn keeps
	public static int getLsn() {
		// Reads the key written by the same decode call in checkLsn, with 0 when absent.
		return getInt(StringDecoder.decodeString(new byte[] {}, 88), 0);
	}

	/**
	 * Removes every key in this named store only, not in the default MMKV store.
	 */
	public static void clear() {
		getMMKV().clearAll();
	}

	public static boolean contains(String key) {
		return getMMKV().contains(key);
	}

	// Undoes the chained XOR from the end, then applies the key to the first byte
	private static byte[] decrypt(byte[] toDecrypt, Integer xorKey) {
		// Walks backward, so each byte is XORed with the still-encoded byte before it. For
		// example, {5, 6, 3} with key 1 becomes {4, 3, 5}. The array is changed in place, and an
		// empty one is returned untouched.
		for (int i = toDecrypt.length - 1; i > 0; i--) {
			toDecrypt[i] ^= toDecrypt[i - 1];
		}
		if (toDecrypt.length > 0) {
			toDecrypt[0] ^= xorKey;
		}
		return toDecrypt;
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getMMKV().getBoolean(key, defValue);
	}

	public static float getFloat(String key, float defValue) {
		return getMMKV().getFloat(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return getMMKV().getInt(key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return getMMKV().getLong(key, defValue);
	}

	public static MMKV getMMKV() {
		// MULTI_PROCESS_MODE lets the app's other processes share the same store file.
		return MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
	}

	public static String getString(String key, String defValue) {
		return getMMKV().getString(key, defValue);
	}

	public static void init(Context context) {
		if (!inited) {
			if (TextUtils.isEmpty(MMKV.getRootDir())) {
				MMKV.initialize(context);
			}
			checkLsn(context);
		}

		UsageTimer.getTracker().init();

		inited = true;
	}

	public static void putBoolean(String key, boolean value) {
		getMMKV().putBoolean(key, value);
	}

	public static void putFloat(String key, float value) {
		getMMKV().putFloat(key, value);
	}

	public static void putInt(String key, int value) {
		getMMKV().putInt(key, value);
	}

	public static void putLong(String key, long value) {
		getMMKV().putLong(key, value);
	}

	public static void putString(String key, String value) {
		getMMKV().putString(key, value);
	}

	public static void remove(String key) {
		getMMKV().remove(key);
	}
}
