package com.vivo.mobilead.unified.base.error2;

import com.vivo.mobilead.unified.base.AdInfoHolder;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;

public class AdObjectFactory {

    /**
     * The loaders of the request's ad sources, by source type. The ad sources' SDKs are not in this build, so there
     * is none to make.
     */
    public static HashMap<Integer, AdInfoHolder> createLoaders(String requestId, AdParams params, int adType,
                                                             HashMap<Integer, String> statsMap) {
        return new HashMap<>();
    }
}
