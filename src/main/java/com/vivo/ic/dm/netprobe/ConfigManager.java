/*
 * Looks up string settings for a package name from two sources tried in order: SharedPreferences
 * filled from a CRC-checked config file, then a JSON config file read directly. init must be
 * called first with a Context, or getString logs an error and returns the default. The singleton
 * keeps one source list per package in sourcesByPackage, creates it on the first lookup for that
 * package and reuses it afterwards. Both sources read files through readFile and parse the same
 * JSON layout through parseConfig. Each source caches what it loads after its first read.
 */
package com.vivo.ic.dm.netprobe;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将配置保存到到 sharepreference 中
 */

public class ConfigManager {
    //打印 tag
    private final static String TAG = SecretDecoder.decryptBase64(new byte[]{}, 54);
    private static final String DIR_CONFIG = SecretDecoder.decryptBase64(new byte[]{}, 9);
    private static final String DIR_CACHE = SecretDecoder.decryptBase64(new byte[]{}, 87);
    private static final String PREFS_NAME_KEY = SecretDecoder.decryptBase64(new byte[]{}, 179);
    private static final String KEY_PREFIX = SecretDecoder.decryptBase64(new byte[]{}, 103);
    private static final String KEY_CRC = SecretDecoder.decryptBase64(new byte[]{}, 21);
    private static final String PROP_VERSION = StringDecoder.decryptString(new byte[]{}, 109);
    private static final String PROP_SOURCE = StringDecoder.decryptString(new byte[]{}, 139);
    private static final String UNSET_TAG = null;
    /**
     * Created on the first getInstance call and shared by all callers.
     */
    private static ConfigManager instance;
    /**
     * Application context set by init; until then it is null, and every getString call returns its
     * default.
     */
    private Context context;
    /**
     * Maps a package name to its ordered source list. It is only touched inside the synchronized
     * getString, so every access holds the instance lock.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigManager() {
    }

    /**
     * 查找在数据源中，对应的值
     */
    private String findFirstValue(String key, List<ConfigSource> sources) {
        String value = null;
        // Sources are tried in list order and the first non-empty value wins; if preferences give
        // "" for a key and the file gives "5", the result is "5".
        for (ConfigSource source : sources) {
            // isAvailable runs before getValue on each pass; for preferences it triggers the
            // one-time file import, so imported values are already stored when they are read.
            if (!source.isAvailable()) continue;
            value = source.getValue(key);
            if (!TextUtils.isEmpty(value)) break;
        }

        // A null or empty result from every source becomes "", which getString turns into the
        // caller's default.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    /**
     * 读取配置文件的数据
     */
    private Map<String, String> parseConfig(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        // The bytes are decoded with a charset name from StringDecoder; an unknown name throws
        // UnsupportedEncodingException to the caller.
        String json = new String(bytes, StringDecoder.decryptString(new byte[]{}, 240));
        JSONObject root = new JSONObject(json.trim());
        // A document without the expected top-level key gives null rather than an empty map, and
        // both callers treat null as nothing to load.
        if (!root.has(SecretDecoder.decryptBase64(new byte[]{}, 81))) return null;

        JSONArray config = root.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 158));
        Map<String, String> map = new HashMap<>();
        // Each element must be an object with both fields: a missing field makes getString throw
        // JSONException and aborts the whole parse, entries with an empty key or value are
        // skipped, and a repeated key keeps its last value.
        for (int i = 0; i < config.length(); i++) {
            JSONObject obj = config.getJSONObject(i);
            String key = obj.getString(StringDecoder.decryptString(new byte[]{}, 77));
            String value = obj.getString(StringDecoder.decryptString(new byte[]{}, 142));
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
            map.put(key, value);
        }
        return map;
    }

    /**
     * 获取文件字节数据
     */
    private byte[] readFile(File file) {
        FileInputStream stream = null;
        ByteArrayOutputStream buffer = null;
        // Returns the whole file as bytes, or null on any failure, including a missing file; the
        // failure is logged, not thrown.
        try {
            stream = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            buffer = new ByteArrayOutputStream(bytes.length);
            int len;
            while ((len = stream.read(bytes)) != -1) buffer.write(bytes, 0, len);
            return buffer.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 223), e);
        } finally {
            // Both streams are closed on every path, and close errors are only printed, so they do
            // not change the result.
            if (stream != null) try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (buffer != null) try {
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取类的单例
     */
    public static ConfigManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // thread that waited on the lock from creating another instance.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultVal) {
        // Passes on a package name from StringDecoder; if that name is null, the three-argument
        // form falls back to the app's own package.
        return getString(key, defaultVal, StringDecoder.decryptString(new byte[]{}, 86));
    }

    /**
     * 获取值
     */
    public synchronized String getString(String key, String defaultVal, String pkgName) {
        // Without init no source can open preferences, so the default is returned at once.
        if (context == null) {
            Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 49));
            return defaultVal;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 170));
            return defaultVal;
        }
        // A null package name means the calling app's own package.
        if (pkgName == null) pkgName = context.getPackageName();

        if (sourcesByPackage == null) sourcesByPackage = new HashMap<>();

        Log.d(TAG, StringDecoder.decryptString(new byte[]{}, 79) + sourcesByPackage.size());

        List<ConfigSource> sources;
        // The first lookup for a package builds its two sources, preferences before file, and
        // stores the list. Later lookups reuse those objects and their caches, so a file that
        // changes afterwards is not read again for that package.
        if ((sources = sourcesByPackage.get(pkgName)) == null) {
            sources = new ArrayList<>();
            sources.add(new PrefsConfigSource(pkgName));
            sources.add(new FileConfigSource(pkgName));

            sourcesByPackage.put(pkgName, sources);
        }

        String result = findFirstValue(key, sources);
        // An empty result means no source had a value for the key, so the caller's default is
        // returned.
        if (TextUtils.isEmpty(result) || "".equals(result)) {
            return defaultVal;
        } else {
            return result;
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 57));
            return;
        }
        // Keeping the application context means the singleton holds no reference to a
        // shorter-lived Context such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 配置数据，数据源
     */
    public interface ConfigSource {
        /**
         * Callers check isAvailable before getValue. Both implementations return "" rather than
         * null for a missing key.
         */
        boolean isAvailable();

        String getValue(String key);
    }

    /**
     * Inner, non-static classes, so each source can use the enclosing manager's context, readFile
     * and parseConfig; packageName decides which config file belongs to the source.
     */
    public abstract class ConfigSourceBase implements ConfigSource {
        String packageName;


        public ConfigSourceBase(String pkgName) {
            this.packageName = pkgName;
        }
    }

    /**
     * sharepreference 保存对应的数据
     */
    public class PrefsConfigSource extends ConfigSourceBase {
        /**
         * Set before the import is tried, so an import that fails or is skipped is never retried
         * for this instance.
         */
        private boolean loaded = false;
        /**
         * A snapshot of all preference entries taken on the first getValue call; entries written
         * later are not seen through it.
         */
        private Map<String, ?> cache;

        public PrefsConfigSource(String pkgName) {
            super(pkgName);
        }

        /**
         * 把文件下面的数据保存到 pref
         */
        private void loadFromFiles() {
            if (loaded) return;
            loaded = true;

            File dataDir = new File(SecretDecoder.decryptBase64(new byte[]{}, 148));
            File[] configFiles;
            File configFile;

            // Takes the first entry in the data directory whose path ends with the package name.
            // listFiles gives no fixed order, so when several entries match, any one of them may
            // be chosen.
            if (dataDir.exists() && (configFiles = dataDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname == null) return false;
                    String path = pathname.getPath();
                    return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                }
            })) != null &&
                    configFiles.length > 0) {
                configFile = configFiles[0];
            } else {
                configFile = null;
            }
            if (configFile == null || !configFile.exists()) return;

            String fileName = configFile.getName();
            //包名在文件名称中的位置
            int pos = fileName.lastIndexOf(packageName);
            // The file name must be a non-empty head followed by the package name; with package
            // com.example.app, the name HEADcom.example.app gives head HEAD, while a name equal to
            // the package alone gives pos 0 and is skipped.
            if (pos <= 0) return;

            try {
                //获取配置文件
                SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decryptString(new byte[]{}, 93), Context.MODE_PRIVATE);
                //获取文件名称前面字符串
                String fileNameHead = fileName.substring(0, pos);
                //获取配置文件信息
                String configCrc = prefs.getString(SecretDecoder.decryptBase64(new byte[]{}, 228) + packageName, "");
                //文件名称头部与配置文件信息相同
                if (configCrc.equals(fileNameHead)) {
                    // The stored tag equals the file head, so this exact file was imported before
                    // and is not read again.
                    Log.i(TAG, StringDecoder.decryptString(new byte[]{}, 132));
                    return;
                }

                //读取文件的字节数据
                byte[] bytes = ConfigManager.this.readFile(configFile);
                // readFile returns null on any read error, so the import stops here.
                if (bytes == null) {
                    Log.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 111));
                    return;
                }
                //对文件字节数据进行校验
                CRC32 crc32 = new CRC32();
                crc32.update(bytes);
                String crc32Tag = String.format(StringDecoder.decryptString(new byte[]{}, 189), Long.valueOf(crc32.getValue()));
                // The formatted CRC of the content must match the head of the file name; if they
                // differ, nothing is imported.
                if (!fileNameHead.equals(crc32Tag)) {
                    Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 93));
                    return;
                }

                //解析内容数据
                Map map = ConfigManager.this.parseConfig(bytes);
                // Only a non-empty parse result is stored. The tag and the entries go into one
                // commit, so a failed commit records neither.
                if (map != null && map.size() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(SecretDecoder.decryptBase64(new byte[]{}, 24) + packageName, crc32Tag);
                    //把文件转换成的数据，存进 preference 中
                    for (Iterator<Map.Entry> iter = map.entrySet().iterator(); iter.hasNext(); ) {
                        Map.Entry entry = iter.next();
                        editor.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    // commit writes synchronously and returns false on failure, which is logged
                    // here.
                    if (!editor.commit()) {
                        Log.e(TAG, SecretDecoder.decryptBase64(new byte[]{}, 16));
                        return;
                    }
                }
            } catch (Exception e) {
                // Any failure while reading preferences, parsing or casting is logged and dropped;
                // because loaded is already true, the import is not tried again.
                Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 245), e);
            }
        }

        @Override
        public String getValue(String key) {
            // Preferences are opened on each call, but their entries are read into cache only the
            // first time.
            SharedPreferences prefs = context.getSharedPreferences(SecretDecoder.decryptBase64(new byte[]{}, 92), Context.MODE_PRIVATE);
            if (cache == null) {
                cache = prefs.getAll();
            }
            // Only String values count; a missing key or a value of another type, such as an int
            // or a boolean, gives "".
            Object val = cache.get(key);
            //对应的 key 找不到
            if (val == null) {
                return "";
            } else if (val instanceof String) {
                return (String) val;
            }
            return "";
        }

        @Override
        public boolean isAvailable() {
            // Calling this runs the one-time file import, and it always returns true.
            loadFromFiles();
            return true;
        }
    }

    /**
     * 从配置文件中获取数据
     */
    public class FileConfigSource extends ConfigSourceBase {
        /**
         * Null until loadFile runs; after that it is non-null even when reading or parsing failed,
         * and in that case it stays empty.
         */
        private Map<String, String> cache;

        public FileConfigSource(String pkgName) {
            super(pkgName);
        }

        /**
         * 从文件中获取字节数据，并转换成 map 中
         */
        private void loadFile() {
            //如果缓存中没有数据，则从文件中读取出来
            if (cache == null) {
                // The map is created before the read, so a missing or bad file is tried only once
                // and later lookups see an empty cache.
                cache = new HashMap<String, String>();
                //读取文件
                File cfgDir = new File(StringDecoder.decryptString(new byte[]{}, 73) + packageName);
                byte[] bytes = ConfigManager.this.readFile(cfgDir);
                if (bytes == null) {
                    Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 31));
                    return;
                }

                try {
                    Map<String, String> map = ConfigManager.this.parseConfig(bytes);
                    // A null parse result leaves the cache empty; a parse exception is printed and
                    // also leaves it empty, because putAll is never reached.
                    if (map != null) cache.putAll(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String getValue(String key) {
            loadFile();
            String val = cache.get(key);
            // A missing key and an empty value both give "".
            return TextUtils.isEmpty(val) ? "" : val;
        }

        @Override
        public boolean isAvailable() {
            // Once a load has been tried, the source counts as available even if the file was
            // missing, and then returns "" for every key; before that, it depends on whether a
            // file exists at the path built from the package name.
            return cache != null || new File(SecretDecoder.decryptBase64(new byte[]{}, 52) + packageName).exists();
        }
    }
}
