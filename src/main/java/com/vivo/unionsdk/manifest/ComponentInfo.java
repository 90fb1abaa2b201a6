/*
 * Immutable holder of a single component name, and the base class of ConfigEntry.
 */
package com.vivo.unionsdk.manifest;

public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
