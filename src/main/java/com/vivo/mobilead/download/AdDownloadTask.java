/*
 * Connects one ad's app download to the install-text views that show its progress. Download work
 * (start, pause, resume, cancel, lookups) is posted to the TaskExecutor, and view and notification
 * updates run on the main thread. Both sides share the numeric status, downloadId, installMode and
 * the holder list. After verifyAndInstall checks the cached file, startInstall launches the system
 * installer and schedules two delayed checks of the install outcome. A failed check restarts
 * through startDownloadWithStatus, which runs retryTask 15 seconds later.
 */
package com.vivo.mobilead.download;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.apkutil.ApkHelper;
import app.task.TaskExecutor;
import app.util.MainThreadUtil;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.evsarix.AppFileProvider;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.download.cache.FileCacheManager;
import com.vivo.mobilead.manager.InstallConfig;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.widget.InstallTextHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.broadcast.IdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * 任务类，内部维护着ui和downloadmanager的桥梁
 */
public class AdDownloadTask {

    /**
     * Key for this ad's download: used to find the download id, build the file name, test the
     * cache and remove the stored record.
     */
    private String adId;

    private String appPackage;

    private String apkUrl;

    private String appName;

    private AdData adInfo;

    /**
     * Status 1 is what isReady and isFinished treat as not started; 200 is set when install starts
     * or the delayed check finds the app installed; other values are read through Downloads.Impl.
     */
    private int status = 1;

    /**
     * Handle from DownloadManager.start or DownloadUtils.findDownloadId; pause and resume look it
     * up again whenever it is 1 or lower.
     */
    private long downloadId;

