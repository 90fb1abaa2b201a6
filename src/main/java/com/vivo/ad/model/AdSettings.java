/*
 * Parses an ad's display settings from one JSON object in the constructor: timing values as longs,
 * placement ratios and offsets as floats, show, click and play limits as ints, and an optional
 * nested object wrapped in AdItemConfig. After construction only getters remain. Because the class
 * is Serializable, a non-null extraSettings must itself be serializable for serialization to
 * succeed.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告的配置
 */
public class AdSettings implements Serializable {

    /**
     * 广告开始展示的时间
     */
    private long startTime;

    /**
     * 广告结束展示时间
     */
    private long endTime;

    private long showTime;

    /**
     * 广告关闭延迟
     */
    private long closeDelay;

    /**
     * 广告跳过延迟
     */
    private long skipDelay;

    /**
     * 广告展示的间隔
     */
    private long interval;

    private float widthRatio;
    private float heightRatio;
    private float xOffset;
    private float yOffset;

    private int maxShowCount = 0;//广告单次展示次数,0表示拿不到值
    private int maxClickCount = 0;//广告点击最大次数，0表示拿不到值
    private int playCount = 0;


    /**
     * Stays null when the nested object is absent.
     */
    private AdItemConfig extraSettings;

    public AdSettings(JSONObject adSettings) {

        // The long and float fields use the parser calls without a default argument, while the
        // three count fields below pass 0 explicitly.
        startTime = JsonParserUtil.getLong(SecretDecoder.decode(new byte[]{}, 103), adSettings);
        endTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 128), adSettings);
        showTime = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 129), adSettings);
        closeDelay = JsonParserUtil.getLong(SecretDecoder.decode(new byte[]{}, 123), adSettings);
        skipDelay = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 176), adSettings);
        interval = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 131), adSettings);

        widthRatio = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 65), adSettings);
        heightRatio = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 183), adSettings);
        xOffset = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 40), adSettings);
        yOffset = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 240), adSettings);

        JSONObject extraObject = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 201), adSettings);
        // An AdItemConfig is created only when the nested object exists.
        if (extraObject != null) {
            extraSettings = new AdItemConfig(extraObject);
        }
        maxShowCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 232), adSettings, 0);
        maxClickCount = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 186), adSettings, 0);
        playCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 65), adSettings, 0);
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public int getMaxClickCount() {
        return maxClickCount;
    }


    /**
     * 获取开始展示的时间
     *
     * @return long
     */

    public long getStartTime() {
        return startTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * 获取广告的跳过延迟
     *
     * @return long
     */
    public long getCloseDelay() {
        return skipDelay;
    }

    /**
     * 获取广告展示的间隔
     *
     * @return long
     */
    public long getInterval() {
        return interval;
    }

    /**
     * 获取广告结束展示时间
     *
     * @return long
     */
    public long getEndTime() {
        return endTime;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getSkipDelay() {
        return closeDelay;
    }

    /**
     * Returns null when the JSON had no nested settings object, so callers must check.
     */
    public AdItemConfig getExtraSettings() {
        return extraSettings;
    }

}
