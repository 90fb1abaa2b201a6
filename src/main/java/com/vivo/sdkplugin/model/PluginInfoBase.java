/*
 * Holds the descriptive fields of a plugin and converts them to and from a flat string map.
 * fillMap writes only non-empty fields. fromMap copies only non-empty values onto an existing
 * object, so missing or blank entries leave current field values untouched. Tags travel as one
 * joined string, built by joinTags and split back into a list by splitTags. resolveAppName and
 * resolveFallbackUrl first look in the shared PluginRegistry singleton, using packageName as the
 * key, before using this object's own values.
 */
package com.vivo.sdkplugin.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 插件基本信息。
 */
public class PluginInfoBase {
    protected String pluginId;
    /**
     * Also used as the lookup key into the shared PluginRegistry by resolveAppName and
     * resolveFallbackUrl.
     */
    protected String packageName;
    protected String versionCode;
    protected String iconUrl;
    protected String appName;
    /**
     * setDownloadUrl never replaces this with an empty value.
     */
    protected String downloadUrl;
    /* 备用下载地址 */
    protected String fallbackUrl;
    /* md5值 */
    protected String md5;
    /* 文件路径 */
    protected String filePath;
    /* 额外信息 */
    protected String extra;
    /* 签名值 */
    protected String signature;
    /* 标签列表 */
    protected ArrayList<String> tags;
    /* 描述信息 */
    protected String description;


    /**
     * 获取应用名称。
     *
     * @return 应用名称。
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 设置应用名称。
     *
     * @param appName 应用名称。
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 获取插件 ID。
     *
     * @return 插件 ID。
     */
    public String getPluginId() {
        return pluginId;
    }

    /**
     * 设置插件签名。
     *
     * @param signature 插件签名值。
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * 获取插件描述信息。
     *
     * @return 插件描述信息。
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置文件路径。
     *
     * @param filePath 文件路径。
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 设置插件描述信息。
     *
     * @param description 插件描述信息。
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置 ID。
     *
     * @param pluginId 插件 ID。
     */
    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * 设置下载链接地址。
     *
     * @param url 下载地址，可能为空，为空时不进行设置也不进行覆盖
     */
    public void setDownloadUrl(String url) {
        // An empty or null argument returns early, so a previously set link survives the call.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.downloadUrl = url;
    }

