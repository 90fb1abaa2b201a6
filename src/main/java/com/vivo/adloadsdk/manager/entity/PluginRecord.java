/*
 * Two public ints that match plugin_record's columns; both are 0 until set.
 */
package com.vivo.adloadsdk.manager.entity;

public class PluginRecord {
    public int pluginId;
    public int lastPluginId;
}
