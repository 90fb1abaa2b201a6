/*
 * Holds a button's size, padding, corner radius, text and icon values parsed from JSON, and
 * converts sizes from dp to pixels on request through TextLayoutUtils. Zero means unset: the Or
 * getters and applyDefaults substitute caller values for zero, while negative sizes pass through
 * as plain ints without conversion. isIncomplete and applyDefaults apply the same zero or empty
 * tests to height, width, radius and icon URL, but isIncomplete also requires a title.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import widget.TextLayoutUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LayoutConfig implements Serializable {

    private float height;//高度
    private float width;

    private float paddingY;
    private float paddingX;

    private float radius;

    private String title;
    private String background;
    private String color;
    private String iconUrl;


    private String subtitle;

    public LayoutConfig(JSONObject btn_config) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 144), btn_config);
        iconUrl = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 26), btn_config);
        // Radius is read with the int parser and stored as a float, so it holds a whole number
        // until setRadius changes it.
        radius = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 105), btn_config,0);
        width = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 215), btn_config,0);
        height = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 103), btn_config,0);
        paddingX = JsonParserUtil.getFloat(SecretDecoder.decode(new byte[]{}, 39), btn_config,0);
        paddingY = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 161), btn_config,0);
        color = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 215), btn_config);
        subtitle=JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 32), btn_config);
        background=JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 251), btn_config);

    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public float getRadius() {
        return radius;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getDipWidth(Context context) {
        // Positive widths are converted from dp, while zero or negative widths are cast and
        // returned unchanged, so -1 stays -1 and 0 stays 0.
        return width > 0 ? TextLayoutUtils.dpToPx(context, width) : (int) width;
    }

    public int getDipWidthOr(Context context, float or) {

        // Width 0 with or 48 gives the pixel size of 48dp, while or -2 returns -2.
        if (width == 0) {
            //这里存在强转可能精度丢失低于1的值会变为0
            return or > 0 ? TextLayoutUtils.dpToPx(context, or) : (int) or;
        }
        // Negative widths come back unconverted, so a negative value set in the JSON reaches the
        // caller as is.
        if (width < 0) {
            return (int) width;
        }

        return TextLayoutUtils.dpToPx(context, width);
    }

    public int getDipHeightOr(Context context, float or) {

        if (height == 0) {
            //这里存在强转可能精度丢失低于1的值会变为0
            return or > 0 ? TextLayoutUtils.dpToPx(context, or) : (int) or;
        }
        // Negative heights come back unconverted, the same as in the width branch.
        if (height < 0) {
            return (int) height;
        }
        return TextLayoutUtils.dpToPx(context, height);
    }

    public int getDipHeight(Context context) {

        return height > 0 ? TextLayoutUtils.dpToPx(context, height) : (int) height;
    }

    public float getDipPaddingX(Context context) {
        // The return type is float, but both branches give whole numbers: the dp result is an int,
        // and a non-positive padding is cast first, so -1.5 becomes -1.
        return paddingX > 0 ? TextLayoutUtils.dpToPx(context, paddingX) : (int) paddingX;
    }

    public void applyDefaults(int heightDef, int widthDef, float radiusDef, String urlDef) {
        // Only zero fields are replaced, so negative sizes and a non-zero radius stay. The icon
        // URL is replaced when it is null or empty.
        setHeight(height == 0 ? heightDef : height);
        setWidth(width == 0 ? widthDef : width);
        setRadius(radius == 0 ? radiusDef : radius);
        setIconUrl(!TextUtils.isEmpty(iconUrl) ? iconUrl : urlDef);
    }

    public boolean isIncomplete() {

        // True when any of the five values is unset; a negative height or width counts as set.
        return height == 0 || width == 0 || radius == 0 || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(title);
    }


    public float getPaddingX() {
        return paddingX;
    }

    public boolean isSized() {
        // Both paddings must be non-zero, and a negative padding counts.
        return paddingX != 0 && paddingY != 0;
    }
    public String getColor() {
        return color;
    }

    public int[] getPadding(int heightDef, int widthDef) {
        int[] padding = new int[4];
        // Slots are height, width, paddingY and paddingX. The first two take the larger of the
        // stored size and the default, truncated to int, so height 40.7 with heightDef 36 gives
        // 40. The paddings are raw values, not converted from dp.
        padding[0] = (int) Math.max(heightDef, height);
        padding[1] = (int) Math.max(width, widthDef);
        padding[2] = (int) paddingY;
        padding[3] = (int) paddingX;
        return padding;
    }

    public String getBackground() {
        return background;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 35) + height +
                StringDecoder.decode(new byte[]{}, 93) + height +
                StringDecoder.decode(new byte[]{}, 178) + paddingY +
                StringDecoder.decode(new byte[]{}, 18) + paddingX +
                SecretDecoder.decode(new byte[]{}, 230) + iconUrl +
                StringDecoder.decode(new byte[]{}, 68) + radius +
                SecretDecoder.decode(new byte[]{}, 207) + title +
                SecretDecoder.decode(new byte[]{}, 168) + color +
                StringDecoder.decode(new byte[]{}, 178) + subtitle +
                SecretDecoder.decode(new byte[]{}, 209) + background;
    }
}
