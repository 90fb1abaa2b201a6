/*
 * A callback that receives each ad event as an EventBuilder.
 */
package com.vivo.mobilead.dialog;

import com.vivo.mobilead.util.EventBuilder;

public interface AdListener {
    void onEvent(EventBuilder event);
}
