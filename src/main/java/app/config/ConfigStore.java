/*
 * Holds SDK parameters in three in-memory maps and persists each as a JSON string in MmkvStore.
 * Load methods merge stored JSON back into the maps, while update and record methods change a map
 * and then serialize it whole. Callers normally load first and then update through
 * mergeMemoryParams, updateCacheParams and recordTimedEvent. The remaining methods are typed MMKV
 * reads with defaults, plus helpers for gzip, JSON-to-map conversion, asset reading, network
 * checks and forwarding events to AnalyticsManager and EventStore. The maps are public,
 * unsynchronized state of the one instance from getInstance, and incrementCounter is the only
 * synchronized method.
 */
package app.config;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import app.report3.AnalyticsManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.session.LogEntry;

import app.config4.AdConfigManager;
import app.database.EventStore;

import app.util3.DigestHex;
import app.util3.AesCipher;
import app.util3.LogUtils;
import app.util3.AssetUtils;
import app.util3.MmkvStore;

import app.events.SdkCore;

import org.json.JSONObject;

/**
 * 参数中心，负责参数配置的读写
 */
public class ConfigStore {

    /**
     * 单例
     */
    public static ConfigStore instance;

    /**
     * 内存参数
     */
    public HashMap<String, Object> memoryParams = new HashMap<String, Object>();

    /**
     * 缓存参数
     */
    public HashMap<String, Object> cacheParams = new HashMap<String, Object>();


    /**
     * 带时间的记录
     */
    public HashMap<String, Map<String, Object>> timedRecords = new HashMap<String, Map<String, Object>>();

    /**
     * 单例
     */
    public static ConfigStore getInstance() {
        // Creates the shared instance on the first call, and later calls return that same object,
        // so every caller sees the same three maps.
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }


