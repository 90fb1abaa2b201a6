/*
 * Extends BaseAd with slot fields: an ad type, height bounds, a close delay and a second layout
 * parsed from its own nested object. BaseAd's constructor runs first. So the main layout and the
 * type are already set when this constructor reads the extra fields, and isValidSize can compare
 * the two layouts.
 */
package com.vivo.ad.model;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdSlotInfo extends BaseAd {
    private int adType;
    private int closeDelay;
    private AdLayout material;
    private int minHeight;
    private int maxHeight;

    public AdSlotInfo(JSONObject data) {
        super(data);
        // The null check guards only the fields read here; BaseAd's constructor has already been
        // given the same object.
        if (data != null) {
            JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 239), data);
            this.adType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 220), data);
            this.minHeight = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 97), data);
            this.maxHeight = JsonParserUtil.getInt(SecretDecoder.decode(new byte[]{}, 200), data);
            JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 22), data);
            this.closeDelay = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 157), data, 0);
            JSONObject materialMaterials = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 216), data);
            // The second layout is built only when BaseAd produced a main layout, so material
            // stays null whenever the main layout does.
            if (getMainMaterial() != null) {
                this.material = new AdLayout(materialMaterials);
            }
        }
    }

    @Override
    public boolean isNative() {
        // Overrides BaseAd's app-type check with a narrower set: only types 1, 2 and 9 count as
        // native here.
        return getType() == 1 || getType() == 2 || getType() == 9;
    }

    public int getMinHeight() {
        return this.minHeight;
    }

    public int getCloseDelay() {
        return this.closeDelay;
    }

    public AdLayout getMaterial() {
        return this.material;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public boolean isValidSize() {
        AdLayout mainMaterial = getMainMaterial();
        AdLayout gMaterial = getMaterial();
        // True only when both layouts have bottom and left values and the main layout's scaled
        // bottom and left are each no greater than the second's; e.g. main 80/40 against 100/50
        // passes, while 120/40 against 100/50 fails.
        return mainMaterial != null && mainMaterial.hasBottomAndLeft() && gMaterial != null && gMaterial.hasBottomAndLeft() && mainMaterial.getScaledBottom() <= gMaterial.getScaledBottom() && mainMaterial.getScaledLeft() <= gMaterial.getScaledLeft();
    }
}
