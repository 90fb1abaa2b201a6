/*
 * Adapts the AnalyticsProvider callbacks to Umeng's MobclickAgent and UMGameAgent.
 * applicationOnCreate pre-initializes Umeng, and init sets the inited flag that gates the pause,
 * resume and destroy callbacks; the profile, page, game and event calls forward without checking
 * it. The event overloads all funnel into the map version, which converts parameters and the event
 * name through AnalyticsDataMapper before sending. Pay types pass through convertPayType before
 * reaching UMGameAgent.
 */
package com.talmetec.bridge;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import analytics.AnalyticsDataMapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import analytics.AnalyticsProvider;

import app.util.DeviceInfo;
import app.util3.LogUtils;

public class UmengAnalytics extends AnalyticsProvider {
    public static final String TAG = null;

    private boolean inited = false;

    /**
     * Returns a two-element array of device id and MAC; either entry stays null if the context is
     * null or the lookup throws, since the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public boolean init(Context context) {
        // AnalyticsDataMapper is initialized only on the first call; later calls just return true.
        if (!inited) {
            AnalyticsDataMapper.initialize(context);
        }
        this.inited = true;
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // The app key is read from the manifest meta-data under a decoded key, and the cached
        // subscriber id info is passed as the channel argument.
        UMConfigure.preInit(application, DeviceInfo.getMetaDataValue(application, SecretDecoder.decode(new byte[]{}, 222)), DeviceInfoUtil.getCachedSubscriberIdInfo());
    }

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        // Lifecycle forwarding is skipped until init has run.
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Activity destruction is reported to Umeng as a process kill.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void profileSignIn(String userId) {
        // Unlike the lifecycle callbacks, this forwards even before init.
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        MobclickAgent.setFirstLaunchEvent(context, eventList);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void pay(double v, double v1, int i) {
        // Only the pay type is remapped; the amounts pass through unchanged.
        UMGameAgent.pay(v, v1, convertPayType(i));
    }

    @Override
    public void pay(double v, String s, int i, double v1, int i1) {
        UMGameAgent.pay(v, s, i, v1, convertPayType(i1));
    }

    @Override
    public void buy(String s, int i, double v) {
        UMGameAgent.buy(s, i, v);
    }

    @Override
    public void use(String s, int i, double v) {
        UMGameAgent.use(s, i, v);
    }

    @Override
    public void bonus(double v, int i) {
        UMGameAgent.bonus(v, i);
    }

    @Override
    public void bonus(String s, int i, double v, int i1) {
        UMGameAgent.bonus(s, i, v, i1);
    }

    @Override
    public void startLevel(String s) {
        UMGameAgent.startLevel(s);
    }

    @Override
    public void finishLevel(String s, String s1) {
        // Only the level name is forwarded; the second argument is dropped.
        UMGameAgent.finishLevel(s);
    }

    @Override
    public void failLevel(String s, String s1) {
        UMGameAgent.failLevel(s);
    }

    @Override
    public void setPlayerLevel(int i) {
        UMGameAgent.setPlayerLevel(i);
    }

    @Override
    public void event(Context context, String eventId) {
        // Passing a null map keeps all conversion and sending in the three-argument overload.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String s, String value) {
        // The single parameter is keyed by the event id itself, so event(ctx, "x", "1") sends
        // {"x": "1"} under event "x".
        HashMap<String, String> map = new HashMap<>();
        map.put(s, value);
        event(context, s, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        HashMap eventParams = AnalyticsDataMapper.convertParams(map);
        LogUtils.d(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 127) + eventId + SecretDecoder.decode(new byte[]{}, 202) + eventParams);
        // Only one specific event id gets its parameter rewritten.
        if(TextUtils.equals(eventId, StringDecoder.decode(new byte[]{}, 44))) {
            if (eventParams.containsKey(StringDecoder.decode(new byte[]{}, 89))) {
                // Replace the string value by its integer form under another key
                try {
                    String level = (String) eventParams.get(SecretDecoder.decode(new byte[]{}, 62));
                    eventParams.remove(SecretDecoder.decode(new byte[]{}, 8));
                    // The remove runs before parsing, so a missing or non-numeric value such as
                    // "abc" throws here and the removed entry is not replaced.
                    eventParams.put(SecretDecoder.decode(new byte[]{}, 150), Integer.parseInt(level));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // The name sent to Umeng is the mapped name, not the caller's id.
        String event = AnalyticsDataMapper.mapEventName(eventId);
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 39) + event);
        // With no parameters the plain onEvent is used; otherwise the converted map is sent as an
        // event object.
        if (eventParams.size() == 0) {
            MobclickAgent.onEvent(context, event);
        } else {
            MobclickAgent.onEventObject(context, event, eventParams);
        }
    }

    @Override
    public void eventValue(Context context, String s, HashMap<String, String> map, int i) {
        // The map and event id go to Umeng as given, without the mapping done in event.
        MobclickAgent.onEventValue(context, s, map, i);
    }

    private static int convertPayType(int payType) {
        // 1-29 maps to 21-49, 100-149 maps to 50-99; anything else becomes 1

        int newPayType = 1;
        // For example 5 becomes 25, 120 becomes 70, and 0 or 150 fall to the else branch and
        // become 1.
        if (payType >= 1 && payType <= 29) {
            newPayType = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            newPayType = payType - 100 + 50;
        } else {
            newPayType = 1;
        }

        // Keeps the result within 1 to 99 whatever the branches produce.
        if (newPayType <= 0 || newPayType >= 100) {
            newPayType = 1;
        }
        return newPayType;
    }
}
