/*
 * Deprecated frame layout for overlaying a native ad whose load, bind and reset methods have empty
 * bodies, and whose load-callback setter stores nothing. The single-argument constructor forwards
 * a null ad to the two-argument one, which passes only the context to FrameLayout.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;

@Deprecated
public class AdOverlayView extends FrameLayout {

    @Deprecated
    public interface LoadCallback {
    }


    @Deprecated
    public AdOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public AdOverlayView(@NonNull Context context, NativeAd nativeAd) {
        super(context);
    }

    @Deprecated
    public void setLoadCallback(LoadCallback callback) {
    }

    @Deprecated
    public void loadAd(BaseNativeAd ad, Bitmap image) {
    }

    public void reset() {
    }

    public void bind(ReportSession session, AdHost owner) {
    }
}
