/*
 * Models an ad slot parsed from JSON: app and link fields, type ids, at most one splash and one
 * banner ad, and slot entries grouped by group id. The constructor keeps the raw JSON string. When
 * a RemoteAdConfig is given, it passes that config's ad format to every parsed ad and slot entry.
 * sourceType, default 1, selects whether getUrl and getBackupUrl return the web or the deep link,
 * and any other value gives an empty string. After construction, sourceType, enabled, loaded and
 * shownFlag change only through their setters and markShown.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlot implements Serializable {
    private String rawJson;

    private String appId;

    private String packageName;

    private String webUrl;

    private String deepLink;

    private long timestamp;

    private List<Integer> typeIds;

    /**
     * 1 selects the web URLs and 2 the deep links in getUrl and getBackupUrl; changed by
     * setSourceType.
     */
    private int sourceType = 1;

    private boolean loaded = false;

    private String backupDeepLink;

    private String backupWebUrl;

    private String slotName = "";

    private int shownFlag;

    private String description;

    private int maxCount;

    private boolean enabled = true;

    private BaseAd splashAd;

    private BaseAd bannerAd;

    private ArrayList<String> tagList;

    /**
     * Keyed in the order groups are read; a repeated group id replaces the earlier list but keeps
     * its first position.
     */
    private LinkedHashMap<Integer, LinkedList<AdSlotInfo>> adItemsByGroup;

    public AdSlot(JSONObject json, RemoteAdConfig config) {
        // json must be non-null; toString is the first call on it, so a null json throws here.
        this.rawJson = json.toString();
        this.appId = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 70), json);
        this.packageName = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 182), json);
        this.webUrl = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 126), json);
        this.deepLink = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 64), json);
        this.timestamp = JsonParserUtil.getLong(SecretDecoder.decode(new byte[]{}, 94), json, 0);
        this.backupDeepLink = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 224), json);
        this.backupWebUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 20), json);
        this.slotName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 37), json);
        this.shownFlag = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 155), json, 0);
        this.description = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 202), json);
        // Defaults to 5 when the key is missing.
        this.maxCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 96), json, 5);
        JSONArray types = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 67), json);
        // typeIds stays null when the array is absent.
        if (types != null) {
            this.typeIds = JsonArrayUtil.toIntList(types);
        }
        JSONArray ads = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 149), json);
        if (ads != null && ads.length() > 0) {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                if (ad != null) {
                    BaseAd baseAd = new BaseAd(ad);
                    // Display modes 0 and 1 go to splashAd and 2 to bannerAd, and a later ad of
                    // the same kind overwrites an earlier one. Ads with other modes are kept in
                    // neither field, though they still receive the strategy mode.
                    if (baseAd.getDisplayMode() == 0 || baseAd.getDisplayMode() == 1) {
                        this.splashAd = baseAd;
                    } else if (baseAd.getDisplayMode() == 2) {
                        this.bannerAd = baseAd;
                    } else {
                        baseAd.getDisplayMode();
                    }
                    if (config != null) {
                        baseAd.setStrategyMode(config.getAdFormat());
                    }
                }
            }
        }
        JSONArray groups = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 138), json);
        // adItemsByGroup and tagList stay null unless the group array exists and is non-empty.
        if (groups != null && groups.length() > 0) {
            this.adItemsByGroup = new LinkedHashMap<Integer, LinkedList<AdSlotInfo>>();
            this.tagList = new ArrayList<String>();
            for (int i2 = 0; i2 < groups.length(); i2++) {
                JSONObject groupObj = groups.optJSONObject(i2);
                int groupId = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 128), groupObj);
                JSONArray items = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 156), groupObj);
                LinkedList<AdSlotInfo> itemList = new LinkedList<AdSlotInfo>();
                // A group with no item array is left out of the map entirely.
                if (items != null) {
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject itemObj = items.optJSONObject(j);
                        AdSlotInfo slotInfo = new AdSlotInfo(itemObj);
                        String tag = slotInfo.getPlacementId();
                        // Only entries passing isValidSize add their placement id to tagList, but
                        // every entry joins the group list, so tagList can be shorter than the
                        // total entry count.
                        if (slotInfo.isValidSize()) {
                            this.tagList.add(tag);
                        }
                        itemList.add(slotInfo);
                        if (config != null) {
                            slotInfo.setStrategyMode(config.getAdFormat());
                        }
                    }
                    this.adItemsByGroup.put(groupId, itemList);
                }
            }
        }
    }

    public BaseAd getSplashAd() {
        return this.splashAd;
    }

    public BaseAd getBannerAd() {
        return this.bannerAd;
    }

    public ArrayList<String> getTagList() {
        return this.tagList;
    }

    public LinkedHashMap<Integer, LinkedList<AdSlotInfo>> getAdItemsByGroup() {
        return this.adItemsByGroup;
    }

    public String getUrl() {
        if (this.sourceType == 1) {
            return this.webUrl;
        }
        if (this.sourceType == 2) {
            return this.deepLink;
        }
        return "";
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getBackupUrl() {
        if (this.sourceType == 1) {
            return this.backupWebUrl;
        }
        if (this.sourceType == 2) {
            return this.backupDeepLink;
        }
        return "";
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getDescription() {
        return this.description;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public List<Integer> getTypeIds() {
        return this.typeIds;
    }

    public String getSlotName() {
        return this.slotName;
    }

    /**
     * Sets shownFlag to 1 and returns 1 whatever its previous value.
     */
    public int markShown() {
        this.shownFlag = 1;
        return 1;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public void setLoaded(boolean isLoaded) {
        this.loaded = isLoaded;
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLoaded() {
        return this.loaded;
    }
}
