/*
 * Picks ad texts and display settings from the ad's remote strategy. It supplies a button label
 * from the layout config, and for an ad style the first matching label range or the
 * highest-priority id list. When the main style has no match, it tries a fallback style.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.IdListConfig;
import com.vivo.ad.model.LayoutConfig;
import com.vivo.ad.model.RangeItem;
import com.vivo.ad.model.RemoteAdConfig;

public class AdTextHelper {

    public static void applyButtonText(Context context, int scene, AdData adData, TextView view) {
        if (adData == null || view == null) {
            return;
        }
        RemoteAdConfig strategy = adData.getAdStrategy();
        // The layout is looked up by the ad's action type in the strategy's video configs. If
        // there is no strategy or no entry for that type, the ad's own strategy config is used.
        LayoutConfig config = strategy == null ? null : AdDataUtils.buildLayout(adData, strategy.getVideoConfigs());
        if (config == null) {
            config = adData.getAdStrategyConfig();
        }
        // An empty or missing title leaves the view's current text in place.
        if (config != null && !TextUtils.isEmpty(config.getTitle())) {
            view.setText(config.getTitle());
        }
    }

    // The remote config's label whose range holds the ad style (else the fallback style).
    public static RangeItem getRangeItem(Context context, AdData adData, int style, int fallbackStyle) {
        RemoteAdConfig strategy = adData == null ? null : adData.getAdStrategy();
        if (strategy == null || strategy.getMaterials() == null) {
            return null;
        }
        // style is checked against every item before fallbackStyle is tried. Ranges are inclusive
        // and the first match in list order wins. For example, ranges [1,3] and [4,9] with style
        // 12 and fallback 2 return the first.
        for (int value : new int[]{style, fallbackStyle}) {
            for (RangeItem item : strategy.getMaterials()) {
                if (item.getStart() <= value && value <= item.getEnd()) {
                    return item;
                }
            }
        }
        return null;
    }

    // The remote config's id list of the highest priority that names the ad style (else the fallback style).
    public static IdListConfig getIdListConfig(Context context, AdData adData, int style, int fallbackStyle) {
        RemoteAdConfig strategy = adData == null ? null : adData.getAdStrategy();
        if (strategy == null || strategy.getClickables() == null) {
            return null;
        }
        for (int value : new int[]{style, fallbackStyle}) {
            IdListConfig found = null;
            for (IdListConfig config : strategy.getClickables()) {
                // A config is skipped when it has no ids or its priority is not strictly higher
                // than the current find, so ties keep the earlier config. For example, A(1,{5}),
                // B(3,{5}) and C(3,{5}) with style 5 return B.
                if (config.getIds() == null || (found != null && found.getPriority() >= config.getPriority())) {
                    continue;
                }
                for (int id : config.getIds()) {
                    if (id == value) {
                        found = config;
                        break;
                    }
                }
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
