/*
 * Caches IBridge instances in one static concurrent map and creates missing ones on demand. Each
 * key is a prefix chosen from the bridge class followed by the ad id. getBridge builds the key
 * with keyOf and reads the map. When nothing is stored and creation is allowed, it instantiates
 * the class reflectively through its no-argument constructor.
 */
package app.bridge2;

import app.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 桥(的工厂类)
 * 作用是:
 *      1. 根据桥类型, 获取另一层键(相当于 子键)
 *      2. 根据桥类型, 获取某一类 的某一具体桥
 *      3. 自动创建桥
 *      4. 自动缓存管理桥
 *
 * @name: BridgeRegistry
 */
public class BridgeRegistry {
	public static final String tag = "";

	public static final ConcurrentHashMap<String, IBridge> bridges = new ConcurrentHashMap<String, IBridge>();

	//=============================================================================================================================
	//================================================= 核心对象管理(创建, 查找) ======================================================
	//=============================================================================================================================
	public static <T extends IBridge> T getBridge(String adId, Class<T> typeClass, boolean isCreate) {
		String key = keyOf(typeClass, adId);
		IBridge iBridge = bridges.get(key);
		if (iBridge == null && isCreate) {
			try {
				Logger.logInfo(tag, "IBridge 对象创建, key = "+ key);
				Class<?> klass = Class.forName(typeClass.getName());
				iBridge = (IBridge) klass.newInstance();
				// putIfAbsent followed by a fresh get means that when two threads create at once,
				// both return the instance that won the insert.
				bridges.putIfAbsent(key, iBridge);
				iBridge = bridges.get(key);
			}
			catch (Throwable throwable) {
				// On any failure, such as a class without an accessible no-argument constructor,
				// the error is logged and null is returned.
				Logger.logWithError(tag, "getBridge error", throwable);
			}
		}
		return (T) iBridge;
	}

	public static <T extends IBridge> T getBridge(String adId, Class<T> typeClass) {
		return getBridge(adId, typeClass, true);
	}

	public static <T extends IBridge> String keyOf(Class<T> clazz, String adId) {
		String result = "";
		if (PayloadBridge.class.equals(clazz)) {
			result = result + "";
		} else if (ValueBridge.class.equals(clazz)) {
			result = result + "";
		} else if (DefaultBridge.class.equals(clazz)) {
			result = result + "";
		} else {
			result = result + "";
		}
		return result + adId;
	}
}
