// Stand-in for the SolarEngine SDK's register event (com.reyun.solar.engine.infos); see SolarEngineManager.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SERegisterEventModel {
    public final String registerType;

    public SERegisterEventModel(String registerType, String registerStatus, JSONObject customProperties) {
        this.registerType = registerType;
    }
}