    /**
     * 获取包名。
     *
     * @return 包名。
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 填充插件信息到 Map 中。
     *
     * @param propertyMap 用于填充的 Map。
     */
    public void fillMap(Map<String, String> propertyMap) {
        // A field is written only when it is non-empty, so absent fields produce no key at all.
        // Entries already in propertyMap under the same key are overwritten.
        if (!TextUtils.isEmpty(pluginId)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 157), pluginId);
        }
        if (!TextUtils.isEmpty(packageName)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 220), packageName);
        }
        if (!TextUtils.isEmpty(versionCode)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 51), versionCode);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 199), iconUrl);
        }
        if (!TextUtils.isEmpty(appName)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 102), appName);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 22), downloadUrl);
        }
        if (!TextUtils.isEmpty(fallbackUrl)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 64), fallbackUrl);
        }
        if (!TextUtils.isEmpty(md5)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 177), md5);
        }
        if (!TextUtils.isEmpty(filePath)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 92), filePath);
        }
        if (!TextUtils.isEmpty(extra)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 75), extra);
        }
        if (!TextUtils.isEmpty(signature)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 197), signature);
        }
        // joinTags returns null for a null or empty list, and an empty string when every tag is
        // blank; the check below skips both.
        String tagStr = joinTags(tags);
        if (!TextUtils.isEmpty(tagStr)) {
            propertyMap.put(SecretDecoder.decode(new byte[0], 91), tagStr);
        }
        if (!TextUtils.isEmpty(description)) {
            propertyMap.put(StringDecoder.decode(new byte[0], 60), description);
        }
    }

    /**
     * 获取应用名称，优先使用注册表中对应插件的名称。
     *
     * @return 应用名称。
     */
    public String resolveAppName() {
        if (!TextUtils.isEmpty(packageName)) {
            // Queries the singleton registry with packageName as the key. A registered entry with
            // a non-empty name takes precedence over this object's own appName.
            PluginInfoBase plugInfo = PluginRegistry.getInstance().getPluginById(packageName);
            if (plugInfo != null) {
                String name = plugInfo.getAppName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        // Reached when packageName is empty, no registry entry is found, or that entry's name is
        // empty.
        return this.appName;
    }

    /**
     * 解析备用下载链接。
     *
     * @return 备用下载链接。
     */
    public String resolveFallbackUrl() {
        if (!TextUtils.isEmpty(packageName)) {
            PluginInfoBase plugInfo = PluginRegistry.getInstance().getPluginById(packageName);
            if (plugInfo != null) {
                // Unlike resolveAppName, a registry hit wins even when its fallbackUrl is null or
                // empty. This object's own value is used only when there is no hit.
                return plugInfo.fallbackUrl;
            }
        }
        return this.fallbackUrl;
    }

    /**
     * 设置标签列表。
     *
     * @param tags 标签列表。
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * 从 Map 中解析插件信息。
     *
     * @param propertyMap Map 中的插件信息。
     * @param obj         用于接收解析结果的对象。
     */
    public static void fromMap(Map<String, String> propertyMap, PluginInfoBase obj) {
        // A null or empty map leaves obj untouched. Otherwise obj must be non-null, since setters
        // are called on it directly.
        if (propertyMap != null && propertyMap.size() > 0) {
            String pluginId = propertyMap.get(SecretDecoder.decode(new byte[0], 235));
            // Only non-empty values are copied, so a field already set on obj is kept when its key
            // is missing or blank. The same pattern applies to every field below.
            if (!TextUtils.isEmpty(pluginId)) {
                obj.setPluginId(pluginId);
            }
            String packageName = propertyMap.get(SecretDecoder.decode(new byte[0], 231));
            if (!TextUtils.isEmpty(packageName)) {
                obj.setPackageName(packageName);
            }
            String versionCode = propertyMap.get(SecretDecoder.decode(new byte[0], 55));
            if (!TextUtils.isEmpty(versionCode)) {
                obj.setVersionCode(versionCode);
            }
            String iconUrl = propertyMap.get(StringDecoder.decode(new byte[0], 26));
            if (!TextUtils.isEmpty(iconUrl)) {
                obj.setIconUrl(iconUrl);
            }
            String appName = propertyMap.get(SecretDecoder.decode(new byte[0], 172));
            if (!TextUtils.isEmpty(appName)) {
                obj.setAppName(appName);
            }
            String downloadUrl = propertyMap.get(StringDecoder.decode(new byte[0], 147));
            if (!TextUtils.isEmpty(downloadUrl)) {
                obj.setDownloadUrl(downloadUrl);
            }
            String fallbackUrl = propertyMap.get(StringDecoder.decode(new byte[0], 105));
            if (!TextUtils.isEmpty(fallbackUrl)) {
                obj.setFallbackUrl(fallbackUrl);
            }
            String md5 = propertyMap.get(StringDecoder.decode(new byte[0], 219));
            if (!TextUtils.isEmpty(md5)) {
                obj.setMd5(md5);
            }
            String filePath = propertyMap.get(StringDecoder.decode(new byte[0], 43));
            if (!TextUtils.isEmpty(filePath)) {
                obj.setFilePath(filePath);
            }
            String extra = propertyMap.get(SecretDecoder.decode(new byte[0], 124));
            if (!TextUtils.isEmpty(extra)) {
                obj.setExtra(extra);
            }
            String signature = propertyMap.get(SecretDecoder.decode(new byte[0], 98));
            if (!TextUtils.isEmpty(signature)) {
                obj.setSignature(signature);
            }
            String tagStr = propertyMap.get(StringDecoder.decode(new byte[0], 21));
            if (!TextUtils.isEmpty(tagStr)) {
                // splitTags drops blank pieces, so a string made only of separators gives an empty
                // list. That list is then ignored rather than replacing existing tags.
                ArrayList<String> tags = splitTags(tagStr);
                if (tags != null && tags.size() > 0) {
                    obj.setTags(tags);
                }
            }
            String description = propertyMap.get(StringDecoder.decode(new byte[0], 222));
            if (!TextUtils.isEmpty(description)) {
                obj.setDescription(description);
            }
        }
    }

    /**
     * 连接标签列表。
     *
     * @param tags 标签列表。
     * @return 连接后的标签字符串；列表为空时返回 null。
     */
    private static String joinTags(ArrayList<String> tags) {
        // Each non-empty tag is followed by the separator, so a non-empty result always ends with
        // one. For example, tags a, blank, b produce a, separator, b, separator.
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    sb.append(tag);
                    sb.append(StringDecoder.decode(new byte[0], 165));
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 分割标签字符串。
     *
     * @param strTags 标签字符串。
     * @return 分割后的标签列表；输入为空时返回 null。
     */
    private static ArrayList<String> splitTags(String strTags) {
        if (TextUtils.isEmpty(strTags)) {
            return null;
        }
        ArrayList<String> tags = new ArrayList<>();
        // String.split treats the decoded separator as a regular expression and discards trailing
        // empty strings. The loop then skips any remaining blank pieces, so doubled or leading
        // separators add no empty tags.
        String[] tagArr = strTags.split(SecretDecoder.decode(new byte[0], 127));
        if (tagArr != null && tagArr.length > 0) {
            for (String tag : tagArr) {
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                }
            }
        }
        // Once the input is non-empty, the result is a list that is never null but may be empty.
        return tags;
    }

    /**
     * 设置 MD5 值。
     *
     * @param md5 MD5 值。
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * 设置包名。
     *
     * @param packageName 包名。
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置额外信息。
     *
     * @param extra 额外信息。
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 设置图标 URL。
     *
     * @param iconUrl 图标 URL。
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 设置备用下载链接。
     *
     * @param fallbackUrl 备用下载链接。
     */
    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * 设置版本号。
     *
     * @param versionCode 版本号。
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
