/*
 * An action button built on InstallTextHolder that applies its style at construction. It can show
 * given text with a state, or the text it takes from an ad.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.widget.InstallTextHolder;

public class ActionButtonView extends InstallTextHolder {

    public ActionButtonView(Context context) {
        super(context);
        initStyle();
    }

    public void updateState(String text, int state) {
        setText(text);
        applyState(state);
    }

    public void bindAdData(AdData adData) {
        setText(adData);
    }
}