    /**
     * 解压byte
     */
    public static byte[] gunzip(final byte[] data) {
        // Inflates a complete in-memory gzip stream and returns the inflated bytes. When decoding
        // fails, such as on bad or null input, the failure is logged and the method returns null.
        ByteArrayInputStream bis = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bos = null;
        byte[] buf = null;
        try {
            bis = new ByteArrayInputStream(data);
            gzipInputStream = new GZIPInputStream(bis);
            byte[] bytes = new byte[1024];
            int len;
            bos = new ByteArrayOutputStream();
            while (true) {
                // Each read returns at most 1024 inflated bytes and returns -1 at end of stream,
                // so 2500 inflated bytes need at least three reads before -1 ends the loop.
                len = gzipInputStream.read(bytes, 0, bytes.length);
                if (len == -1) {
                    break;
                }
                bos.write(bytes, 0, len);
            }
            buf = bos.toByteArray();
            bos.flush();
        } catch (Throwable e) {
            // If logging the original failure itself throws, the streams are closed and that
            // logging error is rethrown instead of returning.
            try {
                e.printStackTrace();
                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 46) + e);
            } catch (Throwable t) {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 169), SecretDecoder.decryptBase64(new byte[]{}, 151) + closeError);
                }
                throw t;
            }
            // Only streams that were actually created are closed, because a bad gzip header fails
            // in the GZIPInputStream constructor and leaves both gzipInputStream and bos null.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 232) + closeError);
            }
            // buf is still null here unless the failure came after toByteArray.
            return buf;
        }
        // On the success path all three streams are non-null, so they are closed without checks.
        try {
            bos.close();
            gzipInputStream.close();
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 182), SecretDecoder.decryptBase64(new byte[]{}, 233) + e);
        }
        return buf;
    }


    /**
     * 压缩
     */
    public byte[] gzip(String str) {
        // Compresses the platform-default-charset bytes of str into a buffer that starts at the
        // uncompressed length, and returns null on IOException.
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.getBytes().length);
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            // close() writes the gzip trailer, so the bytes must be read out after it and not
            // before, or the stream would be incomplete.
            gzip.close();
            byte[] data = out.toByteArray();
            out.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存缓存参数
     */
    public void saveCacheParams() {
        // The whole map is stored as one JSON object under a single key, and an empty map writes
        // nothing, so a value stored earlier stays unchanged.
        if (cacheParams != null && cacheParams.size() > 0) {
            JSONObject json = new JSONObject(cacheParams);
            MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 88), json.toString());
        }
    }

    /**
     * 是否启用上报，默认false
     */
    public boolean isReportEnabled() {
        return MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 119), false);
    }

    /**
     * 获取上报方式，默认1
     */
    public int getUploadMode() {
        return MmkvStore.getInt(SecretDecoder.decryptBase64(new byte[]{}, 105), 1);
    }

    /**
     * Reads any int setting by a caller-supplied key and returns the caller's default when the key
     * is absent.
     */
    public int getSdkLevel(String key, int defaultValue) {
        return MmkvStore.getInt(key, defaultValue);
    }


    /**
     * 计数累加并保存
     *
     * @return 累加后的值
     */
    public synchronized int incrementCounter(String key , int step) {
        // A missing key counts from 0. For example, a stored 4 with step 3 stores and returns 7,
        // and synchronized keeps concurrent callers of this method from both reading the same old
        // value.
        int value = MmkvStore.getInt(key, 0);
        value += step;
        MmkvStore.putInt(key, value);
        return value;
    }

    /**
     * 读取assets中的加密文件，解压后用keyId解密
     */
    public String loadSecureAsset(String keyId) {
        // The asset name is the hex digest of the cached Android ID, so each device looks for a
        // file named after its own ID.
        String PATH = DigestHex.digestBytesHex(DeviceInfoUtil.getCachedAndroidId());
        String content_str = "";
        try {
            Context context = SdkCore.getInstance().getContext();
            byte[] content = readAssetBytes(PATH, context);
            // A missing asset gives null and leaves the result empty. Otherwise the bytes are
            // gunzipped, read as default-charset text and AES-decrypted with keyId. Any failure,
            // including a null from gunzip, is logged and yields the empty string.
            if (content != null) {
                content = ConfigStore.gunzip(content);
                String contant_str = new String(content);
                content_str = AesCipher.decryptBase64(contant_str, keyId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 224) + e);
        }
        return content_str;
    }

    /**
     * 获取会话超时时间，默认60
     */
    public int getSessionTimeout() {
        return MmkvStore.getInt(SecretDecoder.decryptBase64(new byte[]{}, 130), 60);
    }


    /**
     * 加载UmengZid
     */
    public String loadUmengZid(Context context) {
        // The stored value is preferred, and UMConfigure is asked only when it is empty. A
        // non-empty answer is written to MMKV, and an empty answer becomes the empty string.
        String umengZid = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 24), "");
        try {
            if (TextUtils.isEmpty(umengZid)) {
                umengZid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(umengZid)) {
                    umengZid = "";
                } else {
                    MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 253), umengZid);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umengZid;
    }

    /**
     * 是否有网
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns false when there is no ConnectivityManager or no active, available network. If
        // the check throws, control falls through and the network is reported as available.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 16));
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 68) + e);
        }
        return true;
    }

    /**
     * 更新缓存参数
     */
    public void updateCacheParams(Map<String, Object> dataMap) {
        try {
            // A null or empty map is ignored and the current cache is kept. Otherwise the cache is
            // replaced wholesale, not merged, and persisted at once.
            if (dataMap == null || dataMap.size() <= 0) {
                return;
            }
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 181) + dataMap);
            if (cacheParams != null) {
                cacheParams.clear();
                cacheParams.putAll(dataMap);
                saveCacheParams();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 250) + t);
        }
    }

    /**
     * 保存内存参数
     */
    public void saveMemoryParams() {
        // As in saveCacheParams, an empty map leaves the stored JSON untouched.
        if (memoryParams != null && memoryParams.size() > 0) {
            JSONObject json = new JSONObject(memoryParams);
            MmkvStore.putString(SecretDecoder.decryptBase64(new byte[]{}, 29), json.toString());
        }
    }


    /**
     * 获取重试间隔，默认30
     */
    public int getRetryInterval() {
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 77), 30);
    }

    /**
     * 从缓存中获取设备标识
     */
    public String getDeviceIdentity() {
        // The stored identity wins, and AdConfigManager is asked only when it is empty. That
        // fallback result is returned but not stored.
        String deviceId = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 153), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AdConfigManager.getInstance().getConfigValue(SecretDecoder.decryptBase64(new byte[]{}, 201), SecretDecoder.decryptBase64(new byte[]{}, 55));
        }
        return deviceId;
    }


    /**
     * 加载缓存的带时间记录
     */
    public void loadTimedRecords() {
        // Merges stored records into timedRecords, overwriting keys already in memory and keeping
        // the others. Each top-level value goes through jsonToMap, so a value that is not a JSON
        // object becomes an empty map.
        try {
            String recordStr = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 7), "");
            if (!TextUtils.isEmpty(recordStr)) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 174) + recordStr);
                JSONObject recordJson = new JSONObject(recordStr);
                @SuppressWarnings("unchecked") Iterator<String> iterator = recordJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    HashMap<String, Object> data = jsonToMap(recordJson.get(key).toString());
                    if (timedRecords != null) {
                        timedRecords.put(key, data);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 119), SecretDecoder.decryptBase64(new byte[]{}, 230) + t);
        }

    }

    /**
     * 获取策略配置项
     */
    public String getPolicyString() {
        // Returns the empty string when nothing is stored.
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 228), "");
    }


    /**
     * 重新加载缓存参数
     */
    public void loadCacheParams() {
        // Adds stored entries to cacheParams without clearing it first. Values keep their org.json
        // types, so a nested object stays a JSONObject. Invalid JSON fails in the constructor,
        // before any entry is added, and leaves the map unchanged.
        try {
            String cacheParamsStr = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 188), "");
            if (!TextUtils.isEmpty(cacheParamsStr)) {
                LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 168) + cacheParamsStr);
                JSONObject cacheParamsJson = new JSONObject(cacheParamsStr);
                @SuppressWarnings("unchecked") Iterator<String> iterator = cacheParamsJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = cacheParamsJson.get(key);
                    cacheParams.put(key, value);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 188), SecretDecoder.decryptBase64(new byte[]{}, 141) + t);
        }
    }

    /**
     * 合并内存参数
     */
    public void mergeMemoryParams(String memoryParamsStr) {
        // Merges entries from memoryParamsStr into memoryParams, overwriting equal keys, then
        // persists the whole map. Invalid JSON is logged before any entry is added, and nothing is
        // saved.
        LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 123) + memoryParamsStr);
        try {
            if (!TextUtils.isEmpty(memoryParamsStr)) {
                JSONObject memoryParamsJson = new JSONObject(memoryParamsStr);
                @SuppressWarnings("unchecked") Iterator<String> iterator = memoryParamsJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = memoryParamsJson.get(key);
                    memoryParams.put(key, value);
                    LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 146), SecretDecoder.decryptBase64(new byte[]{}, 61) + key + StringDecoder.decode(new byte[]{}, 173) + value);
                }
            }
            // Runs even for an empty input string, rewriting the stored JSON from whatever is
            // already in memory.
            saveMemoryParams();
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 98) + t);
        }
    }

    /**
     * Stamps the shared LogEntry with the current wall-clock time in milliseconds.
     */
    public void updateLastActiveTime() {
        LogEntry.getInstance().lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 将缓存的上报事件写入事件库，然后清空缓存
     */
    public void flushPendingEvents() {
        // Each stored entry is turned into a map and inserted into EventStore. Its key is one of
        // the entry's own fields, or the text "null" when that field is absent, and its body is
        // the map serialized back to JSON.
        try {
            String nativeFailReport = MmkvStore.getString(SecretDecoder.decryptBase64(new byte[]{}, 215), "");
            if (!TextUtils.isEmpty(nativeFailReport)) {
                JSONObject reportObj = new JSONObject(nativeFailReport);
                Iterator<?> iter2 = reportObj.keys();
                while (iter2.hasNext()) {
                    String recordKey = (String) iter2.next();
                    String recordValue = reportObj.get(recordKey).toString();
                    HashMap<String, Object> intHashMap = jsonToMap(recordValue);
                    EventStore.getInstance().insertRecord(String.valueOf(intHashMap.get(StringDecoder.decode(new byte[]{}, 148))), new JSONObject(intHashMap).toString());
                }
                // The stored value is cleared only after every entry has been inserted. An
                // exception partway through leaves it in place, while the entries already inserted
                // stay in EventStore.
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 86), "");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 记录定时事件
     */
    public void recordTimedEvent(String eventId, Map<String, Object> data) {
        try {
            // The record key is eventId followed by the current time in milliseconds. For example,
            // eventId "e1" at time 1234 gives "e11234", so repeated events get separate entries
            // unless they share a millisecond. The entire map is rewritten on each call, and null
            // or empty data stores nothing.
            if (data != null && data.size() > 0 && timedRecords != null) {
                long beginTime = System.currentTimeMillis();
                timedRecords.put(eventId + beginTime, data);
                JSONObject jsonObject = new JSONObject(timedRecords);
                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 205), jsonObject.toString());
            }
            LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 72) + eventId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 重新加载内存参数
     */
    public void loadMemoryParams() {
        // Works like loadCacheParams but fills memoryParams: existing keys are overwritten and
        // none are removed.
        try {
            String memoryParamsStr = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 200), "");
            if (!TextUtils.isEmpty(memoryParamsStr)) {
                LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 44) + memoryParamsStr);
                JSONObject memoryParamsJson = new JSONObject(memoryParamsStr);
                @SuppressWarnings("unchecked") Iterator<String> iterator = memoryParamsJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = memoryParamsJson.get(key);
                    memoryParams.put(key, value);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 224), SecretDecoder.decryptBase64(new byte[]{}, 23) + t);
        }
    }

    /**
     * 自定义事件上报
     *
     * @param cachePolicy 参数项
     */
    public void reportEvent(String eventType, HashMap<String, String> cachePolicy) {

        HashMap<String, Object> umengCachePolicy = new HashMap<String, Object>();

        String mappedEvent;
        // eventType must be non-null. It is compared with six fixed names, and any other value
        // leaves mappedEvent empty.
        if (eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 87))) {
            mappedEvent = SecretDecoder.decryptBase64(new byte[]{}, 90);
        } else if (eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 222))) {
            mappedEvent = SecretDecoder.decryptBase64(new byte[]{}, 46);
        } else if (eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 99))) {
            mappedEvent = StringDecoder.decode(new byte[]{}, 135);
        } else if (eventType.equals(StringDecoder.decode(new byte[]{}, 134))) {
            mappedEvent = SecretDecoder.decryptBase64(new byte[]{}, 42);
        } else if (eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 240))) {
            mappedEvent = SecretDecoder.decryptBase64(new byte[]{}, 138);
        } else if (eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 201))) {
            mappedEvent = SecretDecoder.decryptBase64(new byte[]{}, 214);
        } else {
            mappedEvent = "";
        }
        // cachePolicy must be non-null. Every entry is copied except one skipped key. Values whose
        // key contains a fixed substring become Integer when they parse, so "12" becomes 12 while
        // "abc" stays a String, and empty values are copied unchanged.
        for (String key : cachePolicy.keySet()) {
            if (StringDecoder.decode(new byte[]{}, 24).equals(key)) {
                continue;
            }
            String value = cachePolicy.get(key);
            if (key.contains(SecretDecoder.decryptBase64(new byte[]{}, 196)) && !TextUtils.isEmpty(value)) {
                try {
                    umengCachePolicy.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    umengCachePolicy.put(key, value);
                }
            } else {
                umengCachePolicy.put(key, value);
            }
        }

        // An unmapped event is tracked once under its own name with the converted parameters. A
        // mapped event is never tracked under eventType itself.
        if (mappedEvent.length() <= 0) {
            AnalyticsManager.getInstance().track(eventType, umengCachePolicy);
            return;
        }

        //有二级事件的情况
        if (eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 122)) || eventType.equals(StringDecoder.decode(new byte[]{}, 75)) || eventType.equals(SecretDecoder.decryptBase64(new byte[]{}, 8))) {
            // For three event types, the tracked name joins a prefix, the value of one cachePolicy
            // entry and mappedEvent. A missing entry is concatenated as "null".
            String subEventName = StringDecoder.decode(new byte[]{}, 93) + cachePolicy.get(SecretDecoder.decryptBase64(new byte[]{}, 245)) + SecretDecoder.decryptBase64(new byte[]{}, 170) + mappedEvent;
            AnalyticsManager.getInstance().track(subEventName, umengCachePolicy);
        }

        String paramValue = cachePolicy.get(StringDecoder.decode(new byte[]{}, 98));
        // A second composed name is tracked when mappedEvent contains a fixed substring. When
        // neither this branch nor the previous one applies, a mapped event is not tracked at all.
        if (mappedEvent.contains(SecretDecoder.decryptBase64(new byte[]{}, 97))) {
            String middlePart = StringDecoder.decode(new byte[]{}, 227);
            String secondaryEventName = SecretDecoder.decryptBase64(new byte[]{}, 64) + cachePolicy.get(SecretDecoder.decryptBase64(new byte[]{}, 98)) + SecretDecoder.decryptBase64(new byte[]{}, 184) + middlePart + StringDecoder.decode(new byte[]{}, 187) + mappedEvent;
            AnalyticsManager.getInstance().track(secondaryEventName, umengCachePolicy);
        }
    }


    /**
     * JSONString转HashMap
     */
    public final HashMap<String, Object> jsonToMap(String jsonStr) {
        // Returns an empty map, never null, when jsonStr is null or not a JSON object. Values keep
        // their org.json types, including JSONObject.NULL for a JSON null.
        HashMap<String, Object> data = new HashMap<String, Object>();
        try {
            // 将json字符串转换成jsonObject
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<?> iterator = jsonObject.keys();
            String key;
            Object value;
            // 遍历jsonObject数据，添加到Map对象
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = jsonObject.get(key);
                data.put(key, value);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return data;
    }

    /**
     * 从assets目录下读取某文件内容
     */
    public byte[] readAssetBytes(String fileName, Context context) {
        // Returns null when the asset does not exist or an IOException occurs. Otherwise the
        // buffer is sized by available() and filled by a single read call.
        byte[] buffer = null;
        try {
            if (AssetUtils.assetExists(fileName, context)) {
                InputStream is = context.getAssets().open(fileName);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * 保存int值
     */
    public void saveIntSetting(String key, int value) {
        // Writes straight to MMKV and keeps no copy in any of the in-memory maps.
        MmkvStore.putInt(key, value);
    }
}
