/*
 * The host side of plugin updates. ApkInstaller calls a(slot, c), then calls a(context, entity, b)
 * with the entity that c receives, and ignores the returned File.
 */
package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.AdEntity;

import java.io.File;

public interface LoadListener {
    File a(Context context, AdEntity entity, b callback);

    void a(int slot, c result);

    void a(AdEntity entity);
}
