/*
 * Fills an install button from ad data: the button takes the ad's text first, then refreshes its
 * state.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appcard.AppCardStyle;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.widget.InstallTextHolder;

public class InstallButtonBinder {

    public static void bind(Context context, AdData adData, TextView titleView, String source, InstallTextHolder button,
                            View card, AppCardStyle.Mode mode, int style) {
        // A null ad or a null button makes the call do nothing.
        if (adData == null || button == null) {
            return;
        }
        button.setText(adData);
        button.refreshState();
    }
}
