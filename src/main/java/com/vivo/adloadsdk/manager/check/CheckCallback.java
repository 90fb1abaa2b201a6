/*
 * Asked whether to accept a plugin. ApkInstaller passes it on to PluginManager.verifyAndInstall.
 */
package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdEntity;

public interface CheckCallback {
    boolean onAccept(AdEntity plugin);
}
