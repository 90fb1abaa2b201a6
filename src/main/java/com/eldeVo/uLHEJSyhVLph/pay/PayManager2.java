/*
 * A process-wide singleton holding the pay channels in a SparseArray keyed by pay type, with the
 * first channel registered kept as the default. init rebuilds that set and initializes each
 * channel with the context. The activity lifecycle methods and reportUserGameInfo then fan out to
 * every channel in key order. Paid orders reach the registered result callbacks directly through
 * notifyOrderFinished, or posted to the main thread by scheduleOrder. The other members store
 * Runnables supplied by the game and answer feature questions, such as certification, market and
 * more games, from what the channels report.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import app.config4.AdConfigManager;
import app.events.SdkCore;
import app.model.Article;
import app.model.ConfigInfo;
import app.util.MainThreadUtil;

import com.GarlaTix.pay.VivoPayChannel;
import com.OO.O.pay.BasePayment;
import com.o.pay.direct.DirectPayChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// The pay channels, by pay type, the listeners of finished orders and the callbacks the channels offer the game.
public class PayManager2 {
    /**
     * Created when the class loads, so getSharedInstance never returns null.
     */
    private static final PayManager2 sharedInstance = new PayManager2();
    /**
     * SparseArray iterates in ascending key order, so channels are visited by pay type, not in the
     * order they were registered.
     */
    private final SparseArray<BasePayment> channels = new SparseArray<>();
    private BasePayment defaultChannel;
    /**
     * Copy-on-write lists let a callback register another during notification without
     * ConcurrentModificationException; the new one is not called in that round.
     */
    private final List<PayResultCallback> payResultCallbacks = new CopyOnWriteArrayList<>();
    private final List<PaySubResultCallback> paySubResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Set by both application hooks; while it is null, openMarket falls back to the SDK context.
     */
    private Application application;
    private MarkerInterface certificationListener;
    private Runnable gameCallback;
    private Runnable openExitGameCallback;
    private Runnable privilegeGameCallback;
    private Runnable killProcessCallback;
    private Runnable pendingVivoCallback;

    public interface PayResultCallback {
        void onResult(PayParams params);
    }

    public interface PaySubResultCallback {
        void onResult(PayParams params);
    }

    public static PayManager2 getSharedInstance() {
        return sharedInstance;
    }

    public void notifyChannelListener(BasePayment channel) {
        // A second channel with the same pay type replaces the first in the map, but the default
        // still points to whichever was registered first.
        channels.put(channel.getPayType(), channel);
        if (defaultChannel == null) {
            defaultChannel = channel;
        }
    }

    public BasePayment findChannel(int payType) {
        return channels.get(payType);
    }

    // the first channel registered
    public BasePayment getDefaultChannel() {
        return defaultChannel;
    }

    // An order that the order store reports paid is finished as paid.
    public void handlePayCallback(ConfigInfo configInfo, Article article) {
        // Nothing is sent for a null or disabled config or a null article; result code 0 marks the
        // order paid.
        if (configInfo == null || !configInfo.isEnabled() || article == null) {
            return;
        }
        PayParams params = new PayParams();
        params.setSubject(article.getTitle());
        params.setResultCode(0);
        notifyOrderFinished(params);
    }

    public void notifyOrderFinished(PayParams params) {
        for (PayResultCallback callback : payResultCallbacks) {
            callback.onResult(params);
        }
    }

    public void scheduleOrder(final PayParams params) {
        // The params object is captured as is, so changes the caller makes before the post runs
        // are seen by the listeners.
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                notifyOrderFinished(params);
            }
        });
    }

    public void addPayResultCallback(PayResultCallback callback) {
        payResultCallbacks.add(callback);
    }

    public void addPaySubResultCallback(PaySubResultCallback callback) {
        paySubResultCallbacks.add(callback);
    }

    public void applicationAttachBaseContext(Application app, Context context) {
        // The context argument is not kept; only the Application is stored.
        application = app;
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    // the app's pay channels, registered by pay type: the vivo account's pay first (the default), then the choice
    // between the app's own pay channels
    public void init(Context context) {
        // Cleared first so a repeated init keeps no old channels or default; both channels are
        // then registered again.
        channels.clear();
        defaultChannel = null;
        notifyChannelListener(new VivoPayChannel());
        notifyChannelListener(new DirectPayChannel());
        // Each channel is initialized with the same context only after all are registered; if both
        // share a pay type, only the later one remains and is initialized.
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).init(context);
        }
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
            String partyName, int vipLevel, int createTime, String extra) {
        // Every channel gets the same values; before init the map is empty and the loop does
        // nothing.
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).reportUserGameInfo(roleId, roleName, roleLevel, zoneId, zoneName, partyName, vipLevel,
                    createTime, extra);
        }
    }

    public void activityOnCreate(Activity activity) {
        // This and the other lifecycle methods below do nothing before init, since the map starts
        // empty.
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onCreate(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onNewIntent(activity, intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < channels.size(); i++) {
            channels.valueAt(i).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void setCCertificationListener(MarkerInterface listener) {
        certificationListener = listener;
    }

    /**
     * Both certification methods only store the listener; nothing is started here.
     */
    public void openCertification(MarkerInterface listener) {
        certificationListener = listener;
    }

    // Signing in through a channel includes its real-name certification.
    public boolean isCertificationed() {
        // Returns true at the first channel that supports login, and false when there are no
        // channels.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.valueAt(i).isSupportLogin()) {
                return true;
            }
        }
        return false;
    }

    public void setGameCallback(Runnable callback) {
        gameCallback = callback;
    }

    public void runGameCallback() {
        // This and the other run methods do nothing while their Runnable is unset.
        if (gameCallback != null) {
            gameCallback.run();
        }
    }

    public void setKillProcessCallback(Runnable callback) {
        killProcessCallback = callback;
    }

    public void killProcess() {
        if (killProcessCallback != null) {
            killProcessCallback.run();
        }
    }

    // what a channel does when the vivo service app sends the player back to the game (its detail page)
    public void setPendingVivoCallback(Runnable callback) {
        pendingVivoCallback = callback;
    }

    public void runVivoCallback() {
        if (pendingVivoCallback != null) {
            pendingVivoCallback.run();
        }
    }

    // the app's common dialog, shown where the player leaves without the sign-in a channel needs
    public void showPayDialog() {
        PayManager.getInstance().showApproveCommonDialog();
    }

    // the channels' settings: the app config's values
    public String getConfigValue(String key) {
        return AdConfigManager.getInstance().getRemoteString(key);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public boolean isExitGame() {
        // Only the exit callback counts; a game callback alone leaves this false even though
        // openExitGame would run it.
        return openExitGameCallback != null;
    }

    public void openExitGame() {
        // Falls back to the game callback; with neither set, nothing runs.
        Runnable callback = openExitGameCallback != null ? openExitGameCallback : gameCallback;
        if (callback != null) {
            callback.run();
        }
    }

    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeGameCallback = callback;
    }

    // A channel with a market app shows the game's page there.
    public boolean openMarket(String productInfo) {
        // The first channel in pay-type order with a non-empty market package is used; later ones
        // are not tried.
        for (int i = 0; i < channels.size(); i++) {
            String marketPackage = channels.valueAt(i).getMarketPackage();
            if (!TextUtils.isEmpty(marketPackage)) {
                Context context = application != null ? application : SdkCore.getInstance().getContext();
                String page = TextUtils.isEmpty(productInfo) ? context.getPackageName() : productInfo;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + page));
                intent.setPackage(marketPackage);
                // NEW_TASK is needed because the context may be the Application rather than an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app handles the intent, startActivity throws ActivityNotFoundException and
                // no value is returned.
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public boolean openAppraise() {
        return openMarket("");
    }

    public boolean isMoreGame() {
        for (int i = 0; i < channels.size(); i++) {
            // The same test as openMarket, so this is true exactly when openMoreGame would open a
            // page.
            if (!TextUtils.isEmpty(channels.valueAt(i).getMarketPackage())) {
                return true;
            }
        }
        return false;
    }

    public void openMoreGame() {
        // The boolean from openMarket is dropped.
        openMarket("");
    }
}
