/*
 * Manages downloaded plugin packages. Plugin entries are cached from a local database, and at
 * startup the newest stored record is chosen and given a class loader, context and application
 * object. Stale entries are cleaned up on a background thread. init must succeed first, because it
 * sets the installer, application and database that later methods rely on, and startLoading does
 * nothing until then. Installer results come back through the load callback, which saves the
 * plugin and rewrites the record of current and previous plugin ids. checkAndLoad optionally
 * checks a downloaded file's signature, then hands it to verifyAndInstall to unpack and record it.
 */
package com.vivo.adloadsdk.manager;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.util.ThreadPools;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ReportUtils;
import com.vivo.adloadsdk.datareporter.Reporter;
import com.vivo.adloadsdk.file.AppDirectories;
import com.vivo.mobilead.cache2.FileUtils2;
import com.vivo.adloadsdk.loader.LoadablePlugin;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.manager.base.ApkInstaller;
import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.adloadsdk.manager.base.LoadListener;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.db.DownloadDao;
import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.adloadsdk.manager.entity.PluginRecord;
import com.vivo.adloadsdk.security.SignatureVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton reached through getInstance; most methods depend on fields that init and
 * loadLatestPlugin fill in.
 */
public class PluginManager {
    /**
     * Set true only when loadLatestPlugin fully prepares a stored plugin, and reset false on every
     * other startup outcome; init reports its load time only when it is true.
     */
    private boolean debugMode;
    private ApkInstaller loader;
    private Application application;
    private DownloadDao db;
    /**
     * Plugin prepared by prepareCurrent; its type becomes lastPluginId in records written by
     * savePlugin and the starting id for the installer check.
     */
    private LoadablePlugin currentConfig;
    /**
     * Cache keyed by plugin type, loaded lazily from the database by getPluginInfos; it stays null
     * if the first query fails.
     */
    private ConcurrentHashMap<Integer, AdEntity> pluginInfos;
    /**
     * First record read from the database; pluginId names the current plugin and lastPluginId the
     * previous one, and cleanExpired keeps both.
     */
    private PluginRecord currentRecord;

