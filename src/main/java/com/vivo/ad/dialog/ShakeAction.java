/*
 * Turns a detected shake into an ad click. It builds an AdClickInfo from the ad and from the
 * ShakeManager's type, source and last shake strength, then gives it to the interaction listener,
 * or else to the widget click listener.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.BaseAd;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdInteractionListener;

public class ShakeAction {
    private final BaseAd ad;
    private final ShakeManager shakeManager;
    private final View view;
    private final AdInteractionListener listener;
    private final AdWidgetClickListener clickListener;
    private boolean disabled;

    public ShakeAction(Context context, BaseAd ad, ShakeManager shakeManager, View view,
            AdInteractionListener listener, AdWidgetClickListener clickListener, boolean disabled) {
        this.ad = ad;
        this.shakeManager = shakeManager;
        this.view = view;
        this.listener = listener;
        this.clickListener = clickListener;
        this.disabled = disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void onShake() {
        // A disabled action drops the shake completely, so no click info is built.
        if (disabled) {
            return;
        }
        // Values are read from the manager when the shake fires, so they belong to the shake that
        // triggered this call.
        AdClickInfo clickInfo = new AdClickInfo()
                .setAd(ad)
                .setInteractionType(shakeManager.getType())
                .setSource(shakeManager.getSource())
                .setDistance(shakeManager.getShakeStrength())
                .withView(view);
        // The interaction listener wins. The widget listener is used only when it is null, and
        // with both null the shake has no effect.
        if (listener != null) {
            listener.onClick(clickInfo);
        } else if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
