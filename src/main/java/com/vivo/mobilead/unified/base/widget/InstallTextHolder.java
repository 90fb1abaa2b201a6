/*
 * Single-line, centred button text that can show a custom install label. setInstallText stores the
 * label and reapplies the current state, and applyState writes the label only for state 0.
 * setText(AdData) instead fills the text from the ad through AdTextHelper.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.appcard.RoundedBackgrounds;
import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.util.AdTextHelper;

public class InstallTextHolder extends AdTextView {
    protected int currentState;
    private String installText;

    public InstallTextHolder(Context context) {
        super(context);
    }

    public void initStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine();
        // Rounded background with radius 23 and a fixed colour.
        setBackground(RoundedBackgrounds.create(getContext(), 23f, "#FF456FFF"));
    }

    public void setInstallText(String installText) {
        this.installText = installText;
        applyState(currentState);
    }

    public void setText(AdData adData) {
        AdTextHelper.applyButtonText(getContext(), 0, adData, this);
    }

    public void refreshState() {
        applyState(currentState);
    }

    public void release() {
        setOnADWidgetClickListener(null);
    }

    protected void applyState(int state) {
        this.currentState = state;
        // Other states, or a null or empty label, leave the current text unchanged. The state is
        // recorded either way, so refreshState reapplies it.
        if (state == 0 && !TextUtils.isEmpty(installText)) {
            setText(installText);
        }
    }
}
