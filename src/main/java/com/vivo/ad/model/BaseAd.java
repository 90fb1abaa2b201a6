/*
 * Common base for ad models. The constructor reads a placement id, a type, up to three layouts, a
 * strategy config, a click type and a display mode from JSON. The code then classifies the ad by
 * its integer type. Static predicates map a type code to families such as direct, app, video,
 * supported and interactive, and instance methods apply these or narrower sets to this ad's own
 * type. isMaterialValid picks, by type, which layouts must be present and complete, and uses
 * hasValidExtraMaterial for the extra layout.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseAd implements Serializable {
    private AdLayout extraMaterial;
    private AdLayout mainMaterial;
    private String placementId;
    private AdLayout subMaterial;
    private AdStrategyConfig strategy;
    private int clickType;
    private int displayMode;
    /**
     * -1 stands for no type. It matches none of the type sets below, so every classifier returns
     * false and isMaterialValid reaches its default branch.
     */
    private int type = -1;

    /**
     * The sets overlap: 19 and 20 are direct, app and interactive at once, so callers testing
     * several predicates must not assume the results exclude each other.
     */
    public static boolean isDirectType(int type) {
        return type == 3 || type == 4 || type == 7 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 || type == 20 || type == 21;
    }

    public static boolean isAppType(int type) {
        return type == 1 || type == 2 || type == 9 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }

    public static boolean isVideoType(int type) {
        return type == 5;
    }

    /**
     * Supported means 0, 4, 7, 9 or any interactive type; e.g. 3 is direct but not supported.
     */
    public static boolean isSupportedType(int type) {
        return type == 0 || type == 4 || type == 7 || type == 9 || isInteractiveType(type);
    }

    public static boolean isInteractiveType(int type) {
        return type == 13 || type == 18 || type == 12 || type == 14 || type == 21 || type == 19 || type == 20;
    }

    public BaseAd() {
    }

    public BaseAd(JSONObject object) {
        this.placementId = JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 12), object);
        // The type falls back to -1 when missing, matching the field's initial value.
        this.type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 221), object, -1);
        // Each layout and the strategy are built only when their nested object exists, so their
        // getters may return null.
        JSONObject materialObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 225), object);
        if (materialObject != null) {
            this.mainMaterial = new AdLayout(materialObject);
        }
        JSONObject subMaterialObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 140), object);
        if (subMaterialObject != null) {
            this.subMaterial = new AdLayout(subMaterialObject);
        }
        JSONObject extraMaterialObject = JsonParserUtil.getObject(SecretDecoder.decode(new byte[]{}, 247), object);
        if (extraMaterialObject != null) {
            this.extraMaterial = new AdLayout(extraMaterialObject);
        }
        JSONObject strategyObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 190), object);
        if (strategyObject != null) {
            this.strategy = new AdStrategyConfig(strategyObject);
        }
        this.clickType = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 103), object);
        // displayMode defaults to 1, while clickType is read with no explicit default.
        this.displayMode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 44), object, 1);
    }

    public boolean isSupported() {
        return isSupportedType(this.type);
    }

    public void setStrategy(AdStrategyConfig strategy) {
        this.strategy = strategy;
    }

    public void setMainMaterial(AdLayout mainMaterial) {
        this.mainMaterial = mainMaterial;
    }

    public AdLayout getMainMaterial() {
        return this.mainMaterial;
    }

    public void setSubMaterial(AdLayout subMaterial) {
        this.subMaterial = subMaterial;
    }

    public AdLayout getSubMaterial() {
        return this.subMaterial;
    }

    /**
     * Although this is an instance method, it tests its argument rather than this ad's type. Its
     * set equals isAppType's set without 9.
     */
    public boolean isLandingType(int type) {
        return type == 1 || type == 2 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }

    public void setExtraMaterial(AdLayout extraMaterial) {
        this.extraMaterial = extraMaterial;
    }

    public int getClickType() {
        return this.clickType;
    }

    public boolean isCircleClickArea() {
        return this.clickType == 1;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public AdLayout getExtraMaterial() {
        return this.extraMaterial;
    }

    public AdStrategyConfig getStrategy() {
        return this.strategy;
    }

    public void setStrategyMode(int mode) {
        // Does nothing when no strategy was parsed or set, rather than creating one.
        AdStrategyConfig adStrategyConfig = this.strategy;
        if (adStrategyConfig != null) {
            adStrategyConfig.setMode(mode);
        }
    }

    /**
     * The banner set and the splash set share no type, and each is contained in isLandingType's
     * set.
     */
    public boolean isBannerType() {
        int i = this.type;
        return i == 2 || i == 20 || i == 16 || i == 13;
    }

    public boolean isSplashType() {
        int i = this.type;
        return i == 1 || i == 19 || i == 15 || i == 12;
    }

    public boolean isDetailType() {
        int i = this.type;
        // The detail set includes 11, the special type, and 3 and 7, which are also direct.
        return i == 1 || i == 2 || i == 9 || i == 11 || i == 3 || i == 7;
    }

    public boolean isVideo() {
        return isVideoType(this.type);
    }

    public boolean isInteractive() {
        return isInteractiveType(this.type);
    }

    public boolean isDirect() {
        return isDirectType(this.type);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public boolean hasValidExtraMaterial() {
        // Valid when the extra layout has both bottom and left positive, or both exactly -1. Mixed
        // values such as bottom 10 with left -1 fail, and so does 0 for either.
        return this.extraMaterial != null && ((this.extraMaterial.getBottom() > 0.0f && this.extraMaterial.getLeft() > 0.0f) || (this.extraMaterial.getBottom() == -1.0f && this.extraMaterial.getLeft() == -1.0f));
    }

    public boolean isNative() {
        return isAppType(this.type);
    }

    public boolean isSpecial() {
        return this.type == 11;
    }

    public boolean isMaterialValid() {
        // A null or empty placement id fails every type before the switch.
        if (TextUtils.isEmpty(this.placementId)) {
            return false;
        }
        // Each case lists the layouts that must exist and be complete; e.g. type 1 needs a
        // complete main layout plus a valid extra one, type 18 needs complete main and sub
        // layouts, and types with no case, such as 8, 10 or 11, are invalid.
        switch (this.type) {
            case 0:
            case 4:
            case 7:
                return this.mainMaterial != null && this.mainMaterial.isComplete() && this.subMaterial != null && this.subMaterial.isComplete();
            case 1:
            case 2:
                return this.mainMaterial != null && this.mainMaterial.isComplete() && hasValidExtraMaterial();
            case 3:
            case 5:
                return this.mainMaterial != null && this.mainMaterial.isComplete();
            case 6:
                return this.mainMaterial != null && this.mainMaterial.isComplete() && hasValidExtraMaterial();
            // The default branch sits mid-switch but only catches types without a case. The order
            // of the cases does not change the result, since every branch returns.
            default:
                return false;
            case 9:
                return this.mainMaterial != null && this.mainMaterial.isComplete();
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21:
                return this.mainMaterial != null && this.mainMaterial.isComplete() && this.subMaterial != null && this.subMaterial.isComplete() && hasValidExtraMaterial();
            case 15:
            case 16:
            case 17:
                return this.mainMaterial != null && this.mainMaterial.isComplete() && hasValidExtraMaterial();
            case 18:
                return this.mainMaterial != null && this.mainMaterial.isComplete() && this.subMaterial != null && this.subMaterial.isComplete();
        }
    }

    public boolean isTemplateType() {
        int i = this.type;
        // The template types are 6, 14, 21 and 17; 14 and 21 are also interactive.
        return i == 6 || i == 14 || i == 21 || i == 17;
    }
}
