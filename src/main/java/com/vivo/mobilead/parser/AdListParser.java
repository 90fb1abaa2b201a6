/*
 * Turns an ad-request response into a list of AdData objects, one per element of a JSON array in
 * the response. The status code read from the response picks the path: 1 builds the list, and any
 * other code becomes an AdException built from the code's slot and its message. A null response or
 * a missing array ends in a fixed 402121 error. The ad type and version given to the constructor
 * only matter for status 20240401.
 */
package com.vivo.mobilead.parser;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import com.vivo.ad.model.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ResponseParser {
    /**
     * Checked only for status 20240401, where type 5 with adVersion 43 marks the exit-float
     * manager as having no ad.
     */
    private int adType;
    private int adVersion;

    public AdListParser(int adType, int adVersion) {
        super();
        this.adType = adType;
        this.adVersion = adVersion;
    }

    @Override
    public Object parse(JSONObject json) throws AdException, JSONException {
        if (json != null) {
            int code = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[]{}, 133), json);
            String message = JsonParserUtil.getString(SecretDecoder.decryptBase64(new byte[]{}, 99), json);
            VADLog.d(SecretDecoder.decryptBase64(new byte[]{}, 69), StringDecoder.decrypt(new byte[]{}, 51)
                    + code + StringDecoder.decrypt(new byte[]{}, 44) + message);
            switch (code) {
                case 1:
                    JSONArray itemsArr = JsonParserUtil.getJSONArray(StringDecoder.decrypt(new byte[]{}, 161), json);
                    List<AdData> models = new ArrayList<>();
                    if (itemsArr != null) {
                        for (int i = 0; i < itemsArr.length(); i++) {
                            models.add(new AdData(itemsArr.getJSONObject(i)));
                        }
                        return models;
                    }
                    // If the code is 1 but the array is missing, control leaves the switch and
                    // reaches the 402121 throw below. An empty array still returns an empty list.
                    break;
                case 20240401 :
                    // the exit-float ad (type 5, version 43) has no ad to show
                    if (adType == 5 && adVersion == 43){
                        UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                    }
                // Case 20240401 has no break, so it falls into this branch and still throws after
                // clearing the flag.
                default:
                    throw new AdException(ErrorCodes.parseSlot(code), ErrorCodes.getMessageOrDefault(code,
                            message));
            }
        }
        throw new AdException(402121, StringDecoder.decrypt(new byte[]{}, 172));
    }
}
