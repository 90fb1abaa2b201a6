/*
 * Builds an ad item from a JSON object. The AdNotice superclass constructor reads the object
 * first, then each field here is read through JsonParserUtil under a key produced at runtime by
 * one of the two decoder helpers. Some scalars get explicit fallbacks when their key is absent.
 * The permission list is built from a JSON array, and entries that fail to parse are skipped. The
 * getters expose the stored values unchanged, and toString joins a subset of them with decoded
 * labels.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends AdNotice {

    private String appName;
    private long size;
    private int versionCode;
    private String packageName;
    private String iconUrl;
    private String detailUrl;
    private int maxCount;
    private float rating;
    private String category;
    private int status;
    private String source;

    /**
     * The -1 here matches the fallback the constructor passes when the key is absent, so -1 is the
     * value callers see for a missing sort order.
     */
    private int sortOrder = -1;
    private int type;
    private int enabled;

    private String title;
    private String summary;
    private String logoUrl;
    private String coverUrl;
    private String videoUrl;

    private String extra;
    private List<Permission> permissions;

    private int guide;

    /**
     * The deliver argument is used only to choose the fallback for maxCount. It is not stored.
     */
    public AdItem(JSONObject jsonObject, int deliver) {
        super(jsonObject);
        appName = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 65), jsonObject);
        size = JsonParserUtil.getLong(StringDecoder.decryptBase64(new byte[] {}, 13), jsonObject);
        versionCode = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 209), jsonObject);
        packageName = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 199), jsonObject);
        iconUrl = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 33), jsonObject);
        // read, but the value is not kept
        JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 103), jsonObject);
        detailUrl = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 196), jsonObject);
        // This is the fallback used only when the key is absent. For example, deliver 2 gives 127,
        // while deliver 0, 1 or any other value gives 511.
        int defaultCount = deliver == 2 ? 127 : 511;
        maxCount = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 246), jsonObject, defaultCount);

        // A missing rating reads as 0, so callers cannot tell an absent rating from a real zero.
        rating = JsonParserUtil.getFloat(SecretDecoder.decryptBase64(new byte[] {}, 36), jsonObject, 0);
        category = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 41), jsonObject);
        status = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 76), jsonObject);
        source = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 56), jsonObject);

        sortOrder = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 110), jsonObject, -1);
        type = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 129), jsonObject, 0);
        enabled = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 226), jsonObject, 0);
        title = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 18), jsonObject);
        summary = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 208), jsonObject);
        logoUrl = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 91), jsonObject);
        coverUrl = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 39), jsonObject);
        videoUrl = JsonParserUtil.getString(StringDecoder.decryptBase64(new byte[] {}, 77), jsonObject);
        extra = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[] {}, 192), jsonObject);

        // The list is created before the lookup, so getPermissions never returns null. It is empty
        // when the array key is missing or every entry fails.
        permissions = new ArrayList<Permission>();
        JSONArray permissionArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[] {}, 73), jsonObject);
        if (permissionArray != null) {
            for (int i = 0; i < permissionArray.length(); i++) {
                // Each element is wrapped on its own. If getJSONObject throws because an element
                // is not an object, or the Permission constructor throws, only that entry is
                // dropped and the rest keep their array order.
                try {
                    Permission permission = new Permission(permissionArray.getJSONObject(i));
                    permissions.add(permission);
                } catch (Exception e) {
                }
            }
        }

        // The fallback is 0, so isGuide stays false unless the JSON carries exactly 1.
        guide = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 157), jsonObject, 0);
    }

    @Override
    public String getName() {
        return videoUrl;
    }

    public String getSource() {
        return source;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
    public String getCoverUrl() {
        return coverUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getCategory() {
        return category;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * This returns the field itself, so a caller that changes the list also changes this item.
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }
    public float getRating() {
        return rating;
    }
    public long getSize() {
        return size;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
    public String getExtra() {
        return extra;
    }

    /**
     * Any nonzero value counts as enabled, e.g. 1, 2 or -1. The fallback 0 reads as disabled.
     */
    public boolean isEnabled() {
        return enabled != 0;
    }

    /**
     * Unlike isEnabled, only the exact value 1 counts. For example, 2 gives false here even though
     * it would be true for enabled.
     */
    public boolean isGuide() {
        return guide == 1;
    }

    @Override
    public String toString() {
        // The labels are decoded again on every call. The output includes the superclass
        // getPlainText but leaves out title, summary, logo, cover, video, extra and permissions.
        return SecretDecoder.decryptBase64(new byte[] {}, 156) + appName + '\'' +
                StringDecoder.decryptBase64(new byte[] {}, 62) + size +
                StringDecoder.decryptBase64(new byte[] {}, 231) + versionCode +
                StringDecoder.decryptBase64(new byte[] {}, 106) + iconUrl + '\'' +
                SecretDecoder.decryptBase64(new byte[] {}, 230) + detailUrl + '\'' +
                StringDecoder.decryptBase64(new byte[] {}, 41) + maxCount +
                StringDecoder.decryptBase64(new byte[] {}, 114) + rating +
                SecretDecoder.decryptBase64(new byte[] {}, 165) + category +
                SecretDecoder.decryptBase64(new byte[] {}, 171) + status +
                StringDecoder.decryptBase64(new byte[] {}, 103) + source +
                SecretDecoder.decryptBase64(new byte[] {}, 75) + type +
                StringDecoder.decryptBase64(new byte[] {}, 13) + getPlainText() +
                '}';
    }
}
