/*
 * Receives a click on the left or right action, with click info and a postTagging flag.
 */
package com.vivo.mobilead.unified.base.bridge;

import android.view.View;

import com.vivo.mobilead.unified.base.widget.dialog.model.ClickInfo;

public interface ActionClickListener {
    void onLeftClick(View view, ClickInfo clickInfo, boolean postTagging);

    void onRightClick(View view, ClickInfo clickInfo, boolean postTagging);
}
