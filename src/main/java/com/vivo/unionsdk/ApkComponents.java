package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

public class ApkComponents {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> names = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    public void addReceiver(ActivityComponent receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    public void addName(ComponentInfo name) {
        names.put(name.getName(), name);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
