/*
 * Resolves a resource name in the context's own package and inflates it into the given parent,
 * wrapping any inflation failure in a PluginLoadException.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class LayoutViewFactory extends PluginLoader<ViewGroup, View> {

    public LayoutViewFactory() {
    }

    @Override
    public View doLoad(Context context, LoadablePlugin plugin, String layoutName, ViewGroup viewGroup) throws PluginLoadException {
        Resources res = context.getResources();
        final String pkgName = context.getPackageName();
        // getIdentifier returns 0 when no resource matches, and inflating 0 then throws, which the
        // catch below turns into a PluginLoadException.
        int layoutResId = res.getIdentifier(layoutName, StringDecoder.decode(new byte[]{}, 216), pkgName);
        try {
            return LayoutInflater.from(context).inflate(layoutResId, viewGroup);
        } catch (Exception e) {
            throw new PluginLoadException(e);
        }
    }

}
