/*
 * Turns one server JSON object into a set of ad settings and exposes them through getters. The
 * JSON constructor reads each scalar with a fallback default when its key is absent, and parses
 * nested objects and arrays into helper types (slots, templates, layout configs, channel configs,
 * dimensions). While it runs, it also pushes some values into process-wide singletons:
 * SettingsManager, FileCacheManager and PlacementUtil. So creating an instance changes shared
 * state as well as producing a value object. The boolean accessors turn stored int flags into
 * booleans by comparing them with 1, 2 or 0. applyForAdType can be called later to push one of two
 * stored intervals into SettingsManager.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.core.AppContextHolder;
import app.crypto.StringDecoder;
import app.util3.LogUtils;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.cache.FileCacheManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.JsonMapUtil;
import com.vivo.mobilead.util.PlacementUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if every
 * non-transient nested config type and collection held in the fields below is serializable too.
 */
public class RemoteAdConfig implements Serializable {
    /**
     * Falls back to 3 when the JSON has no value for its key.
     */
    private int retryCount;
    /**
     * Read with getLong and a default of 1800; the value is stored as read, with no unit
     * conversion.
     */
    private long cacheExpireMs;

    private int enableAd;
    private int adCount;
    /**
     * This initializer survives only for instances made with the protected no-arg constructor; the
     * JSON constructor always overwrites it, with 0 as its fallback.
     */
    private int autoPlay = 0;
    private int exposureDelay;
    private int adSource;
    private String reportUrl;
    private int clickLimit;
    private int bannerCount;
    private int adSize;
    private int enableSplash;
    private int enableDeepLink;
    private int displayMode;
    private int countdown;

    private int cacheCount;
    private int autoClose;

    private int cacheLimit;
    private int cachePolicy;
    private int interactive;
    private int hasCover;
    private int splashTimeout;
    /**
     * The initializer of 0 applies only to the no-arg constructor; the JSON constructor falls back
     * to 1 when the key is missing.
     */
    private int bidMode = 0;
    private int useNewSdk;
    private int maxExposure;
    private int cookieAccess;
    /**
     * Stays null unless the JSON carries a non-empty string for its key, which is why
     * getExtraParam checks for null before reading it.
     */
    private Map<String, Object> extraParams;
    private int splashLevel;
    private int playTimeout;
    private int autoPlayEnabled;
    private int retentionDays;
    private int maxShowCount;
    private int autoLoad;
    private int sampleRate;
    private int bannerLevel;
    private int priority;
    private int adFormat;
    private int loadCount;
    private int viewLimit;
    private int skipTime;
    private int authRequired;
    private int maxConcurrent;
    private int defaultTimeout;
    private int rotationDuration;
    private int adScene;
    private int maxDuration;
    /**
     * Only the value 1 makes isPreloadEnabled return true.
     */
    private int preloadEnabled = 0;
    private int pollCount;

    /**
     * Defaults to 180 when absent; applyForAdType copies it into SettingsManager only for ad type
     * 5.
     */
    private int lowInterval;
    /**
     * Defaults to 0 when absent; applyForAdType copies it into SettingsManager only for ad type 9.
     */
    private int highInterval;
    private int closeDelay;
    private int bannerLimit;
    private int rewardType;
    private int pageCount;
    private int fallbackType;

    private int sendInterval;
    private int timeoutSec;

    private int showWhileLoading;
    private int soundMode;
    private int playLimit;

    private int fetchTimeout;
    private int cacheSize;
    private int refreshInterval;
    private int intervalSeconds;
    private int requestTimeout;
    private int limitNum;
    private int cooldown;
    private int maxShowTimes;
    private int playMode;
    private int cacheTtl;
    private int refreshCount;
    private int templateType;

    /**
     * Boxed so that null can mean the key was absent or explicitly JSON null, rather than a
     * numeric 0.
     */
    private Integer repeatCount;

    /**
     * After the JSON constructor this is never null: it holds an empty HashMap when the source
     * text is empty or cannot be mapped.
     */
    private Map<String, Object> extraMap;

