/*
 * Holds one parsed ad record. The JSON constructor fills scalar fields, nested config objects and
 * grouped lists from a single JSONObject, and the rest of the class exposes them through getters,
 * setters and predicates over numeric codes. Many derived values read through adStrategy, the
 * nested remote config, so they fall back to 0, false or null when that object was missing from
 * the JSON. Some state is never read from JSON and is set later by callers, such as the load,
 * visibility, enable and show-time fields. The no-arg constructor leaves every field at its
 * declared default, including a fresh ConfigInfo and an expireSeconds of zero.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import app.events.SdkCore;
import app.util3.LogUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.download.DownloadRecordStore;
import com.vivo.mobilead.util.AdDataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so every object held in its non-transient fields must itself be
 * serializable at runtime or writing an instance will fail.
 */
public class AdData implements Serializable {
    private String title;
    private int adType;
    private String packageName;
    private int source;
    private int actionType;
    private int templateType;
    private int displayType;
    private String appName;
    private String description;
    private String iconUrl;
    private int sizeLevel;
    private String videoUrl;
    private int clickCount;
    private long duration;
    private int weight;
    private String summary;
    private String signature;
    private int showCount;
    private String extraInfo;
    private LinkSettings bannerInfo;
    /**
     * Zero until setDelayTime is called; the JSON constructor never sets it.
     */
    private long delayTime = 0;
    /**
     * Starts as a new instance, but setConfig accepts null, which is why getConfigValue checks for
     * it before use.
     */
    private ConfigInfo config = new ConfigInfo() ;
    /**
     * Created once per instance and never replaced; every caller of getAdState gets and mutates
     * this same object.
     */
    private final AdState adState = new AdState();
    private RemoteAdConfig adStrategy;
    private int retryCount = 3; // 默认 3 次
    /**
     * No getter reads this; the JSON constructor replaces any value of zero or less with three
     * hours, and toString prints it.
     */
    private long expireSeconds;
    private int showInterval;
    private KeyValuePair tipInfo;
    private int mediaType;

    private AdErrorInfo dynamicInfo;
    private AdAttachment nativeInfo;

    /**
     * Keyed by group id in the order the groups appear in the JSON; stays null unless the
     * grouped-slot array is present and non-empty.
     */
    private LinkedHashMap<Integer, LinkedList<AdSlotInfo>> groupedAds;
    private AdSlot blockInfo;
    /**
     * Allocated together with groupedAds and filled with the placement ids of slots that pass
     * isValidSize, so it can be shorter than the total slot count.
     */
    private ArrayList<String> monitorUrls;

    private boolean autoPlay = false;

    private boolean finished = false;
    private long lastCheckTime = 0;
    private boolean enabled;
    private AdResourceInfo reportInfo;
    private int adStatus;
    private long lastShowTime;
    private String typeName;
    private boolean loaded = false;
    /**
     * Starts at 1 and only changes when updateDataType finds its conditions met.
     */
    private int dataType = 1;
    private boolean hasExtra = false;
    private boolean visible = false;
    private long requestTime;
    private int height;
    private DownloadConfig2 floatInfo;
    private VideoInfo videoInfo;
    /**
     * Minus one until setIndex is called; nothing in this class assigns it otherwise.
     */
    private int index = -1;
    private String adId;
    private ArrayList<AdCategory> materials;

    private ShakeInfo shakeInfo;

    /**
     * Null when the source array is missing or empty, never a zero-length array.
     */
    private int[] typeIds;
    private long expireTime;
    private String landingUrl;
    private String ruleId;
    /**
     * The five display slots are filled by display mode in the JSON constructor; only the third is
     * created on demand by its getter.
     */
    private BaseAd firstAd;
    private BaseAd secondAd;
    private BaseAd thirdAd;
    private BaseAd fourthAd;
    private BaseAd fifthAd;
    private AdItem appInfo;
    private AdMaterialInfo subAd;
    private ExtendedLinkSettings rewardInfo;
    private long loadTimestamp;
    private List<OrderedItem> items;
    private String sourceName;