    private boolean started = false;
    /**
     * Serialises the two passes that iterate pluginInfos and remove entries, cleanExpired and
     * clearAll, so they cannot interleave.
     */
    private final Object lock = new Object();
    /**
     * Handed to the installer; any non-null result is forwarded to handleResult whatever the
     * success flag, so the plugin is stored either way.
     */
    private LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onLoadResult(AdEntity adEntity, boolean success) {
            if (adEntity != null) {
                AdLog.i(SecretDecoder.decode(new byte[]{}, 44),
                        StringDecoder.decode(new byte[]{}, 126) + adEntity.getType() + StringDecoder.decode(new byte[]{}, 185) + adEntity.type + SecretDecoder.decode(new byte[]{}, 198) + success);
                AdLog.d(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 163) + adEntity + StringDecoder.decode(new byte[]{}, 120) + success);
                handleResult(adEntity, success);
            }
        }
    };
    /**
     * One PluginApplication per plugin type; createApplication reuses an existing entry instead of
     * creating a second.
     */
    private ConcurrentHashMap<Integer, PluginApplication> applications = new ConcurrentHashMap<>();
    /**
     * Every config built by prepareCurrent, keyed by type; removeConfig is the only way entries
     * leave.
     */
    private Map<Integer, LoadablePlugin> pluginConfigs = new ConcurrentHashMap<>();

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private PluginManager() {

    }

    /**
     * The instance is created once, when the holder class is first initialised on the first call
     * here.
     */
    public static PluginManager getInstance() {
        return PluginManager.SingletonHolder.getInstance();
    }

    /**
     * 清理过期插件
     */
    private void cleanExpired() {
        // Runs only with more than two cached entries. Each entry whose type matches neither the
        // current nor the previous plugin id is deleted, unless it is in state 1 with a package
        // name ending in a set suffix. Example: entries 3, 5 and 7 with current 7 and previous 5
        // leave only 3 deleted. With no record loaded nothing is removed.
        if (getPluginInfos().size() > 2 && null != pluginInfos) {
            synchronized (lock) {
                Iterator<Map.Entry<Integer, AdEntity>> iterator = pluginInfos.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AdEntity> entry = iterator.next();
                    AdEntity plugin = entry.getValue();
                    if (currentRecord != null && plugin != null &&
                            plugin.type != currentRecord.pluginId && plugin.type != currentRecord.lastPluginId &&
                            !(plugin.state == 1 && !TextUtils.isEmpty(plugin.packageName) && plugin.packageName.endsWith(SecretDecoder.decode(new byte[]{}, 155)))) {
                        // The stored row and files go first, then the cached entry is dropped
                        // through the iterator so iteration stays valid.
                        removePlugin(plugin);
                        iterator.remove();
                    }
                }
            }
        }
    }

    private void initDb(Application application) {
        db = new DownloadDao(application);
    }

    /**
     * 启动自动检测
     */
    private void loadCurrent(LoadListener loadListener) {
        // With no prepared config the installer check starts from id 0.
        int initId = 0;
        if (currentConfig != null) {
            initId = currentConfig.type;
        }
        loader.submitCheck(application, loadCallback, initId, loadListener);
    }

    /**
     * True when no reporter exists or its slot equals the plugin's; loadLatestPlugin wipes all
     * plugins when this is false.
     */
    private boolean matchesReport(AdEntity plugin) {
        int slot = plugin.getSlot();
        Reporter report = LightApp.getInstance().getReport();
        return report == null || report.getSlot() == slot;

    }

    /**
     * Wraps base in a PluginContext whose class loader comes from getOrCreateLoader, so contexts
     * for the same config share one loader.
     */
    public Context createPluginContext(Context base, LoadablePlugin pluginConfig) {
        PluginContext pluginContext = new PluginContext();
        PluginClassLoader pluginClassLoader = (PluginClassLoader) getOrCreateLoader(pluginConfig, base);
        pluginContext.init(pluginConfig, base, pluginClassLoader);
        return pluginContext;
    }

    /**
     * 获取ClassLoader
     */
    public ClassLoader getOrCreateLoader(LoadablePlugin plugin, Context context) {
        // The loader is cached on the plugin object itself; the first call builds it with the
        // context's class loader as parent, and later calls return the same one.
        PluginClassLoader classLoader = plugin.classLoader;
        if (classLoader == null) {
            classLoader = new PluginClassLoader(plugin.getPackageName(), plugin.pluginDir, plugin.libraryPath, context.getClassLoader());
            AdLog.i(SecretDecoder.decode(new byte[]{}, 84), SecretDecoder.decode(new byte[]{}, 24) + plugin.type);

            // Declared dependencies become package prefixes on the loader.
            if (plugin.dependencies != null) {
                classLoader.setPackagePrefixes(Arrays.asList(plugin.dependencies));
            }
            plugin.classLoader = classLoader;
        }
        return classLoader;
    }

    /**
     * 校验安装文件路径并安装插件
     */
    public static boolean verifyAndInstall(File apkFile, AdEntity plugin, Context context, boolean isNeedCallback, boolean asyncCallback, CheckCallback callback) {
        AdLog.w(StringDecoder.decode(new byte[]{}, 159), SecretDecoder.decode(new byte[]{}, 54) + plugin);
        if (apkFile != null && apkFile.exists()) {
            // The file must sit directly in this plugin's directory: dir/x.apk passes,
            // dir/sub/x.apk fails. Paths are compared as strings, so a relative path never matches
            // an absolute one.
            String expectedPath = AppDirectories.getPluginDir(context, plugin) + File.separator + apkFile.getName();

            if (!TextUtils.equals(expectedPath, apkFile.getPath())) {
                AdLog.e(SecretDecoder.decode(new byte[]{}, 153), SecretDecoder.decode(new byte[]{}, 60));
                return false;
            }

            // Install status is reported as 0 on entry, 1 after success and -1 when unpacking
            // fails.
            ReportUtils.reportInstallError(plugin, 0, null);
            // From here packageName holds the file's path; later code opens it as a File.
            plugin.setPackageName(expectedPath);
            try {
                // Fills the plugin's fields from the file; any exception ends the install with
                // false and no further report.
                PluginScanner.readPluginMeta(context, apkFile, plugin);
            } catch (Exception e) {
                return false;
            }

            try {
                // Failures here are only logged and do not stop the install.
                plugin.setLabel(plugin.label);
            } catch (Exception e) {
                AdLog.w(StringDecoder.decode(new byte[]{}, 91), SecretDecoder.decode(new byte[]{}, 15));
            }

            // Only plugins in ready state are unpacked into their file path; a false unzip result
            // is turned into an IOException so both failure kinds share one reporting path.
            if (plugin.isReadyState()) {
                String filePath = SecretDecoder.decode(new byte[]{}, 186);

                try {
                    if (!FileUtils2.unzip(AppDirectories.getPluginFilePath(context, plugin), new FileInputStream(apkFile))) {
                        throw new IOException(filePath);
                    }
                    AdLog.w(SecretDecoder.decode(new byte[]{}, 49), SecretDecoder.decode(new byte[]{}, 67));
                } catch (IOException e) {
                    AdLog.w(SecretDecoder.decode(new byte[]{}, 165), SecretDecoder.decode(new byte[]{}, 27), e);
                    ReportUtils.reportInstallError(plugin, -1, e);
                    return false;
                }
            }

            AdLog.d(SecretDecoder.decode(new byte[]{}, 45), SecretDecoder.decode(new byte[]{}, 206) + apkFile + StringDecoder.decode(new byte[]{}, 207) + plugin.isReadyState() + SecretDecoder.decode(new byte[]{}, 3));
            AdLog.i(SecretDecoder.decode(new byte[]{}, 122), SecretDecoder.decode(new byte[]{}, 80) + plugin.type + SecretDecoder.decode(new byte[]{}, 185) + plugin.type);
            ReportUtils.reportInstallError(plugin, 1, null);

            // A rejecting callback returns false. Otherwise isNeedCallback decides whether
            // handleResult saves the plugin, and asyncCallback is passed as its success flag.
            if (callback != null && !callback.onAccept(plugin)) {
                AdLog.e(StringDecoder.decode(new byte[]{}, 193), SecretDecoder.decode(new byte[]{}, 157));
                return false;
            } else if (isNeedCallback) {
                PluginManager.getInstance().handleResult(plugin, asyncCallback);
            }

            return true;

        } else {
            return false;
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(AdEntity plugin) {
        // Deletes the file named by packageName and the whole plugin directory; the outcome is
        // only logged.
        String apkPath = plugin.getPackageName();
        File apkFile = new File(apkPath);
        boolean delete = apkFile.delete();
        File zipFile = new File(AppDirectories.getPluginDir(application, plugin));
        FileUtils2.deleteRecursively(zipFile);
        AdLog.d(StringDecoder.decode(new byte[]{}, 1), SecretDecoder.decode(new byte[]{}, 164) + apkPath + StringDecoder.decode(new byte[]{}, 50) + delete + SecretDecoder.decode(new byte[]{}, 110) + zipFile.exists());
    }

    /**
     * Removes the stored row and files of a cached plugin but leaves its entry in pluginInfos.
     */
    public void deletePlugin(int id) {
        if (pluginInfos != null) {
            AdEntity plugin = pluginInfos.get(id);
            if (plugin != null) {
                removePlugin(plugin);
            }
        }

    }

    public void init(Application application, LoadListener loadListener) {
        // Repeat calls and a null application are ignored; started is set only at the end of the
        // try block, so a failed init can be retried.
        if (started || application == null) {
            AdLog.w(SecretDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 154));
            return;
        }

        long time = System.currentTimeMillis();
        try {
            AdLog.i(StringDecoder.decode(new byte[]{}, 108), SecretDecoder.decode(new byte[]{}, 167));

            // The installer, application and database must be set before loadLatestPlugin, which
            // reads the latter two.
            loader = new ApkInstaller(loadListener);

            this.application = application;

            initDb(application);

            AdEntity plugin = loadLatestPlugin();

            // Cleanup runs off the calling thread after loadLatestPlugin has set currentRecord, so
            // the current and previous plugins survive; catching Throwable keeps a failure from
            // escaping into the pool thread.
            ThreadPools.cachedPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        cleanExpired();
                    } catch (Throwable e) {
                        AdLog.e(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 144), e);
                    }
                }
            });

            if (debugMode) {
                ReportUtils.reportDownloadEvent(plugin, 1, System.currentTimeMillis() - time, null);
            }
            started = true;

        } catch (Exception e) {
            // On failure debugMode is cleared, the elapsed time is reported with status 0 if a
            // config was prepared, and started stays false.
            setDebugMode(false);
            AdLog.e(StringDecoder.decode(new byte[]{}, 151), SecretDecoder.decode(new byte[]{}, 30), e);
            if (currentConfig != null) {
                ReportUtils.reportDownloadEvent(currentConfig, 0, System.currentTimeMillis() - time, e);
            }
            return;
        }

        AdLog.i(StringDecoder.decode(new byte[]{}, 188), SecretDecoder.decode(new byte[]{}, 180) + (System.currentTimeMillis() - time));

    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 获取全部插件信息
     */
    public ConcurrentHashMap<Integer, AdEntity> getPluginInfos() {
        if (pluginInfos != null && !pluginInfos.isEmpty()) {
            return pluginInfos;
        }

        try {
            this.pluginInfos = db.queryTasks();
        } catch (Exception e) {
            AdLog.i(SecretDecoder.decode(new byte[]{}, 88), "", e);
        }
        return this.pluginInfos;
    }

    /**
     * 加载数据库中最新插件
     */
    public AdEntity loadLatestPlugin() {
        List<PluginRecord> records = db.querySegments();
        AdEntity plugin = null;
        if (records != null && !records.isEmpty()) {
            currentRecord = records.get(0);
            plugin = getPluginInfos().get(currentRecord.pluginId);
        }

        if (plugin != null) {
            int level;
            // Levels 4 and 5 also delete the previous plugin's stored row and files before the
            // current one is loaded.
            if (matchesReport(plugin) && (level = plugin.level) != 2) {
                if (level == 4 || level == 5) {
                    getInstance().deletePlugin(currentRecord.lastPluginId);
                }

                // With the file present the plugin is prepared, given a context and application,
                // and debugMode is set. Without it, the record and the plugin's row and files are
                // deleted.
                if (new File(plugin.packageName).exists()) {
                    AdLog.i(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 89) + plugin.packageName);
                    prepareCurrent(plugin);
                    // createPluginContext attaches the class loader to currentConfig, so the
                    // application created next uses the same loader.
                    ClassLoader classLoader = createPluginContext(application, currentConfig).getClassLoader();
                    getInstance().createApplication(currentConfig, classLoader);
                    setDebugMode(true);
                } else {
                    AdLog.i(SecretDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 48) + plugin.packageName);
                    db.deleteSegment(currentRecord);
                    removePlugin(plugin);
                }
            } else {
                setDebugMode(false);
                clearAll();
            }

        } else {
            setDebugMode(false);
        }
        AdLog.i(StringDecoder.decode(new byte[]{}, 19), SecretDecoder.decode(new byte[]{}, 144) + (plugin == null ? StringDecoder.decode(new byte[]{}, 164) : String.valueOf(plugin.type)));
        return plugin;
    }

    /**
     * A previous id of zero or below counts as no previous plugin.
     */
    public AdEntity getLastPlugin() {
        if (currentRecord != null && currentRecord.lastPluginId > 0) {
            return getPluginInfos().get(currentRecord.lastPluginId);
        }
        return null;
    }

    /**
     * Does nothing until init has completed.
     */
    public void startLoading(LoadListener loadListener) {
        if (!started) {
            AdLog.e(SecretDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 94));
            return;
        }
        loadCurrent(loadListener);
    }

    /**
     * 安装插件
     */
    public void installPlugin(Context context, String apkPath) {
        // Forwards only the context and path; the other two installer arguments are null.
        loader.installApk(context, null, null, apkPath);
    }

    /**
     * 创建PluginApplication
     */
    public void createApplication(LoadablePlugin pluginConfig, ClassLoader cl) {
        if (containsApplication(pluginConfig.getType())) {
            PluginApplication pluginApp = applications.get(pluginConfig.getType());
            if (pluginApp != null && pluginApp.getClassLoader() == null) {
                pluginApp.setClassLoader(cl);
            }
            AdLog.i(StringDecoder.decode(new byte[]{}, 162), SecretDecoder.decode(new byte[]{}, 208));
        } else {
            final PluginApplication pluginApp = new PluginApplication(application, pluginConfig, cl);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                pluginApp.onCreate();
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pluginApp.onCreate();
                    }
                });
            }

            applications.put(pluginConfig.getType(), pluginApp);
            AdLog.i(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 200));
        }

    }

    /**
     * 获取application
     */
    public PluginApplication getApplication(int pluginId) {
        return applications.get(pluginId);
    }

    public boolean containsApplication(int pluginId) {
        return applications.containsKey(pluginId);
    }

    public LoadablePlugin getPluginConfig(int pluginId) {
        return pluginConfigs.get(pluginId);
    }

    /**
     * Returns a copy, so callers can modify the list without touching the map.
     */
    public List<LoadablePlugin> getPluginConfigs() {
        return new ArrayList<>(pluginConfigs.values());
    }

    /**
     * The success flag is only logged; the plugin is saved whether or not loading succeeded.
     */
    public void handleResult(AdEntity adEntity, boolean success) {
        if (adEntity != null) {
            AdLog.i(SecretDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 4) + adEntity.type + StringDecoder.decode(new byte[]{}, 197) + adEntity.type);
            AdLog.d(SecretDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 112) + adEntity + StringDecoder.decode(new byte[]{}, 28) + success);
            savePlugin(adEntity);
        }
    }

    /**
     * 存储插件
     */
    public void savePlugin(AdEntity plugin) {
        try {
            if (pluginInfos != null) {
                pluginInfos.put(plugin.type, plugin);
            }
            db.insertTask(plugin);
            PluginRecord record = new PluginRecord();
            record.pluginId = plugin.type;
            if (currentConfig != null) {
                record.lastPluginId = currentConfig.type;
            }
            db.clearSegments();
            db.insertSegment(record);

        } catch (Exception e) {
            AdLog.e(StringDecoder.decode(new byte[]{}, 19), "", e);
        }
    }

    /**
     * 移除插件
     */
    public void removePlugin(AdEntity plugin) {
        if (db != null) {
            db.deleteTask(plugin);
        }
        deleteFile(plugin);
    }

    public void removeConfig(int pluginId) {
        if (pluginConfigs != null) {
            pluginConfigs.remove(pluginId);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public LoadablePlugin getCurrentConfig() {
        return currentConfig;
    }

    /**
     * Needs init to have set the application. Each call builds a new config, replacing
     * currentConfig and the map entry, so any loader cached on an earlier config is not reused.
     */
    public void prepareCurrent(AdEntity plugin) {
        if (application == null) {
            AdLog.i(SecretDecoder.decode(new byte[]{}, 92), SecretDecoder.decode(new byte[]{}, 172));
            return;
        }

        AdLog.i(SecretDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 81) + pluginConfigs.size());

        currentConfig = new LoadablePlugin(application, plugin);
        pluginConfigs.put(plugin.type, currentConfig);
        AdLog.i(StringDecoder.decode(new byte[]{}, 237), SecretDecoder.decode(new byte[]{}, 139) + plugin.getType() + StringDecoder.decode(new byte[]{}, 147) + plugin.type);

        // On API 28 and above the first dependency is registered with the component factory under
        // this plugin's type.
        if (currentConfig.dependencies != null && currentConfig.dependencies.length > 0 && Build.VERSION.SDK_INT >= 28) {
            PluginComponentFactory.addBasePath(currentConfig.dependencies[0], currentConfig.type);
        }

    }

    /**
     * 存储插件
     */
    public void storePlugin(AdEntity adEntity) {
        try {
            db.insertTask(adEntity);
        } catch (Exception e) {
            AdLog.e(SecretDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 218) + e);
        }
    }

    /**
     * Deletes the current config's files, loads the cache if needed, then removes every cached
     * plugin from database, disk and map. currentConfig and currentRecord are kept.
     */
    public void clearAll() {
        if (currentConfig != null) {
            removePlugin(currentConfig);
        }

        if (pluginInfos == null) {
            this.pluginInfos = getPluginInfos();
        }

        if (pluginInfos == null || pluginInfos.isEmpty()) {
            return;
        }

        synchronized (lock) {
            Iterator<Map.Entry<Integer, AdEntity>> iterator = pluginInfos.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, AdEntity> entry = iterator.next();
                removePlugin(entry.getValue());
                iterator.remove();
            }
        }
    }

    /**
     * 核验apk签名，并安装
     */
    public void checkAndLoad(AdEntity plugin) {
        if (plugin == null) {
            return;
        }
        File apkFile = new File(plugin.getPackageName());
        File targetFile = new File(apkFile.getParent(), plugin.getFileExtension() + StringDecoder.decode(new byte[]{}, 58));
        if (apkFile.renameTo(targetFile)) {
            plugin.packageName = targetFile.getAbsolutePath();
        }

        // Error codes: 0 for success, 1 for a failed signature check, 2 for a failed install. With
        // the safety check off, verify stays true and no signature is read.
        int errorCode = 0;
        boolean verify = true;
        if (LightApp.getInstance().hasOpenSafetyCheck()) {
            try {
                byte[] apkDataBuffer = SignatureVerifier.readFileBytes(targetFile);
                verify = SignatureVerifier.verifySignature(apkDataBuffer, plugin.label);
            } catch (Exception e) {
                AdLog.e(SecretDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 200), e);
                verify = false;
            }

            if (!verify) {
                errorCode = 1;
                AdLog.d(SecretDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 30) + plugin.label + SecretDecoder.decode(new byte[]{}, 247) + plugin.packageName);
            }
        }
        if (verify) {
            // State 2 is set before installing. handleResult is requested with a false success
            // flag, which it only logs. The file is made read-only whatever the install outcome.
            plugin.state = 2;
            verify = verifyAndInstall(targetFile, plugin, application, true, false, null);
            targetFile.setReadOnly();
            if (!verify) {
                errorCode = 2;
                removePlugin(plugin);
            }
        } else {
            removePlugin(plugin);
        }
        // Reports the final result and error code for every path that gets past the null check.
        ReportUtils.reportStatusEvent(plugin, verify, errorCode);
    }

    /**
     * Holds the single PluginManager, built when this class is first initialised.
     */
    private static class SingletonHolder {
        private static final PluginManager instance = new PluginManager();

        public static PluginManager getInstance() {
            return SingletonHolder.instance;
        }
    }
}