    /**
     * Counts retryTask runs across calls to startDownloadWithStatus; cancelDownloadProgress sets
     * it back to 0.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);

    /**
     * retryTask does not repost itself: each run comes from one startDownloadWithStatus call. Runs
     * 1 to 4 restart the download; the fifth run gives up, resets the views, sets status back to
     * 1, cancels the download and drops the holders and the stored record.
     */
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCounter.incrementAndGet() <= 4) {
                retryDownload();
            } else {
                MainThreadUtil.runOnMainThread(new SafeRunnable() {//所有view reset
                    @Override
                    public void safelyRun() {
                        for (InstallTextHolder holder : installTextViews) {
                            holder.setInstallText(SecretDecoder.decryptBase64(new byte[]{}, 237));
                        }
                        showSuccessToast(apkUrl);
                    }
                });
                status = 1;//从头开始下载
                cancelDownloadProgress();
                installTextViews.clear();
                DownloadRecordStore.getInstance().removeRecord(adId);
            }
        }
    };

    /**
     * Used for install below API 24: the Uri is a decoded prefix followed by the raw cache path,
     * and NEW_TASK is needed because the context may not be an activity.
     */
    private void openLink(Context context, String link) {
        Intent intent = new Intent(SecretDecoder.decryptBase64(new byte[]{}, 20));
        Uri uri = Uri.parse(SecretDecoder.decryptBase64(new byte[]{}, 98) + link);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 179));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True from startInstall until cancelTask, cancelPendingCheck or onAppInstalledCheck clears
     * it, so only the first of these sends an install-check report.
     */
    private boolean installPending = false;

    /**
     * Copy-on-write, so the main-thread loops can iterate while other threads add, remove or clear
     * holders.
     */
    private final CopyOnWriteArrayList<InstallTextHolder> installTextViews = new CopyOnWriteArrayList<>();

    /**
     * Lets markInstalled report install state 1 only once; startOrCreateTask clears it when it
     * creates a fresh download.
     */
    private boolean installShown = false;

    /**
     * One-shot guards for the start, end and cancel reports; volatile so a flag set on one thread
     * is seen on others.
     */
    private volatile boolean finishReported = false;
    private volatile boolean firstReported = false;
    private volatile boolean cancelReported = false;

    //外部回传
    private int reasonCode = 9;
    /**
     * reasonCode is sent with the start and resume reports; extraCode is set only in the start
     * branch of handleStatusEvent.
     */
    private int extraCode = 1;

    /**
     * Set once install is launched, or at construction if the cached file is already complete; it
     * stops onAppInstalledCheck from launching install a second time.
     */
    private boolean installStarted = false;

    private String requestId;

    /**
     * Each flag lets one branch of handleStatusEvent act only once, until resetStatus clears all
     * three.
     */
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean downloadingRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);

    //安装状态：0 未安装，1 已开始安装，2 已安装
    private int installMode = 0;

    /**
     * Posted 600 seconds after install. It holds the task weakly, so a pending callback does not
     * keep the task alive, and when it runs it resolves the final install state.
     */
    public static class DownloadTimeoutTask extends SafeRunnable {
        private WeakReference<AdDownloadTask> taskRef;
        public DownloadTimeoutTask(AdDownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            AdDownloadTask task = taskRef.get();
            if (task != null) {
                task.removeRunnable(this);
            }
        }
    }

    /**
     * Posted 3 seconds after install. If the install is still pending when it runs, it reports
     * check result 0.
     */
    public static class DownloadCheckTask extends SafeRunnable {
        private WeakReference<AdDownloadTask> taskRef;

        public DownloadCheckTask(AdDownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }

        @Override
        public void safelyRun() {
            AdDownloadTask task = taskRef.get();
            if (task != null) {
                task.cancelTask(this);
            }
        }
    }

    /**
     * Reports 0 here, while cancelPendingCheck reports 1 for the same check; whichever clears
     * installPending first decides the report.
     */
    private void cancelTask(DownloadCheckTask checkTask) {
        MainThreadUtil.removeCallback(checkTask);
        if (!installPending) {
            return;
        }
        installPending = false;
        ReportUtil.reportInstallCheck(adInfo, 0);
    }

    /**
     * Final outcome of the 10-minute timer: installed sets status 200 and the installed text;
     * otherwise status goes back to 1 and the install state is reported as 0.
     */
    private void removeRunnable(Runnable runnable) {
        MainThreadUtil.removeCallback(runnable);
        if (ApkHelper.isInstalled(GalbeTecHelper.from().getContext(), adId)) {
            status = 200;
            markInstalled();
        } else {
            status = 1;
            markNotInstalled();
        }
    }

    /**
     * One instance each per task, so removeCallback can match the same object that scheduleChecks
     * posted.
     */
    private Runnable downloadTimeoutTask = new DownloadTimeoutTask(this);
    private Runnable downloadCheckTask = new DownloadCheckTask(this);

    /**
     * Terminal state: installMode 2 makes getDownloadState return 7, and dropping the holders and
     * the record stops this task from driving any more views.
     */
    private void markInstalled() {
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextHolder holder : installTextViews) {
                    holder.setInstallText(StringDecoder.decode(new byte[]{}, 195));
                }
            }
        });
        if (!installShown) {
            installShown = true;
            ReportUtil.reportInstallState(adInfo, 1);
        }
        installMode = 2;
        installTextViews.clear();
        DownloadRecordStore.getInstance().removeRecord(adId);
    }

    /**
     * Unlike markInstalled, this reports state 0 on every call, because it has no one-shot guard.
     */
    private void markNotInstalled() {
        installMode = 0;
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextHolder holder : installTextViews) {
                    holder.setInstallText(StringDecoder.decode(new byte[]{}, 166));
                }
            }
        });
        ReportUtil.reportInstallState(adInfo, 0);
        installTextViews.clear();
        DownloadRecordStore.getInstance().removeRecord(adId);
    }

    /**
     * Two timers on the main thread: the pending check at 3000 ms and the timeout at 600 * 1000 =
     * 600,000 ms (10 minutes).
     */
    private void scheduleChecks() {
        MainThreadUtil.postDelayed(downloadCheckTask, 3000);
        MainThreadUtil.postDelayed(downloadTimeoutTask, 600 * 1000);
    }

    /**
     * Resetting the counter gives the next failure four fresh retries. The cancel runs on the
     * executor and the notification is cleared on the main thread.
     */
    public void cancelDownloadProgress() {
        retryCounter.set(0);
        TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NotificationHelper.getInstance().cancel();
            }
        });
    }

    /**
     * Used with 495 when the file check fails. It cancels the current download by adId, then
     * retryTask restarts it after 15,000 ms.
     */
    public void startDownloadWithStatus(int status) {
        this.status = status;
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextHolder holder : installTextViews) {
                    holder.setInstallText(SecretDecoder.decryptBase64(new byte[]{}, 160));
                }
                NotificationHelper.getInstance().cancel();
            }
        });
        DownloadUtils.cancelDownload(adId);
        TaskExecutor.getInstance().postDelayed(retryTask, 1000 * 15);
    }

    /**
     * The branch follows the stored status, not the arguments. Paused resumes, downloading pauses
     * (unless the first argument is 14), error only updates the views, and any other status starts
     * or reuses a download. The first argument becomes reasonCode and the second becomes extraCode
     * in the start branch.
     */
    public void handleStatusEvent(int statusPause, int downloadErrorInvalidCreativeUrl) {
        if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseRequested.get()) {
                pauseRequested.set(true);
                reasonCode = statusPause;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (statusPause != 14 && !downloadingRequested.get()) {  //过滤
                downloadingRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            MainThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (InstallTextHolder holder : installTextViews) {
                        holder.setInstallText(SecretDecoder.decryptBase64(new byte[]{}, 177));
                    }
                }
            });
        } else if (!startRequested.get()) {
            status = 1;
            startRequested.set(true);
            reasonCode = statusPause;
            startOrCreateTask();
            extraCode = downloadErrorInvalidCreativeUrl;
        }
    }

    /**
     * The percent uses long math: 30 of 120 bytes gives 3000 / 120 = 25. A totalBytes of 0 or less
     * skips the notification, which avoids dividing by zero, but the holder text is still updated.
     * Holders whose text already equals one decoded string keep it.
     */
    public void updateProgress(final long currentBytes, final long totalBytes) {
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextHolder holder : installTextViews) {
                    String text = holder.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 20).equals(text)) {
                        holder.setInstallText(StringDecoder.decode(new byte[]{}, 109));
                    }
                }
                if (totalBytes <= 0) {
                    return;
                }
                NotificationHelper.getInstance().showProgress((currentBytes * 100 / totalBytes), appName, adId);
            }
        });
    }

    /**
     * Null data or missing app info leaves the previous values in place; adId is never changed
     * here.
     */
    public void setAdInfo(AdData adInfo) {
        if (adInfo != null && adInfo.getAppInfo() != null) {
            this.adInfo = adInfo;
            AdItem adItem = adInfo.getAppInfo();
            appPackage = adItem.getPackageName();
            appName = adItem.getAppName();
            apkUrl = adItem.getDetailUrl();
        }
    }

    /*************** Install text 引用 ****************/

    public void addInstallTextView(InstallTextHolder holder) {
        // Null and duplicate holders are skipped, so each view gets exactly one update per loop.
        if (holder == null) {
            return;
        }
        if (installTextViews.contains(holder)) {
            return;
        }
        installTextViews.add(holder);
    }

    public void showSuccessToast(final String appName) {
        Context context = GalbeTecHelper.from().getContext();
        if (!TextUtils.isEmpty(appName) && context != null) {
            Toast.makeText(context, appName + SecretDecoder.decryptBase64(new byte[]{}, 94), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With null adInfo the method returns early, so requestId also stays null. With no app item,
     * adId stays null. A complete cached file marks install as started, so onAppInstalledCheck
     * will not launch it again.
     */
    public AdDownloadTask(AdData adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        AdItem adItem = adInfo.getAppInfo();
        if (adItem != null) {
            this.appPackage = adItem.getPackageName();
            this.appName = adItem.getAppName();
            this.apkUrl = adItem.getDetailUrl();
            this.adId = adInfo.getAdId();
            long totalCount = adItem.getSize();
            if (FileCacheManager.getInstance().isFileComplete(GalbeTecHelper.from().getContext(), this.adId, totalCount)) {
                installStarted = true;
            }
        }
        // One id ties together the start, resume, complete and result reports of this task.
        this.requestId = IdGenerator.generateId();
    }

    /**
     * Runs on the executor. The file name comes from adId, and any exception is swallowed, which
     * leaves downloadId unchanged.
     */
    private void startDownload() {
        final ContentValues values = new ContentValues();
        try {
            values.put(SecretDecoder.decryptBase64(new byte[]{}, 45), appPackage);
            values.put(StringDecoder.decode(new byte[]{}, 186), SecretDecoder.decryptBase64(new byte[]{}, 172));
            values.put(StringDecoder.decode(new byte[]{}, 204), DownloadUtils.encodeFileName(adId));
            values.put(SecretDecoder.decryptBase64(new byte[]{}, 25), Integer.valueOf(3));
            values.put(StringDecoder.decode(new byte[]{}, 192), adId);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * At most one start report per task.
     */
    public void reportStart() {
        if (firstReported) {
            return;
        }
        firstReported = true;
        ReportUtil.reportDownloadStart(adInfo, reasonCode, extraCode, requestId);
    }

    /**
     * Result type 0 with the caller's reason. reportCancelled sends type 1 under its own flag, so
     * both results can be sent for one task.
     */
    public void reportDownloadEnd(int reason) {
        if (finishReported) {
            return;
        }
        finishReported = true;
        ReportUtil.reportDownloadResult(adInfo, 0, reason, requestId);
    }

    /**
     * A file passes only if verifyFile accepts the path and isFileComplete matches the expected
     * size. On failure, status 495 restarts the download and the method returns false. If adInfo
     * or its app item is null, the checks are skipped and the file counts as valid. Install starts
     * only when auto-install is on.
     */
    public boolean verifyAndInstall(int status, String filePath) {
        if (adInfo != null) {
            AdItem adItem = adInfo.getAppInfo();
            if (adItem != null) {
                long totalCount = adItem.getSize();
                if (!FileCacheManager.getInstance().verifyFile(GalbeTecHelper.from().getContext(), filePath, totalCount)
                        || !FileCacheManager.getInstance().isFileComplete(GalbeTecHelper.from().getContext(), adId, totalCount)) {
                    startDownloadWithStatus(495);
                    return false;
                }
            }
        }
        this.status = status;
        if (InstallConfig.getInstance().isAutoInstall()) {
            startInstall();
        }
        cancelDownloadProgress();
        return true;
    }

    /**
     * Ignored while the stored status is paused, so a paused task never shows the completed text.
     */
    public void markDownloaded(int status) throws JSONException {
        if (Downloads.Impl.isStatusPause(this.status)) {
            return;
        }
        this.status = status;
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (InstallTextHolder holder : installTextViews) {
                    holder.setInstallText(SecretDecoder.decryptBase64(new byte[]{}, 81));
                }
            }
        });
        ReportUtil.reportDownloadComplete(adInfo, requestId);
    }

    /**
     * installPending is set before launching, so the delayed checks see a pending install. API 24
     * and up gets a provider Uri; older versions get a path-based link. If launching throws,
     * scheduleChecks is skipped and installStarted keeps its old value.
     */
    public void startInstall() {
        try {
            status = 200;
            final String cachePath = DownloadUtils.getCachePath(GalbeTecHelper.from().getContext(), adId);
            MainThreadUtil.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (InstallTextHolder holder : installTextViews) {
                        holder.setInstallText(StringDecoder.decode(new byte[]{}, 160));
                    }
                }
            });
            ReportUtil.reportInstallStart(adInfo);
            installMode = 1;
            installPending = true;
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(GalbeTecHelper.from().getContext(), cachePath);
            } else {
                openLink(GalbeTecHelper.from().getContext(), cachePath);
            }
            scheduleChecks();
            installStarted = true;
        } catch (Exception e) {
        }
    }

    /**
     * The authority is the host package name plus a decoded suffix. The read-permission flag lets
     * the installer open the provider Uri.
     */
    public void installApk(Context ctx, String fullPackage) {
        String preAuthority = ctx.getPackageName() + StringDecoder.decode(new byte[]{}, 242);
        Uri uri = AppFileProvider.getUriForFile(ctx, preAuthority, new File(fullPackage));
        Intent install = new Intent(StringDecoder.decode(new byte[]{}, 211));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 221));
        ctx.startActivity(install);
    }

    public void removeInstallTextView(InstallTextHolder holder) {
        if (holder == null) {
            return;
        }
        installTextViews.remove(holder);
    }

    public void showErrorToast(final String message) {
        Context context = GalbeTecHelper.from().getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context, SecretDecoder.decryptBase64(new byte[]{}, 131) + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clearing the three request flags lets handleStatusEvent act again. The 192 check uses the
     * parameter, while the pause check reads the field when the main-thread code runs.
     */
    public void resetStatus(int status) {
        startRequested.set(false);
        pauseRequested.set(false);
        downloadingRequested.set(false);
        this.status = status;
        MainThreadUtil.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (InstallTextHolder holder : installTextViews) {
                        holder.setInstallText(StringDecoder.decode(new byte[]{}, 120));
                    }
                } else if (Downloads.Impl.isStatusPause(AdDownloadTask.this.status)) {
                    for (InstallTextHolder holder : installTextViews) {
                        holder.setInstallText(StringDecoder.decode(new byte[]{}, 187));
                    }
                }
            }
        });
    }

    /**
     * True for the not-started value 1, for any paused status and for success.
     */
    public boolean isFinished() {
        return status == 1 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * True only when the cached file is complete and the given status is success; pause and resume
     * do nothing in that case.
     */
    public boolean isInstalledSuccess(int status) {
        boolean cacheFlag = false;
        if (adInfo != null && adInfo.getAppInfo() != null) {
            cacheFlag = FileCacheManager.getInstance().isFileComplete(GalbeTecHelper.from().getContext(), adId, adInfo.getAppInfo().getSize());
        }
        return cacheFlag && Downloads.Impl.isStatusSuccess(status);
    }

    public void reportCancelled() {
        if (cancelReported) {
            return;
        }
        cancelReported = true;
        ReportUtil.reportDownloadResult(adInfo, 1, -1, requestId);
    }

    /**
     * The lookup and pause run on the executor, so downloadId is written off the calling thread.
     */
    public void pauseDownload() {
        if (isInstalledSuccess(status)) {
            return;
        }
        TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(appPackage, adId);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * The resume report is sent on the calling thread right after posting, so it can be sent
     * before the resume actually runs.
     */
    public void resumeDownload() {
        if (isInstalledSuccess(status)) {
            return;
        }
        TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadId(appPackage, adId);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        ReportUtil.reportDownloadResume(adInfo, reasonCode, requestId);
    }

    /**
     * Each call starts a new download through startDownload on the executor.
     */
    public void retryDownload() {
        TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    /**
     * Status is refreshed from the download query first. A complete cached file returns 4, 6 or 7
     * for installMode 0, 1 or 2, whatever the status. Otherwise success maps the same way; error
     * gives 5, paused 2, 190 gives 8, downloading 3, and anything else 1. Example: complete file,
     * installMode 1 gives 6.
     */
    public int getDownloadState() {
        status = DownloadUtils.queryDownloadStatus(adId);
        boolean isInstalled = false;
        if (adInfo != null && adInfo.getAppInfo() != null) {
            isInstalled = FileCacheManager.getInstance().isFileComplete(GalbeTecHelper.from().getContext(), adId, adInfo.getAppInfo().getSize());
        }
        if (isInstalled) {
            if (installMode == 2) {
                return 7;
            } else if (installMode == 1) {
                return 6;
            } else {
                return 4;
            }
        }

        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installMode == 2) {
                return 7;
            } else if (installMode == 1) {
                return 6;
            } else if (installMode == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * True only for the not-started value 1.
     */
    public boolean isReady() {
        return status == 1;
    }

    /**
     * Called when an install result arrives before the 3-second check: it drops that check and
     * reports 1 instead.
     */
    public void cancelPendingCheck() {
        if (installPending) {
            installPending = false;
            MainThreadUtil.removeCallback(downloadCheckTask);
            ReportUtil.reportInstallCheck(adInfo, 1);
        }
    }

    /**
     * An existing download (id not -1) is resumed and marked with 192. Otherwise a new download
     * starts and installShown is cleared, so a later install is reported again.
     */
    public void startOrCreateTask() {
        TaskExecutor.getInstance().postImmediate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.findDownloadId(appPackage, adId);
                if (downloadId != -1) {
                    resumeDownload();
                    resetStatus(192);
                } else {
                    installShown = false;
                    startDownload();

                    MainThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(apkUrl);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the pending flag without sending a check report. An installed app is finalized;
     * otherwise a complete file that has not started installing is sent to startInstall.
     */
    public void onAppInstalledCheck() {
        installPending = false;
        if (ApkHelper.isInstalled(GalbeTecHelper.from().getContext(), adId)) {
            markInstalled();
        } else {
            boolean cacheFlag = false;
            if (adInfo != null && adInfo.getAppInfo() != null) {
                cacheFlag = FileCacheManager.getInstance().isFileComplete(GalbeTecHelper.from().getContext(), adId, adInfo.getAppInfo().getSize());
            }
            if (cacheFlag && !installStarted) {
                startInstall();
            }
        }
    }
}
