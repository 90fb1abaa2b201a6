/*
 * Builds and sends report parameter maps. report has fillParams add device, time, package, plugin,
 * version and channel values to a caller-supplied HashMap, then hands the map to DataLoader with
 * one of two target strings chosen by the int argument. fillParams ends with addDeviceIds, which
 * may add device identifiers unless a value already in the map is listed in skipKeys or other
 * conditions rule it out. A lazily created singleton holds the application context, a cached UUID
 * and a Handler bound to its own started HandlerThread.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.open.MiitIds;
import app.util3.DeviceUtils;
import static crypto.LogBinding.decode;
import static app.crypto.SecretDecoder.decryptBase64;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.config.OaidReader;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientRegistry;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportHelper {
    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static ReportHelper instance;
    private String uuid;
    private Handler workHandler;
    private Context appContext;

    /**
     * Values that stop addDeviceIds from adding any identifier when they appear under its first
     * lookup key; the list is built once, when the class loads.
     */
    private static final List<String> skipKeys = new ArrayList<String>() {
        {
            add(decode(new byte[]{}, 46));
            add(decryptBase64(new byte[]{}, 198));
            add(decode(new byte[]{}, 60));
            add(decode(new byte[]{}, 209));
            add(decode(new byte[]{}, 122));
            add(decode(new byte[]{}, 169));
            add(decryptBase64(new byte[]{}, 180));
            add(decode(new byte[]{}, 96));
            add(decryptBase64(new byte[]{}, 109));
            add(decryptBase64(new byte[]{}, 144));
            add(decryptBase64(new byte[]{}, 62));
            add(decryptBase64(new byte[]{}, 68));
        }
    };

    /**
     * Starts a dedicated HandlerThread and binds workHandler to its Looper, so work posted through
     * getHandler runs off the calling thread; nothing here ever quits that thread.
     */
    private ReportHelper(Context paramContext) {
        this.appContext = paramContext;
        HandlerThread handlerThread = new HandlerThread(decryptBase64(new byte[]{}, 189));
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; only the first
     * caller's context is kept, reduced to its application context so the static field holds no
     * Activity.
     */
    public static synchronized ReportHelper getInstance(Context paramContext) {
        if (instance == null) {
            instance = new ReportHelper(paramContext.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return this.workHandler;
    }

    /**
     * Fills the map in place and then sends it; paramInt is also stored as a map value in
     * fillParams, and here 0 selects one load target while any other value selects the other.
     */
    public static void report(HashMap<String, String> paramHashMap, Context paramContext, int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean) {
        fillParams(paramHashMap, paramContext, paramInt, paramString1, paramString2, paramString3, paramBoolean);
        String str = (paramInt == 0) ? decode(new byte[]{}, 168) : decryptBase64(new byte[]{}, 111);
        DataLoader.load(str, paramHashMap, null, null);
    }

    /**
     * Resolves the UUID in three steps: the cached field, then the value kept by DeviceIdStore,
     * then a fresh random UUID that is saved back, so later calls and later process runs reuse the
     * same value.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = DeviceIdStore.getInstance(this.appContext).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                DeviceIdStore.getInstance(this.appContext).saveUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    /**
     * Adds entries in a fixed order, and a later put with an equal key replaces the earlier value;
     * the plugin key and description are looked up only when paramString2 is empty.
     */
    private static void fillParams(HashMap<String, String> paramHashMap, Context context, int paramInt, String packgeName, String paramString2, String paramString3, boolean channelIdFlag) {
        // 初始化上报字段key-value映射关系
        if (paramHashMap == null){
            paramHashMap = new HashMap<>();
        }

        if (TextUtils.isEmpty(paramString2)) {
            // 查询包名获取对应插件信息
            PluginInfo pluginInfo = PluginRegistry.getInstance().getPluginByPackage(packgeName);
            // A registered plugin supplies both key and description; without one, only the
            // registry's cache key is used and paramString3 keeps the caller's value.
            if (pluginInfo != null) {
                paramString2 = pluginInfo.resolveKey();
                paramString3 = pluginInfo.getDescription();
            } else {
                paramString2 = PluginRegistry.getInstance().getCacheKey();
            }
        }

        String productName = Device.getProductName();
        paramHashMap.put(decode(new byte[]{}, 178), productName);
        String str = getInstance(context).getUuid();
        paramHashMap.put(decryptBase64(new byte[]{}, 252), str);
        // The clock is read twice, so the millisecond string and the Date entry can differ
        // slightly.
        str = String.valueOf(System.currentTimeMillis());
        paramHashMap.put(decryptBase64(new byte[]{}, 198), str);
        long l = System.currentTimeMillis();
        String skey = decryptBase64(new byte[]{}, 46);
        // A failure while building the Date entry is logged and skipped, so the rest of the map is
        // still filled.
        try {
            paramHashMap.put(skey, String.valueOf(new Date(l)));
        } catch (Throwable throwable) {
            LogUtils.i(decode(new byte[]{}, 75), throwable.toString());
        }


        String versionCode = Helpers.formatPackageVersion(context);
        paramHashMap.put(decryptBase64(new byte[]{}, 60), versionCode);

        skey = String.valueOf(paramInt);
        paramHashMap.put(decryptBase64(new byte[]{}, 62), skey);

        paramHashMap.put(decryptBase64(new byte[]{}, 99), packgeName);

        skey = decode(new byte[]{}, 234);
        versionCode = decode(new byte[]{}, 153);
        paramHashMap.put(skey, versionCode);

        paramHashMap.put(decryptBase64(new byte[]{}, 177), paramString2);

        paramHashMap.put(decode(new byte[]{}, 74), paramString3);

        // This version entry is added only while SdkSwitchManager reports that it is enabled.
        if (SdkSwitchManager.getInstance().isEnabled()) {
            versionCode = "" + Helpers.getAppVersionCode(context, decode(new byte[]{}, 131));
            paramHashMap.put(decode(new byte[]{}, 132), versionCode);
        }

        int i = Build.VERSION.SDK_INT;
        skey = String.valueOf(i);
        paramHashMap.put(decryptBase64(new byte[]{}, 8), skey);

        // The value is a decoded prefix followed by the dynamic client version.
        skey = decode(new byte[]{}, 24) + DynamicClientRegistry.getInstance().getVersion();
        paramHashMap.put(decode(new byte[]{}, 190), skey);

        // The channel id is included only when the caller sets channelIdFlag.
        if (channelIdFlag) {
            skey = ChannelInfoManager.getInstance().getChannelId();
            paramHashMap.put(decode(new byte[]{}, 245), skey);
        }

        // Runs last, so its checks see the values already placed in the map.
        addDeviceIds(paramHashMap, context);
    }

    /**
     * Adds identifier entries to the map in place; it returns early, adding nothing, when the
     * value under the first lookup key is non-empty and listed in skipKeys.
     */
    public static void addDeviceIds(HashMap<String, String> paramHashMap, Context paramContext) {
        // 判断是否不允许上传用户唯一标识符
        String str2 = paramHashMap.get(decode(new byte[]{}, 15));

        if (!TextUtils.isEmpty(str2) && skipKeys.contains(str2)) {
            LogUtils.i(decode(new byte[]{}, 180), decode(new byte[]{}, 58));
            return;
        }

        String str1 = paramHashMap.get(decryptBase64(new byte[]{}, 142));
        // Continues when that value differs from both decoded constants or when the second
        // looked-up value is non-empty; otherwise it logs and returns. For example, a value equal
        // to one constant with an empty second value adds nothing.
        if (!TextUtils.equals(str2, decode(new byte[]{}, 208)) && !TextUtils.equals(str2, decryptBase64(new byte[]{}, 139)) || !TextUtils.isEmpty(str1)) {
            int i = Build.VERSION.SDK_INT;

            // The lookup through MiitIds runs only on API 28 (P) and above.
            if (i >= Build.VERSION_CODES.P) {
                IdInfo obj = MiitIds.getDeviceAvalidIds(paramContext);

                if (obj != null) {
                    String vaid = obj.getVaid();
                    paramHashMap.put(decode(new byte[]{}, 105), vaid);

                    String oaid = "";
                    // Only an OaidInfo result carries an OAID; a plain IdInfo leaves it empty,
                    // which triggers the OaidReader fallback with an empty default.
                    if (obj instanceof OaidInfo) {
                        oaid = ((OaidInfo) obj).getOaid();
                    }

                    if (TextUtils.isEmpty(oaid)) {
                        OaidReader oaidReader = new OaidReader(paramContext);
                        oaid = oaidReader.getString(decryptBase64(new byte[]{}, 245), "");
                    }

                    paramHashMap.put(decode(new byte[]{}, 190), oaid);

                } else {
                    // When there is no id result, two entries are still added, each holding an
                    // empty string.
                    paramHashMap.put(decryptBase64(new byte[]{}, 242), "");
                    paramHashMap.put(decryptBase64(new byte[]{}, 110), "");
                }
            }

            if (paramContext != null) {
                SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(paramContext);
                // The IMEI is added only when a default-preferences flag is set (false if absent)
                // and the device runs below API 29 (Q); i from the outer block is reused here.
                if (spf.getBoolean(decode(new byte[]{}, 188), false)) {
                    if (i < Build.VERSION_CODES.Q) {
                        str1 = DeviceUtils.getImei(paramContext);
                        paramHashMap.put(decode(new byte[]{}, 204), str1);
                    }
                }
            }

        } else {
            LogUtils.i(decryptBase64(new byte[]{}, 197), decryptBase64(new byte[]{}, 237));
            return;
        }
    }
}
