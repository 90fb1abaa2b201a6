/*
 * Notified with the icon bitmap once an ad icon has loaded.
 */
package com.adsdk.core.nativead;

import android.graphics.Bitmap;

public interface IconLoadListener {
    void onIconLoadSuccess(Bitmap bitmap);
}