    private AdErrorInfo2 nativeConfig;
    private LayoutConfig videoConfig;
    /**
     * Null when the source array is missing or empty; otherwise keyed by an int read from each
     * item, and a later item with the same key replaces an earlier one.
     */
    private HashMap<Integer, LayoutConfig> videoConfigs;
    private AdDisplayConfig splashConfig;
    private DeepLinkConfig interactConfig;
    private AdTiming rewardConfig;
    private AdResource bannerConfig;
    private Dimensions playerConfig;

    private List<AdMaterial> templates;
    private List<IdListConfig> clickables;
    private List<SlotItem> slots;
    private List<RangeItem> materials;
    private AdWrapper videoOptions;
    /**
     * Keyed by AdDimension.width. It is null when the array is absent, and an empty map when the
     * array is present but has no usable entries.
     */
    private HashMap<Integer, AdDimension> adItemMap;

    /**
     * Always non-null after the JSON constructor, and keyed by ChannelConfig.getType(); two
     * channels with the same type leave only the last one.
     */
    private HashMap<Integer, ChannelConfig> adInfoMap;
    private String pageUrl;
    private String deeplinkUrl;
    private String placementId;
    private String posId;
    private int adTypeCode;

    public int getRetryCount() {
        return retryCount;
    }

    public long getCacheExpireMs() {
        return cacheExpireMs;
    }

    /**
     * Pushes an interval into the SettingsManager singleton. Type 9 sets the high interval and
     * type 5 sets the low interval; any other type, such as 2, changes nothing. It reads fields
     * set by the JSON constructor, so on a no-arg instance it pushes 0.
     */
    public void applyForAdType(int adType) {
        if (adType == 9) {
            SettingsManager.getInstance().setHighInterval(this.highInterval);
        } else if (adType == 5) {
            SettingsManager.getInstance().setLowInterval(this.lowInterval);
        }

    }

    public AdResource getBannerConfig() {
        return this.bannerConfig;
    }

    public List<AdMaterial> getTemplates() {
        return this.templates;
    }

