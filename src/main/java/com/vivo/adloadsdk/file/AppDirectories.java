/*
 * Builds a plugin's storage paths under the app's files directory, keyed by the plugin's type. For
 * example, type 3 gives files/plugins/3, with the subfolders files and odex beneath it.
 */
package com.vivo.adloadsdk.file;

import android.content.Context;

import com.vivo.adloadsdk.manager.entity.AdEntity;

import java.io.File;

public class AppDirectories {

    public static String getPluginDir(Context context, AdEntity entity) {
        // Only path strings are built here, and nothing is created on disk. Two entities of the
        // same type share one directory.
        return new File(new File(context.getFilesDir(), "plugins"), String.valueOf(entity.getType())).getPath();
    }

    public static String getPluginFilePath(Context context, AdEntity entity) {
        return new File(getPluginDir(context, entity), "files").getPath();
    }

    public static String getPluginTempPath(Context context, AdEntity entity) {
        return new File(getPluginDir(context, entity), "odex").getPath();
    }
}
