/*
 * Tracks the download and install state of each APK package in memory, keyed by the normalized
 * package name. Each update is pushed to listeners through the inherited dispatch and then
 * persisted across processes when multi-process mode is on. Queries check whether the package is
 * actually installed first, then the cached state. When no entry exists or the state is 8, they
 * fall back to verifying the on-disk ".apk" file. getApkState writes its result back into the map,
 * so later calls reuse it.
 */
package app.apk;

import app.util.FileUtils2;
import app.sync.StateSync;
import app.apkutil.ApkHelper;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkManager extends EventDispatcher {

    public static final class InstanceHolder {
        /**
         * Created eagerly when the holder class is first loaded, which happens on the first
         * getInstance call.
         */
        public static ApkManager INSTANCE = new ApkManager();
    }

    public static ApkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 安装状态：0=未安装
    public static final int INSTALL_STATE_UNINSTALLED = 0;

    /**
     * Keyed by ApkHelper.normalizeName, so every read and write must normalize the name first.
     * ApkState values are changed in place after lookup.
     */
    public final Map<String, ApkState> apkStates = new ConcurrentHashMap<>();
    /**
     * updateState treats a missing key as size 0.
     */
    public final Map<String, Long> apkSizes = new ConcurrentHashMap<>();

    public static final class ApkState {
        public int state;
        public int progress;
        public int total;
    }

    // 获取安装状态
    public int getInstallState(Context context, String packageName) {
        // Passes true so an installed package reports 1 before any cached or file state is
        // consulted.
        return queryState(context, packageName, true);
    }

    // 更新安装状态
    public void updateState(String packageName, int state, int progress) {
        // The cache uses the normalized key, but dispatch and persistState below receive the raw
        // packageName. Listeners must therefore be registered under the raw name.
        String key = ApkHelper.normalizeName(packageName);
        ApkState apkState = apkStates.get(key);
        if (apkState != null) {
            apkState.state = state;
            apkState.progress = progress;
        } else {
            apkState = new ApkState();
            apkState.state = state;
            apkState.progress = progress;
            apkStates.put(key, apkState);
        }

        // When bit 64 is set, progress is zeroed whatever was passed. For example, state 65 with
        // progress 40 is dispatched and persisted with progress 0.
        if (StatusFlags.hasFlag64(state)) {
            apkState.progress = 0;
        }


        long apkSize;
        Long apk_size = apkSizes.get(key);
        if (apk_size == null) {
            apkSize = 0;
        } else {
            apkSize = apk_size.longValue();
        }

        // Listeners are notified before the state is persisted.
        dispatch(packageName, apkState.state, apkState.progress, apkSize);
        persistState(packageName, apkState, apkSize);
    }

    public void updateProgress(String packageName, int state) {
        // Always passes progress 0, so any earlier progress for the package is overwritten.
        updateState(packageName, state, 0);
    }

    public void markDownloaded(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        // Dispatches and persists state 1 at 100 with size 0, but leaves apkStates untouched. A
        // later getApkState still returns the previous cached entry.
        dispatch(packageName, 1, 100, 0l);

        ApkState state = new ApkState();
        state.state = 1;
        state.progress = 100;
        persistState(packageName, state, 0);
    }

    public final void persistState(String packageName, ApkState state, long total) {
        // In single-process mode only the in-memory map holds the state.
        if (!MultiProcessFlag.isMultiProcess()) return;

        StateSync.persist(packageName, state.state, state.progress, total);
    }

    // 查询安装状态，可先检查是否已安装，再查缓存和文件
    public int queryState(Context context, String packageName, boolean includeChannel) {
        if (TextUtils.isEmpty(packageName)) {
            // An empty or null name reports 0, the uninstalled state.
            return 0;
        }
        // With includeChannel false the installed check is skipped, and only the cached or
        // file-derived state is returned.
        if (includeChannel && StatusFlags.hasFlag1(checkInstalled(context, packageName))) {
            return 1;
        }

        return getApkState(context, packageName).state;
    }

    // 检查是否已安装
    public final int checkInstalled(Context context, String packageName) {
        // Returns 1 or 0, so hasFlag1 on the result is true exactly when the package is installed.
        return ApkHelper.isInstalled(context, packageName) ? 1 : 0;
    }

    // 获取 APK 状态（安装状态 + 进度）
    public ApkState getApkState(Context context, String packageName) {
        String key = ApkHelper.normalizeName(packageName);
        ApkState apkState = apkStates.get(key);
        // The file check runs only for a missing entry or one in state 8. Any other cached state
        // is returned as is.
        if (apkState == null || apkState.state == 8) {
            File file = FileUtils2.getTouchedFile(key + ".apk");
            if (apkState == null) {
                apkState = new ApkState();
            }

            apkState.progress = 100;

            // An entry already in state 8 whose file still exists keeps state 8 without
            // re-verification. A new entry (state 0) or a missing file goes through verifyApk.
            // Success gives state 8 at progress 100, and failure gives state 0 at progress 0.
            if (apkState.state != 8 ||
                    file == null ||
                    !file.exists()) {

                if (!ApkHelper.verifyApk(file, packageName, context)) {
                    // APK 校验未通过
                    apkState.progress = 0;
                    apkState.state = INSTALL_STATE_UNINSTALLED;
                } else {
                    // APK 校验通过
                    apkState.state = 8;
                }
            }

            // Failed checks are cached too. The stored state 0 is neither null nor 8, so later
            // calls return it without looking at the file again.
            apkStates.put(key, apkState);
        }


        return apkState;
    }

    // 获取安装进度百分比
    public int getProgress(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        ApkState apkState = getApkState(context, packageName);
        // Progress is reported only in state 4. A verified entry in state 8 at progress 100 still
        // yields 0 here.
        if (apkState.state == 4) {
            return apkState.progress;
        }
        return 0;
    }
}
