package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

public class ComponentList {
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> disabledActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> extraActivities = new ArrayList<>();
    private final ArrayList<ComponentInfo> components = new ArrayList<>();
    private final ArrayList<ComponentInfo> registeredComponents = new ArrayList<>();
    private final ArrayList<ConfigEntry> configEntries = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<String> extraNames = new ArrayList<>();
    private final ArrayList<String> optionalNames = new ArrayList<>();

    public void addActivity(ActivityComponent activity) {
        activities.add(activity);
    }

    public void addDisabledActivity(ActivityComponent activity) {
        disabledActivities.add(activity);
    }

    public void addExtraActivity(ActivityComponent activity) {
        extraActivities.add(activity);
    }

    public void addComponent(ComponentInfo component) {
        components.add(component);
    }

    public void addRegisteredComponent(ComponentInfo component) {
        registeredComponents.add(component);
    }

    public void addConfigEntry(ConfigEntry entry) {
        configEntries.add(entry);
    }

    public void addName(String name) {
        names.add(name);
    }

    public void addExtraName(String name) {
        extraNames.add(name);
    }

    public void addOptionalName(String name) {
        optionalNames.add(name);
    }
}
