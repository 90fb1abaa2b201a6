/*
 * Finds plugin files by matching their names against one pattern whose first group is the plugin
 * type and second the version, either among the app's assets or in a directory. Each match becomes
 * an AdEntity with type and file path set; readPluginMeta then opens the archive itself, checks
 * its declared type against the one from the name, and fills in dirName, the ready flag,
 * activities and receivers.
 */
package com.vivo.adloadsdk.manager;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.ReceiverInfo;
import com.vivo.adloadsdk.manager.entity.AdEntity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PluginScanner {

    /**
     * Shared by parsePlugin and parseVersion, so it needs at least two capture groups whose text
     * Integer.parseInt can accept.
     */
    private static final Pattern filePattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 35));

    /**
     * With a version of 0 or more, returns a one-element list for the first matching file with
     * that version; with a negative version, returns every matching file. Returns null when
     * nothing qualifies, when the asset folder is empty, or on error; for example version 3 with
     * files at versions 1 and 2 gives null.
     */
    public static List<AdEntity> findPlugins(Context context, int version) {
        List<AdEntity> list = null;
        try {
            String[] plugins = context.getAssets().list(StringDecoder.decode(new byte[]{}, 252));
            if (plugins != null && plugins.length > 0) {
                for (String item : plugins) {
                    AdEntity adEntity = parsePlugin(item);
                    if (adEntity != null) {
                        //未筛选插件版本时可能会导致id重复
                        int ver = parseVersion(item);
                        AdLog.debug(StringDecoder.decode(new byte[]{}, 119), SecretDecoder.decryptBase64(new byte[]{}, 172) + item + SecretDecoder.decryptBase64(new byte[]{}, 155) + adEntity.getType() + SecretDecoder.decryptBase64(new byte[]{}, 225) + ver);
                        // Returns at the first match, so later files are never parsed or logged.
                        if (version == ver) return Collections.singletonList(adEntity);
                        if (version < 0) {
                            // Only filled for a negative version, which is why an unmatched
                            // non-negative version ends as null.
                            list = list == null ? new ArrayList<AdEntity>() : list;
                            list.add(adEntity);
                        }
                    }
                }
            } else {
                AdLog.info(SecretDecoder.decryptBase64(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 84) + version);
            }
        } catch (Exception e) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 167), e);
        }
        return list;
    }

    /**
     * Returns null when the name does not match or its type group does not fit in int; the package
     * name is a decoded prefix joined to the filename, while the file path is the bare filename.
     */
    private static AdEntity parsePlugin(String filename) {
        Matcher m = filePattern.matcher(filename);
        if (!m.matches()) return null;

        try {
            int plugin = Integer.parseInt(m.group(1));
            AdEntity adEntity = new AdEntity();
            adEntity.setPackageName(SecretDecoder.decryptBase64(new byte[]{}, 30)+File.separator+filename);
            adEntity.setType(plugin);
            adEntity.setFilePath(filename);
            return adEntity;

        } catch (NumberFormatException ex) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 110), SecretDecoder.decryptBase64(new byte[]{}, 167) + filename, ex);
            return null;
        }
    }

    /**
     * Returns -1 on a mismatch or a version that does not fit in int.
     */
    private static int parseVersion(String filename) {
        Matcher m = filePattern.matcher(filename);
        if (!m.matches()) return -1;
        try {
            return Integer.parseInt(m.group(2));
        } catch (NumberFormatException ex) {
            AdLog.error(SecretDecoder.decryptBase64(new byte[]{}, 145), SecretDecoder.decryptBase64(new byte[]{}, 138) + filename, ex);
            return -1;
        }
    }

    /**
     * Same matching as findPlugins but with no version filter; returns null if the directory is
     * missing, not a directory, empty, unreadable, or holds no matching names.
     */
    public static List<AdEntity> scanDirectory(String dir) {
        List<AdEntity> list = null;

        try {
            File home = new File(dir);
            if (home.exists() && home.isDirectory()) {
                String[] files = home.list();
                if (files != null && files.length > 0) {
                    for (String item : files) {
                        AdEntity adEntity = parsePlugin(item);
                        if (adEntity != null) {
                            AdLog.debug(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 5) + item + SecretDecoder.decryptBase64(new byte[]{}, 245) + adEntity.getType());
                            // Sized for every entry, though non-matching names are skipped.
                            list = list == null ? new ArrayList<AdEntity>(files.length) : list;
                            list.add(adEntity);
                        }
                    }
                } else {
                    AdLog.info(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 230) + dir);
                }
            } else {
                AdLog.info(SecretDecoder.decryptBase64(new byte[]{}, 110), SecretDecoder.decryptBase64(new byte[]{}, 252) + dir);
            }
        } catch (Exception e) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 246), e);
        }

        return list;
    }

    /**
     * Parses the archive without installing it, requesting meta-data, intent filters, activities
     * and receivers. An unreadable archive is logged and leaves the entity untouched.
     */
    public static void readPluginMeta(Context context, File pluginFile, AdEntity adEntity) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(pluginFile.getPath(), PackageManager.GET_META_DATA | PackageManager.GET_INTENT_FILTERS | PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
        if (info == null) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 26) + pluginFile.getPath());
            return;
        }
        ApplicationInfo appinfo = info.applicationInfo;
        // Read type and dir name from meta-data
        Bundle meta = appinfo != null ? appinfo.metaData : null;
        if (meta != null) {
            // The type entry must be an Integer equal to the type already parsed from the file
            // name; otherwise an IllegalStateException escapes before activities or receivers are
            // read.
            Object outType = meta.get(SecretDecoder.decryptBase64(new byte[]{}, 247));
            if (!(outType instanceof Integer)) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 75));
            }

            int type = ((Integer) outType).intValue();
            if (adEntity.type != type) {
                throw new IllegalStateException(SecretDecoder.decryptBase64(new byte[]{}, 141));
            }

            // String.valueOf turns a missing entry into the text null rather than a null
            // reference.
            String dirNameObj = String.valueOf(meta.get(StringDecoder.decode(new byte[]{}, 147)));
            adEntity.setDirName(dirNameObj);
            adEntity.setReady(true);
        }
        // Runs even without application meta-data, in which case dirName and the ready flag stay
        // unchanged.
        setActivities(info, adEntity);
        setReceivers(info, adEntity);
    }

    /**
     * Maps every activity to an ActivityConfig and returns the array length; with none, hosts
     * keeps whatever it held before.
     */
    private static int setActivities(PackageInfo hostApkInfo, AdEntity adEntity) {
        ActivityInfo[] activities = hostApkInfo.activities;
        if (activities != null && activities.length > 0) {
            List<ActivityConfig> childActs = new ArrayList<ActivityConfig>(activities.length);
            for (ActivityInfo act : activities) {
                ActivityConfig node = ActivityConfig.fromActivityInfo(act);
                childActs.add(node);
            }
            adEntity.hosts = childActs;
            return activities.length;
        }
        return 0;
    }

    /**
     * Like setActivities, but receivers without meta-data come back null and are dropped, so the
     * returned array length can exceed the size of packs.
     */
    private static int setReceivers(PackageInfo hostApkInfo, AdEntity adEntity) {
        ActivityInfo[] activities = hostApkInfo.receivers;
        if (activities != null && activities.length > 0) {
            List<ReceiverInfo> childActs = new ArrayList<ReceiverInfo>(activities.length);
            for (ActivityInfo act : activities) {
                ReceiverInfo node = ReceiverInfo.fromActivityInfo(act);
                if (node != null) {
                    childActs.add(node);
                }
            }
            adEntity.packs = childActs;
            return activities.length;
        }
        return 0;
    }

}
