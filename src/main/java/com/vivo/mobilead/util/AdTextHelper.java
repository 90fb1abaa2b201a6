package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.LayoutConfig;
import com.vivo.ad.model.RemoteAdConfig;

public class AdTextHelper {

    public static void applyButtonText(Context context, int scene, AdData adData, TextView view) {
        if (adData == null || view == null) {
            return;
        }
        RemoteAdConfig strategy = adData.getAdStrategy();
        LayoutConfig config = strategy == null ? null : AdDataUtils.buildLayout(adData, strategy.getVideoConfigs());
        if (config == null) {
            config = adData.getAdStrategyConfig();
        }
        if (config != null && !TextUtils.isEmpty(config.getTitle())) {
            view.setText(config.getTitle());
        }
    }
}
