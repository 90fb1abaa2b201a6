/*
 * Receives a click on an ad view together with its click info.
 */
package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

public interface AdWidgetClickListener {
    void onClick(View view, AdClickInfo clickInfo);
}
