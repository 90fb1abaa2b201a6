// Stand-in for the SolarEngine SDK's custom event (com.reyun.solar.engine.infos); see SolarEngineManager.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SECustomEventModel {
    public final String eventName;

    public SECustomEventModel(String eventName, JSONObject preProperties, JSONObject customProperties) {
        this.eventName = eventName;
    }
}
