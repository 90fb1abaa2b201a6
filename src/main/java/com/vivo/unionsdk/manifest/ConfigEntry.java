package com.vivo.unionsdk.manifest;

public class ConfigEntry extends ComponentInfo {
    private final String value;

    public ConfigEntry(String name, String value) {
        super(name);
        this.value = value;
    }
}