    /**
     * Minus one until setPosition is called.
     */
    private int position = -1;

    public AdData() {
    }

    public LinkedHashMap<Integer, LinkedList<AdSlotInfo>> getGroupedAds() {
        return groupedAds;
    }


    public ArrayList<String> getMonitorUrls() {
        return monitorUrls;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public KeyValuePair getTipInfo() {
        return tipInfo;
    }

    public RemoteAdConfig getAdStrategy() {
        return adStrategy;
    }

    public ArrayList<AdCategory> getMaterials() {
        return materials;
    }

    /**
     * Reports the global SdkCore singleton's init state, not anything held by this instance.
     */
    public boolean isManagerReady() {
        return SdkCore.getInstance().isInitialized();
    }

    /**
     * Returns an empty string instead of throwing when setConfig was given null.
     */
    public String getConfigValue() {
        if(config == null) {
            return "";
        }
        return config.getValue();
    }


    public long getLastShowTime() {
        return lastShowTime;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Interval seconds from the remote strategy, or 0 when no strategy was parsed or set.
     */
    public int getStrategyRatio() {
        return adStrategy != null ? adStrategy.getIntervalSeconds() : 0;
    }


    /**
     * View limit from the strategy; 0 doubles as the value when there is no strategy.
     */
    public int getAdStrategyValue() {
        return getAdStrategy() != null ? getAdStrategy().getViewLimit() : 0;
    }

    /**
     * Click limit from the strategy, again 0 when there is no strategy.
     */
    public int getAdStrategyLimit() {
        return getAdStrategy() != null ? getAdStrategy().getClickLimit() : 0;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * The condition is true when the strategy asks for auto close or the SystemUtils device check
     * returns false; only then, and only with app info present, is dataType replaced by the value
     * DownloadRecordStore holds for that package. Example: a null adStrategy and a device check
     * that returns true leave dataType at its previous value, 1 by default.
     */
    public void updateDataType() {
        boolean isAutoClose = (adStrategy != null && adStrategy.isAutoClose())
                || !SystemUtils.isVivoPhone();
        if (isAutoClose && getAppInfo() != null) {
            dataType = DownloadRecordStore.getInstance()
                    .getDataType(getAppInfo().getPackageName());
        }
    }

    public int getClickCount() {
        return clickCount;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getDataType() {
        return dataType;
    }

    public boolean hasExtra() {
        return hasExtra;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getHeight() {
        return height;
    }

    public AdItem getAppInfo() {
        return appInfo;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    /**
     * Narrows the stored long with a plain cast, so a value beyond the int range wraps rather than
     * clamps.
     */
    public int getDuration() {
        return (int) duration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public AdMaterialInfo getSubAd() {
        return subAd;
    }

    public void setSubAd(AdMaterialInfo subAd) {
        this.subAd = subAd;
    }


    public LinkSettings getBannerInfo() {
        return bannerInfo;
    }

    public ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    public ExtendedLinkSettings getRewardInfo() {
        return rewardInfo;
    }


    public long getLoadTimestamp() {
        return loadTimestamp;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMaterials(ArrayList<AdCategory> materials) {
        this.materials = materials;
    }


    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    public void setAdStrategy(RemoteAdConfig adStrategy) {
        this.adStrategy = adStrategy;
    }

    public void setReportInfo(AdResourceInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setVisible(boolean isVisiable) {
        this.visible = isVisiable;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setHasExtra(boolean hasExtra) {
        this.hasExtra = hasExtra;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Writes templateType, the same field that getTemplateType and isSpecialTemplate read.
     */
    public void setType(int templateType){
        this.templateType = templateType;
    }

    public int getShowCount(){
        return showCount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Stores the value inside the strategy's video options rather than on this object; with no
     * strategy or no video options the call does nothing.
     */
    public void setBidValue(int bidValue) {
        if (adStrategy != null) {
            AdWrapper videoOptions = adStrategy.getVideoOptions();
            if (videoOptions != null) {
                videoOptions.setType(bidValue);
            }
        }
    }

    /**
     * Reads back what setBidValue stored, and returns 0 when either the strategy or its video
     * options are missing.
     */
    public int getBidValue() {
        if (adStrategy != null && adStrategy.getVideoOptions() != null) {
            return adStrategy.getVideoOptions().getType();
        }
        return 0;
    }

    public String getSummary() {
        return summary;
    }

    public int getStyleType() {
        return displayType;
    }

    public String getAppVersion() {
        return iconUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getWidth() {
        return sizeLevel;
    }

    public int getWeight() {
        return weight;
    }

    public String getSignature() {
        return signature;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getActionType() {
        return actionType;
    }


    public AdResourceInfo getReportInfo() {
        return reportInfo;
    }


    public BaseAd getFirstAd() {
        return firstAd;
    }

    public BaseAd getSecondAd() {
        return secondAd;
    }

    /**
     * When no mode-3 entry was parsed, the first call builds a placeholder with type 3 and an
     * empty AdStrategyConfig and keeps it, so this getter never returns null and later calls
     * return that same object; the other four slot getters can return null.
     */
    public BaseAd getThirdAd() {
        if(thirdAd == null) {
            thirdAd = new BaseAd();
            thirdAd.setType(3);
            AdStrategyConfig adStrategyConfig = new AdStrategyConfig();
            thirdAd.setStrategy(adStrategyConfig);
        }
        return thirdAd;
    }

    public BaseAd getFourthAd() {
        return fourthAd;
    }

    public BaseAd getFifthAd() {
        return fifthAd;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public DownloadConfig2 getFloatInfo() {
        return floatInfo;
    }

    public int getSource() {
        return source;
    }

    public AdSlot getBlockInfo() {
        return blockInfo;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the shared final instance, so changes made by one caller are seen by all.
     */
    public AdState getAdState() {
        return adState;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public String getAdId() {
        return adId;
    }

    public AdErrorInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public AdAttachment getNativeInfo() {
        return nativeInfo;
    }

    /**
     * Checks only the first image url: a list of ["", "x"] gives false, while ["x", ""] gives
     * true; a null report info or an empty list also gives false.
     */
    public boolean hasTrackingUrl() {
        return getReportInfo() != null && getReportInfo().getImageUrls() != null && getReportInfo().getImageUrls().size() > 0
                && !TextUtils.isEmpty(getReportInfo().getImageUrls().get(0));
    }

    public String getPackageName() {
        return packageName;
    }


    /**
     * Null when there is no strategy or no video options, so callers must handle null.
     */
    public AdBase getBidInfo() {
        if (adStrategy != null && adStrategy.getVideoOptions() != null) {
            return adStrategy.getVideoOptions().getAd();
        }
        return null;
    }


    public int[] getTypeIds() {
        return typeIds;
    }

    public String getAppLabel() {
        return appName;
    }

    public String getAppName() {
        return appName;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Only media type 1 counts as video; every other code, including 0, is treated as non-video.
     */
    public boolean isVideoType() {
        return mediaType == 1;
    }

    public boolean isAppAd() {
        return getAppInfo() != null;
    }

    /**
     * Action codes 1, 10 and 11 count as download; this set shares no code with isInstallAction,
     * so no action can satisfy both.
     */
    public boolean isDownloadAction() {
        return actionType == 1 ||
                actionType == 10
                || actionType == 11;
    }

    /**
     * Passes the strategy's video config list, or null without a strategy, into AdDataUtils, then
     * logs the built layout only when it is non-null; a null result goes back to the caller
     * unchanged.
     */
    public LayoutConfig buildAdInfo() {
        LayoutConfig layoutConfig = AdDataUtils.buildLayout(this, adStrategy != null ? adStrategy.getVideoConfigs() : null);
        if(layoutConfig != null) {
            LogUtils.d(SecretDecoder.decode(new byte[]{}, 25), layoutConfig.toString());
        }
        return layoutConfig;
    }

    /**
     * False without a strategy, otherwise whatever the strategy's interactive flag says.
     */
    public boolean isStrategyEnabled() {
        if(adStrategy != null) {
            return adStrategy.isInteractive();
        }
        return false;
    }

    /**
     * True only when banner info was parsed and its type is 1.
     */
    public boolean isSplashOne() {
        if (bannerInfo != null) {
            return bannerInfo.getType() == 1;
        }
        return false;
    }

    /**
     * Codes 2, 5, 6 and 12 count here; 5 and 6 are also the pair that isActionFiveSix checks on
     * its own.
     */
    public boolean isInstallAction() {
        return actionType == 2 ||
                actionType == 5
                || actionType == 6
                || actionType == 12;
    }

    public boolean isActionFiveSix() {
        return actionType == 5 || actionType == 6;
    }

    public boolean isActionEight() {
        return actionType == 8;
    }

    public boolean isSpecialTemplate() {
        return templateType == 20;
    }

    public boolean isActionEleven() {
        return actionType == 11;
    }

    public boolean isActionNine() {
        return actionType == 9;
    }


    /**
     * Reads the strategy's single video config, unlike buildAdInfo, which builds from the config
     * list; null without a strategy.
     */
    public LayoutConfig getAdStrategyConfig() {
        return adStrategy != null ? adStrategy.getVideoConfig() : null;
    }



    public List<OrderedItem> getItems() {
        return items;
    }

    /**
     * Field order matters: source is read before appInfo and adStrategy because both constructors
     * take it, subAd is parsed before adStrategy because its presence is passed in, and adStrategy
     * exists before the display ads, blockInfo and grouped slots, which all read from it.
     */
    public AdData(JSONObject object) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 76), object);
        adType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 156), object);
        packageName = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 172), object);
        source = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 195), object);
        actionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 19), object);
        templateType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 130), object);
        displayType = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 118), object);
        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 70), object);
        description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 191), object);
        iconUrl = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 159), object);
        sizeLevel = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 156), object);
        // Unlike most ints here, height passes an explicit default of 0 for a missing key.
        height = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 14), object, 0);
        videoUrl = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 151), object);
        showCount = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 116), object, 0);
        extraInfo = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 50), object);
        clickCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 32), object, 0);
        duration = JsonParserUtil.getLong(SecretDecoder.decode(new byte[]{}, 234), object, 0);
        weight = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 201), object, 0);
        summary = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 37), object);
        adId = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 104), object);
        // A missing or empty id is replaced by a fixed fallback string, so adId is never left
        // empty after this constructor.
        if(TextUtils.isEmpty(adId)) {
            adId = StringDecoder.decode(new byte[]{}, 235);
        }
        signature = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 22), object);
        landingUrl = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 206), object);
        // Falls back to 3 when the key is absent, matching the field's declared default.
        retryCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 249), object, 3);
        expireSeconds = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 130), object);
        String msg = StringDecoder.decode(new byte[]{}, 140)+retryCount;
        LogUtils.e(SecretDecoder.decode(new byte[]{}, 101), msg);
        // A missing show interval defaults to 1 rather than 0.
        showInterval = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 64), object, 1);
        mediaType = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 100), object);
        // Each nested object below is built only when its key holds a JSON object; otherwise the
        // field keeps its null default.
        JSONObject info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 152), object);
        if (info != null) {
            dynamicInfo = new AdErrorInfo(info);
        }

        info = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 152), object);
        if (info != null) {
            bannerInfo = new LinkSettings(info);
        }

        info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 11), object);
        if (null != info) {
            videoInfo = new VideoInfo(info);
        }

        info = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 39), object);
        if (null != info) {
            this.reportInfo = new AdResourceInfo(info);
        }

        info = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 6), object);
        if (null != info) {
            // AdItem is given the source read above, so moving this before the source read would
            // pass 0.
            this.appInfo = new AdItem(info, source);
        }

        JSONObject shakeInfoObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 99), object);
        if(shakeInfoObj != null) {
            shakeInfo = new ShakeInfo(shakeInfoObj);
        }

        // Always non-null, even when the JSON has no such array; the local JSONArray named items
        // shadows the field, which is why the field is reached through this.
        items = new ArrayList<>();
        JSONArray items = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 176), object);
        if(items != null) {
            for (int i = 0; i < items.length(); i++) {
                // Each entry is parsed on its own; one that throws is logged and skipped, and the
                // loop carries on with the next.
                try {
                    OrderedItem orderedItem = new OrderedItem(items.getJSONObject(i));
                    this.items.add(orderedItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Stays null when the array is absent, but becomes an empty list when the array exists and
        // is empty; entries that are not JSON objects are skipped.
        JSONArray serializableObjectMap = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 53), object);
        if (null != serializableObjectMap) {
            materials = new ArrayList<>();
            for (int j = 0; j < serializableObjectMap.length(); j++) {
                JSONObject object1 = serializableObjectMap.optJSONObject(j);
                if (null != object1) {
                    materials.add(new AdCategory(object1));
                }
            }
        }

        info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 187), object);
        if (null != info) {
            subAd = new AdMaterialInfo(info);
        }

        info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 157), object);
        if (null != info) {
            // The strategy learns the source and whether a sub ad exists, then applyForAdType
            // adjusts it for that source before anything below reads it.
            adStrategy = new RemoteAdConfig(info, source, subAd != null);
            adStrategy.applyForAdType(source);
        }
        // Wall-clock time in milliseconds at the moment this object was parsed.
        loadTimestamp = System.currentTimeMillis();
        // A missing, zero or negative expiry becomes 3 * 60 * 60 = 10800 seconds.
        if(expireSeconds <= 0) {
            expireSeconds = 3 * 60 * 60L;
        }

        JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 39), object);
        if(array != null && array.length() > 0) {
            typeIds = new int[array.length()];
            for (int j = 0; j < array.length(); j++) {
                // optInt turns an entry that is not a number into 0 rather than failing.
                typeIds[j] = array.optInt(j);
            }
        }

        info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 223), object);
        if(info != null) {
            rewardInfo = new ExtendedLinkSettings(info);
        }

        // Modes 0 and 1 both fill firstAd, and modes outside 0 to 5 are parsed but stored nowhere;
        // a later entry with the same mode replaces an earlier one. Example: modes [1, 0, 2] leave
        // firstAd as the second entry and secondAd as the third.
        array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 37), object);
        if(array != null && array.length() > 0) {
            for (int j = 0; j < array.length(); j++) {
                JSONObject jsonObject = array.optJSONObject(j);
                if(jsonObject != null) {
                    BaseAd ad = new BaseAd(jsonObject);
                    if (ad.getDisplayMode() == 0 || ad.getDisplayMode() == 1) {
                        firstAd = ad;
                    } else if (ad.getDisplayMode() == 2) {
                        secondAd = ad;
                    } else if (ad.getDisplayMode() == 3) {
                        thirdAd = ad;
                    } else if (ad.getDisplayMode() == 4) {
                        fourthAd = ad;
                    } else if (ad.getDisplayMode() == 5) {
                        fifthAd = ad;
                    }

                    // Runs after bucketing on the same object reference, so the stored slot sees
                    // the format; entries with unknown modes get it too but are then dropped.
                    if(adStrategy != null) {
                        ad.setStrategyMode(adStrategy.getAdFormat());
                    }
                }
            }
        }

        info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 80), object);
        if(info != null) {
            nativeInfo = new AdAttachment(info);
        }

        info = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 23), object);
        if(info != null) {
            floatInfo = new DownloadConfig2(info);
        }

        info = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 197), object);
        if (null != info) {
            // AdSlot receives the strategy, which is null when the JSON had none.
            blockInfo = new AdSlot(info, adStrategy);
        }

        info = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 71), object);
        if (null != info) {
            tipInfo = new KeyValuePair(info);
        }

        // groupedAds and monitorUrls are allocated only here, so both stay null when this array is
        // missing or empty.
        array = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 147), object);
        if(array != null && array.length() > 0) {
            groupedAds = new LinkedHashMap<Integer, LinkedList<AdSlotInfo>>();
            monitorUrls = new ArrayList<String>();
            for (int j = 0; j < array.length();j++) {
                JSONObject jsonObject = array.optJSONObject(j);
                int id = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 208), jsonObject);
                JSONArray array1 = JsonParserUtil.getJSONArray(SecretDecoder.decode(new byte[]{}, 100), jsonObject);
                LinkedList<AdSlotInfo> list = new LinkedList<AdSlotInfo>();
                // A group whose inner array is missing is not put in the map; a later group with
                // the same id replaces the earlier list, though ids already added to monitorUrls
                // stay.
                if(array1 != null) {
                    for (int k = 0; k < array1.length(); k++) {
                        JSONObject object1 = array1.optJSONObject(k);
                        AdSlotInfo adSlotInfo = new AdSlotInfo(object1);
                        String adKey = adSlotInfo.getPlacementId();
                        // Only slots with a valid size contribute their placement id, but every
                        // slot is kept in the group list regardless.
                        if(adSlotInfo.isValidSize()) {
                            monitorUrls.add(adKey);
                        }
                        list.add(adSlotInfo);
                        if(adStrategy != null) {
                            adSlotInfo.setStrategyMode(adStrategy.getAdFormat());
                        }
                    }
                    groupedAds.put(id, list);
                }
            }
        }
        // type name depends on the source; other sources leave it unset
        if (source == 3) {
            this.typeName = StringDecoder.decode(new byte[]{}, 42);
        } else if (source == 4) {
            this.typeName = StringDecoder.decode(new byte[]{}, 185);
        } else if (source == 5) {
            this.typeName = StringDecoder.decode(new byte[]{}, 68);
        } else if (source == 9) {
            this.typeName = SecretDecoder.decode(new byte[]{}, 161);
        } else if (source == 2) {
            this.typeName = StringDecoder.decode(new byte[]{}, 149);
        }

    }

    /**
     * Joins labels and field values by string concatenation, so null fields print as the text null
     * and nested objects use their own toString.
     */
    @Override
    public String toString() {
        return SecretDecoder.decode(new byte[]{}, 41) + title + '\'' +
                StringDecoder.decode(new byte[]{}, 83) + adType +
                StringDecoder.decode(new byte[]{}, 179) + packageName + '\'' +
                StringDecoder.decode(new byte[]{}, 9) + source +
                SecretDecoder.decode(new byte[]{}, 143) + actionType +
                StringDecoder.decode(new byte[]{}, 67) + templateType +
                SecretDecoder.decode(new byte[]{}, 79) + displayType +
                SecretDecoder.decode(new byte[]{}, 32) + appName + '\'' +
                StringDecoder.decode(new byte[]{}, 31) + description + '\'' +
                StringDecoder.decode(new byte[]{}, 64) + iconUrl + '\'' +
                StringDecoder.decode(new byte[]{}, 75) + subAd +
                StringDecoder.decode(new byte[]{}, 196) + sizeLevel +
                SecretDecoder.decode(new byte[]{}, 47) + bannerInfo +
                StringDecoder.decode(new byte[]{}, 140) + appInfo +
                SecretDecoder.decode(new byte[]{}, 104) + delayTime +
                StringDecoder.decode(new byte[]{}, 226) + config +
                StringDecoder.decode(new byte[]{}, 142) + retryCount +
                StringDecoder.decode(new byte[]{}, 178) + height +
                SecretDecoder.decode(new byte[]{}, 146)
                + expireSeconds +
                SecretDecoder.decode(new byte[]{}, 99) + typeIds +
                SecretDecoder.decode(new byte[]{}, 128) + clickCount +
                StringDecoder.decode(new byte[]{}, 60) + weight +
                SecretDecoder.decode(new byte[]{}, 68) + blockInfo + '}';
    }
}
