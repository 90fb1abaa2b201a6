package com.vivo.mobilead.util;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.appcard.FiveElementView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;

// The app's details row (FiveElementView: the app's name and details, its links open the ad's info dialog) under an app ad.
public class AdTagHelper {

    public static boolean canShowTag(Context context, ViewGroup parent, AdData adData) {
        return adData != null && adData.getAppInfo() != null;
    }

    public static FiveElementView addTagView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdData adData,
                                             int textSize, FiveElementView tagView, AdWidgetClickListener listener) {
        if (tagView == null) {
            tagView = new FiveElementView(context);
        }
        tagView.bindData(adData, "");
        tagView.setOnADWidgetClickListener(listener);
        if (tagView.getParent() != parent) {
            parent.addView(tagView, params);
        }
        return tagView;
    }
}
