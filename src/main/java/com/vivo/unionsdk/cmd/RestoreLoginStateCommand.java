/*
 * Command 50107 whose params come from a PluginInfo's map, optionally with the parent's id under
 * parentPluginId. A later call overwrites any key that is already set.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.model.PluginInfo;

public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super(50107);
    }

    public void setCommandPrams(PluginInfo info) {
        addParams(info.toMap());
    }

    public void addParentParam(PluginInfo parent) {
        addParam("parentPluginId", parent.getPluginId());
    }
}
