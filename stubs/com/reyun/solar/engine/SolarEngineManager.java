// Stand-in for the SolarEngine SDK's manager (com.reyun.solar.engine), which is not served here: each call is kept
// in `log` and written to the app's log (tag SolarEngine); nothing is sent. It computes no attribution: initialize
// answers at once (done) and tells the config's attribution listener that there is none (onAttributionFail).
package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SolarEngineManager {
    public static final int NO_ATTRIBUTION = 1;
    public static final List<String> log = new CopyOnWriteArrayList<>();
    private static final SolarEngineManager instance = new SolarEngineManager();

    private final String distinctId = UUID.randomUUID().toString();

    public static SolarEngineManager getInstance() {
        return instance;
    }

    private void record(String line) {
        log.add(line);
        Log.i("SolarEngine", line);
    }

    public void setChannel(String channel) {
        record("setChannel " + channel);
    }

    public void preInit(Context context, String appKey) {
        record("preInit " + appKey);
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        record("initialize " + appKey);
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
        if (config != null && config.attributionListener != null) {
            config.attributionListener.onAttributionFail(NO_ATTRIBUTION);
        }
    }

    public JSONObject getAttribution() {
        return null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(SECustomEventModel event) {
        record("track " + event.eventName);
    }

    public void trackAppRegister(SERegisterEventModel event) {
        record("trackAppRegister " + event.registerType);
    }

    public void trackPurchase(SEPurchaseEventModel event) {
        record("trackPurchase " + event.payAmount);
    }
}
