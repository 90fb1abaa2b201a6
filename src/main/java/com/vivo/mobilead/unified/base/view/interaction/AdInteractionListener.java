/*
 * Receives clicks and slides on an ad view; ClickTracker calls onSlide with the slide's details.
 */
package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

public interface AdInteractionListener {
    void onClick(AdClickInfo clickInfo);

    void onSlide(View view, AdClickInfo clickInfo);
}