    public int getSendInterval() {
        return this.sendInterval;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public AdErrorInfo2 getNativeConfig() {
        return this.nativeConfig;
    }

    public int getRequestTimeout() {
        return this.requestTimeout;
    }

    public int getMaxShowCount() {
        return this.maxShowCount;
    }

    public int getMaxShowTimes() {
        return this.maxShowTimes;
    }

    public LayoutConfig getVideoConfig() {
        return this.videoConfig;
    }

    public String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public int getRetentionDays() {
        return this.retentionDays;
    }

    /**
     * The key here is the literal "cookieAccess" with a default of 0. Only exactly 1 returns true,
     * so a value of 2 reads as disabled.
     */
    public boolean isCookieAccessEnabled() {
        return this.cookieAccess == 1;
    }

    public int getMaxExposure() {
        return this.maxExposure;
    }

    public int getAdFormat() {
        return this.adFormat;
    }

    public HashMap<Integer, LayoutConfig> getVideoConfigs() {
        return this.videoConfigs;
    }

    public HashMap<Integer, ChannelConfig> getAdInfoMap() {
        return this.adInfoMap;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public int getSplashTimeout() {
        return this.splashTimeout;
    }

    /**
     * Callers must handle null, which is returned when the JSON had no value or a JSON null for
     * the key.
     */
    public Integer getRepeatCount() {
        return this.repeatCount;
    }

    public int getExposureDelay() {
        return this.exposureDelay;
    }

    public int getPlayTimeout() {
        return this.playTimeout;
    }

    public int getBannerLimit() {
        return this.bannerLimit;
    }

    public int getSkipDelay() {
        // The field is declared just below this getter; Java permits the forward reference because
        // fields are initialized before any method runs.
        return this.skipDelay;
    }

    /**
     * Filled by the JSON constructor with a default of 0.
     */
    private int skipDelay;

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getCloseDelay() {
        return this.closeDelay;
    }

    public int getCooldown() {
        return this.cooldown;
    }

    public int getLimitNum() {
        return this.limitNum;
    }

    public int getCountdown() {
        return this.countdown;
    }

    /**
     * Looks up one entry of extraParams under a key from SecretDecoder and returns it only if it
     * is a String. A missing map, a missing entry or a non-string value such as a number all give
     * the empty string, never null. The instanceof test already rejects null, so the explicit null
     * check adds nothing to the result.
     */
    public String getExtraParam() {
        if (this.extraParams != null) {
            Object value = this.extraParams.get(SecretDecoder.decryptBase64(new byte[]{}, 200));
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }

        return "";
    }

    /**
     * The constructor falls back to 1, so auto-load reads as enabled when the key is missing.
     */
    public boolean isAutoLoad() {
        return this.autoLoad == 1;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public int getFallbackType() {
        return this.fallbackType;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getPosId() {
        return this.posId;
    }

    public int getViewLimit() {
        return this.viewLimit;
    }

    public int getCachePolicy() {
        return this.cachePolicy;
    }

    public int getIntervalSeconds() {
        return this.intervalSeconds;
    }

    public int getPlayLimit() {
        return this.playLimit;
    }

    public AdDisplayConfig getSplashConfig() {
        return this.splashConfig;
    }

    public int getAdScene() {
        return this.adScene;
    }

    public int getLoadCount() {
        return this.loadCount;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getBidMode() {
        return this.bidMode;
    }

    public int getMaxConcurrent() {
        return this.maxConcurrent;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public List<IdListConfig> getClickables() {
        return this.clickables;
    }

    public List<RangeItem> getMaterials() {
        return this.materials;
    }

    public int getCacheCount() {
        return this.cacheCount;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }

    public int getClickLimit() {
        return this.clickLimit;
    }

    public int getRewardType() {
        return this.rewardType;
    }

    public AdTiming getRewardConfig() {
        return this.rewardConfig;
    }

    public int getBannerCount() {
        return this.bannerCount;
    }

    public int getPollCount() {
        return this.pollCount;
    }

    public AdWrapper getVideoOptions() {
        return this.videoOptions;
    }

    /**
     * True only for exactly 1; the constructor default is 0.
     */
    public boolean isAutoPlay() {
        return this.autoPlay == 1;
    }

    public int getRefreshCount() {
        return this.refreshCount;
    }

    public int getSoundMode() {
        return this.soundMode;
    }

    public int getSplashLevel() {
        return this.splashLevel;
    }

    public int getDefaultTimeout() {
        return this.defaultTimeout;
    }

    public int getAdSource() {
        return this.adSource;
    }

    public int getAdTypeCode() {
        return this.adTypeCode;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public int getPlayMode() {
        return this.playMode;
    }

    public Dimensions getPlayerConfig() {
        return this.playerConfig;
    }

    public int getRotationDuration() {
        return this.rotationDuration;
    }

    public DeepLinkConfig getInteractConfig() {
        return this.interactConfig;
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    public int getAdSize() {
        return this.adSize;
    }

    public Map<String, Object> getExtraMap() {
        return this.extraMap;
    }

    /**
     * The backing field is declared after the constructor and filled from JSON with a default of
     * 0.
     */
    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getTimeoutSec() {
        return this.timeoutSec;
    }

    public int getBannerLevel() {
        return this.bannerLevel;
    }

    /**
     * True only for exactly 1; a missing key gives 0 and so false.
     */
    public boolean isPreloadEnabled() {
        return this.preloadEnabled == 1;
    }

    /**
     * Checked together with isDisplayModeTwo: the default of 0, or any value other than 1 and 2,
     * makes both return false.
     */
    public boolean isDisplayModeOne() {
        return this.displayMode == 1;
    }

    /**
     * The int width is autoboxed as the map key. The result is null both when no dimension array
     * was supplied and when no entry has that width.
     */
    public AdDimension getAdDimension(int width) {
        return this.adItemMap != null ? this.adItemMap.get(width) : null;
    }

    /**
     * Leaves every field at its Java default or initializer: all lists and maps are null, and no
     * singleton is touched. Any getter that returns a collection therefore yields null here.
     */
    protected RemoteAdConfig() {
    }

    /**
     * Reads settings in a fixed order that matters in places. adSource must be read before the
     * countdown and timeout branch, placementId and posId before PlacementUtil.update, and the
     * extraMap fallback after its parse. adType chooses the maxShowCount default and whether
     * videoOptions is built; variant matters only when adType is 4.
     */
    public RemoteAdConfig(JSONObject json, int adType, boolean variant) {
        this.enableAd = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 20), json, 0);
        this.intervalSeconds = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 149), json, 0);
        this.interactive = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 191), json, 0);
        this.displayMode = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 101), json, 0);
        // Unlike most counters here, this one falls back to 2 rather than 0.
        this.cacheCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 98), json, 2);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 170), json, 0);
        this.adCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 223), json, 0);
        // Both this value and the next fall back to 15 when their keys are absent.
        this.cooldown = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 98), json, 15);
        this.closeDelay = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 36), json, 15);
        JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 101), json, 0);
        JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 150), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 137), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 143), json, 300000);
        JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 86), json, 0);
        JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 103), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 126), json, 0);
        // Falls back to 1 when absent, so at least one load is implied by default.
        this.loadCount = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 150), json, 1);
        this.cacheSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 127), json, 80);
        this.timeoutSec = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 73), json, 5);
        this.highInterval = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 1), json, 0);
        this.autoLoad = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 199), json, 1);
        this.lowInterval = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 148), json, 180);
        this.refreshInterval = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 243), json, 60);
        this.rotationDuration = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 96), json, 0);
        this.maxExposure = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 233), json, 0);
        this.splashLevel = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 129), json, 0);
        this.skipTime = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 9), json, 0);
        this.requestTimeout = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 111), json, 0);
        JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 19), json, 0);
        this.authRequired = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 182), json, 0);
        // This key is a plain literal, unlike the neighbouring keys that come from the decoders.
        this.cookieAccess = JsonParserUtil.getInt("cookieAccess", json, 0);
        // After this block slots is never null. It holds either the parsed entries or, when the
        // array is missing or empty, one default slot built from 10, a decoded text and 6.
        JSONArray slotArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 38), json);
        this.slots = new ArrayList<>();
        if (slotArray != null && slotArray.length() > 0) {
            for (int index = 0; index < slotArray.length(); ++index) {
                try {
                    JSONObject slotJson = slotArray.getJSONObject(index);
                    // Each slot defaults to 10 and 6 for its two numbers when the entry lacks
                    // them, matching the fallback slot below.
                    int firstValue = slotJson.optInt(SecretDecoder.decryptBase64(new byte[]{}, 168), 10);
                    int secondValue = slotJson.optInt(StringDecoder.decode(new byte[]{}, 221), 6);
                    String slotText = slotJson.optString(SecretDecoder.decryptBase64(new byte[]{}, 221),
                            SecretDecoder.decryptBase64(new byte[]{}, 225));
                    // SlotItem takes the text between the two numbers, so the secondValue read
                    // first is passed last.
                    this.slots.add(new SlotItem(firstValue, slotText, secondValue));
                } catch (JSONException ignored) {
                    // malformed entries are skipped
                }
            }
        } else {
            // This fallback applies only when there is no array or it is empty. If the array has
            // entries but every one throws JSONException, slots stays empty.
            this.slots.add(new SlotItem(10, SecretDecoder.decryptBase64(new byte[]{}, 64), 6));
        }

        // default for maxShowCount depends on the ad type
        int defaultShowCount = adType == 2 ? 383 : (adType == 4 && variant || adType == 9 ? 447 : 511);
        this.adSource = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 109), json, 0);
        this.maxShowCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 153), json, defaultShowCount);
        String timeoutKey;
        int timeoutDefault;
        // adSource chooses both the countdown key and its default (15 against 30) and the timeout
        // key and its default (10 against 12). For example, adSource 1 with neither key present
        // gives countdown 15 and defaultTimeout 10, while adSource 0 gives 30 and 12.
        if (this.adSource == 1) {
            this.countdown = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 184), json, 15);
            timeoutKey = StringDecoder.decode(new byte[]{}, 78);
            timeoutDefault = 10;
        } else {
            this.countdown = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 0), json, 30);
            timeoutKey = SecretDecoder.decryptBase64(new byte[]{}, 202);
            timeoutDefault = 12;
        }
        // Both timeoutKey and timeoutDefault are always assigned by one of the two branches above,
        // so this read is definitely initialized.
        this.defaultTimeout = JsonParserUtil.getInt(timeoutKey, json, timeoutDefault);
        // Feeds getRetryCount; the default of 3 applies when the key is absent.
        this.retryCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 254), json, 3);
        this.reportUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 104), json);
        this.cacheExpireMs = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 82), json, 1800L);
        this.exposureDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 30), json, 0);
        this.clickLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 222), json, 0);
        this.viewLimit = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 90), json, 0);
        this.playLimit = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 177), json, 0);
        this.bannerCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 11), json, 0);
        JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 0), json, 200);
        this.adSize = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 109), json, 0);
        this.hasCover = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 104), json, 1);
        this.enableSplash = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 238), json, 0);
        this.sendInterval = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 187), json, 0);
        // Falls back to 1, not 0, when absent.
        this.sampleRate = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 24), json, 1);
        this.limitNum = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 190), json, 0);
        this.maxConcurrent = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 94), json, 0);
        // Falls back to 5 when absent.
        this.retentionDays = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 234), json, 5);
        // nativeConfig stays null when the JSON has no object for this key, so getNativeConfig can
        // return null.
        JSONObject nativeJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 14), json);
        if (nativeJson != null) {
            this.nativeConfig = new AdErrorInfo2(nativeJson);
        }
        // templates stays null when the array is missing or empty, and is never an empty list. An
        // entry that throws JSONException is logged and skipped, and the remaining entries are
        // still read.
        JSONArray templateArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 167), json);
        if (templateArray != null && templateArray.length() > 0) {
            this.templates = new ArrayList<>(templateArray.length());

            for (int index = 0; index < templateArray.length(); ++index) {
                try {
                    JSONObject templateJson = templateArray.getJSONObject(index);
                    if (templateJson != null) {
                        this.templates.add(new AdMaterial(templateJson));
                    }
                } catch (JSONException e) {
                    LogUtils.e(SecretDecoder.decryptBase64(new byte[]{}, 189), "", e);
                }
            }
        }

        this.priority = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 77), json, 0);
        this.sortOrder = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 167), json, 0);
        JSONObject videoJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 5), json);
        if (videoJson != null) {
            this.videoConfig = new LayoutConfig(videoJson);
        }
        // Array elements that are not JSON objects are skipped quietly via optJSONObject, and so
        // are items whose nested object is missing.
        JSONArray videoArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 30), json);
        if (videoArray != null && videoArray.length() > 0) {
            this.videoConfigs = new HashMap<>();

            for (int index = 0; index < videoArray.length(); ++index) {
                JSONObject itemJson = videoArray.optJSONObject(index);
                if (itemJson != null) {
                    int configKey = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 155), itemJson);
                    JSONObject configJson = JsonParserUtil.getObject(SecretDecoder.decryptBase64(new byte[]{}, 158), itemJson);
                    if (configJson != null) {
                        LayoutConfig layoutConfig = new LayoutConfig(configJson);
                        this.videoConfigs.put(configKey, layoutConfig);
                    }
                }
            }
        }

        this.autoClose = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 213), json, 0);
        // JsonMapUtil.toMap is called only for non-empty text, so an absent or empty string leaves
        // extraParams null.
        String paramsText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 167), json);
        if (!TextUtils.isEmpty(paramsText)) {
            this.extraParams = JsonMapUtil.toMap(paramsText, 10);
        }

        String extraText = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 227), json);
        if (!TextUtils.isEmpty(extraText)) {
            this.extraMap = JsonMapUtil.toMap(extraText, 10);
        }

        // Guarantees getExtraMap never returns null for JSON-built instances. This covers both
        // empty text and a null result from toMap.
        if (this.extraMap == null) {
            this.extraMap = new HashMap<>();
        }

        // A side effect on the SettingsManager singleton: a missing key pushes -1. It happens on
        // every construction, even if the instance is later discarded.
        SettingsManager.getInstance().setExpireTime(JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 11), json, -1L));
        this.pollCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 32), json, 0);
        this.autoPlayEnabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 194), json, 1);
        this.splashTimeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 127), json, 0);
        this.skipDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 132), json, 0);
        this.bannerLimit = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 222), json, 0);
        JSONObject rewardJson = JsonParserUtil.getObject(SecretDecoder.decryptBase64(new byte[]{}, 170), json);
        if (rewardJson != null) {
            this.rewardConfig = new AdTiming(rewardJson);
        }
        this.playMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 122), json, 0);
        this.maxDuration = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 65), json, 0);
        this.enableDeepLink = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 202), json, 1);
        JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 210), json, -1);
        this.bannerLevel = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 58), json, 6);
        this.useNewSdk = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 77), json, 0);
        // Each of the next three values is stored and then pushed into the FileCacheManager
        // singleton right away. Defaults of 10, 3000 and 4320 therefore reach the shared cache
        // whenever their keys are absent.
        this.cacheLimit = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 63), json, 10);
        FileCacheManager.getInstance().setConcurrentDownloads(this.cacheLimit);
        this.fetchTimeout = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 22), json, 3000);
        FileCacheManager.getInstance().setMaxSize(this.fetchTimeout);
        this.cacheTtl = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 177), json, 4320);
        FileCacheManager.getInstance().setExpireDays(this.cacheTtl);
        // Created before parsing, so the map exists even when the channel array is missing.
        this.adInfoMap = new HashMap<>();
        JSONArray channelArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 173), json);
        if (channelArray != null) {
            // The length is read once, and entries that throw JSONException are skipped without
            // logging.
            int length = channelArray.length();

            for (int index = 0; index < length; ++index) {
                try {
                    JSONObject channelJson = channelArray.getJSONObject(index);
                    if (channelJson != null) {
                        ChannelConfig channelConfig = new ChannelConfig(channelJson);
                        this.adInfoMap.put(channelConfig.getType(), channelConfig);
                    }
                } catch (JSONException ignored) {
                    // malformed entries are skipped
                }
            }
        }

        this.placementId = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 182), json);
        this.posId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 233), json);
        this.adTypeCode = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 122), json, 0);
        this.deeplinkUrl = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 40), json);
        JSONObject splashJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 123), json);
        if (splashJson != null) {
            this.splashConfig = new AdDisplayConfig(splashJson);
        }
        JSONObject interactJson = JsonParserUtil.getObject(SecretDecoder.decryptBase64(new byte[]{}, 195), json);
        if (interactJson != null) {
            this.interactConfig = new DeepLinkConfig(interactJson);
        }
        this.pageUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 155), json);
        this.bidMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 217), json, 1);
        // Must run after placementId and posId are read above. It passes the application context
        // held by AppContextHolder and null for the last argument, and runs on every construction.
        PlacementUtil.update(AppContextHolder.getInstance().getContext(), this.placementId, this.posId, null);
        this.preloadEnabled = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 56), json, 0);
        // Failed entries print a stack trace and are skipped; when two entries share a width, the
        // last one wins.
        JSONArray dimensionArray = JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 247), json);
        if (dimensionArray != null) {
            this.adItemMap = new HashMap<>();

            for (int index = 0; index < dimensionArray.length(); ++index) {
                try {
                    JSONObject dimensionJson = dimensionArray.getJSONObject(index);
                    if (dimensionJson != null) {
                        AdDimension dimension = new AdDimension(dimensionJson);
                        this.adItemMap.put(dimension.width, dimension);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        this.maxShowTimes = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 198), json, 0);
        this.cachePolicy = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 43), json, 0);
        this.rewardType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 162), json, 0);
        this.templateType = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 37), json, 0);
        // Both list fields come from the parseList helpers, so how a missing array is treated
        // depends on RangeItem and IdListConfig.
        this.materials = RangeItem.parseList(JsonParserUtil.getJSONArray(SecretDecoder.decryptBase64(new byte[]{}, 212), json));
        this.clickables = IdListConfig.parseList(JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 106), json));
        this.autoPlay = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 197), json, 0);
        // Falls back to 1552 when absent.
        this.playTimeout = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 10), json, 1552);
        this.adScene = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 81), json, 0);
        // isShowWhileLoading tests for non-zero rather than 1, so the default of 1, or any value
        // such as 2, reads as true.
        this.showWhileLoading = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 195), json, 1);
        JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 253), json, 1.5F);
        this.soundMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 135), json, 0);
        this.adFormat = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 157), json, 1);
        this.fallbackType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 157), json, 0);
        this.pageCount = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 96), json, 0);
        this.refreshCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 80), json, 0);
        // The object is looked up for every ad type, but it is wrapped only when adType is 9. For
        // all other types videoOptions stays null.
        JSONObject optionsJson = JsonParserUtil.getObject(SecretDecoder.decryptBase64(new byte[]{}, 40), json);
        if (adType == 9) {
            this.videoOptions = new AdWrapper(optionsJson);
        }

        // repeatCount is null when JSON.isNull reports the key as missing or explicitly null;
        // otherwise it holds the boxed int.
        this.repeatCount = json.isNull(StringDecoder.decode(new byte[]{}, 51)) ? null
                : Integer.valueOf(JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 140), json));
        // playerConfig stays null when no object is present for its key.
        JSONObject playerJson = JsonParserUtil.getObject(SecretDecoder.decryptBase64(new byte[]{}, 222), json);
        if (playerJson != null) {
            this.playerConfig = new Dimensions(playerJson);
        }

        // bannerConfig stays null when no object is present, so getBannerConfig callers must check
        // for null.
        JSONObject bannerJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 216), json);
        if (bannerJson != null) {
            this.bannerConfig = new AdResource(bannerJson);
        }

    }

    /**
     * Declared after the constructor but still initialized before it runs, as with every instance
     * field.
     */
    private int sortOrder;

    /**
     * Falls back to 1, so deep links read as enabled when the key is missing.
     */
    public boolean isDeepLinkEnabled() {
        return this.enableDeepLink == 1;
    }

    public boolean isNewSdkEnabled() {
        return this.useNewSdk == 1;
    }

    public boolean isDisplayModeTwo() {
        return this.displayMode == 2;
    }

    public boolean isInteractive() {
        return this.interactive == 1;
    }

    /**
     * Only the value 1 counts as enabled; the constructor default is 0.
     */
    public boolean isSplashEnabled() {
        return this.enableSplash == 1;
    }

    /**
     * The constructor default is 0, so ads read as disabled unless the JSON sets exactly 1.
     */
    public boolean isAdEnabled() {
        return this.enableAd == 1;
    }

    /**
     * Any non-zero value counts, unlike the == 1 checks used elsewhere.
     */
    public boolean isShowWhileLoading() {
        return this.showWhileLoading != 0;
    }

    /**
     * The constructor default is 1, so this reads true when the key is absent.
     */
    public boolean hasCover() {
        return this.hasCover == 1;
    }

    public boolean isAutoClose() {
        return this.autoClose == 1;
    }

    /**
     * The constructor default is 1, so this is true when the key is absent; it is separate from
     * isAutoPlay, whose default is 0.
     */
    public boolean isAutoPlayEnabled() {
        return this.autoPlayEnabled == 1;
    }

    /**
     * The logic is inverted: it returns true only when the stored value is exactly 0, which is
     * also the constructor default. So a missing key yields true, and a value of 1 or 2 yields
     * false.
     */
    public boolean isAuthNotRequired() {
        return this.authRequired == 0;
    }
}
