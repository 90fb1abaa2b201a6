/*
 * An AdTextView that reports clicks, with their coordinates and view, to the inherited
 * clickListener, and can let SwipeHelper take over a gesture. onTouchEvent remembers the Y of each
 * ACTION_DOWN. On ACTION_UP it lets SwipeHelper decide, from the ad data and the two Y values,
 * whether to consume the gesture. setData must be called beforehand for SwipeHelper to see an
 * AdData; otherwise it gets null.
 */
package com.vivo.mobilead.unified.base.clickable;

import app.crypto.SecretDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.touch.SwipeHelper;

public class TouchSlopAdView extends AdTextView implements S1View {
    private String textD = SecretDecoder.decryptBase64(new byte[]{}, 198);
    private String textA = SecretDecoder.decryptBase64(new byte[]{}, 40);
    private String textB3 = SecretDecoder.decryptBase64(new byte[]{}, 231);
    private AdData adData;
    /**
     * Holds the Y of the last ACTION_DOWN in view coordinates, and is 0 until the first down
     * arrives.
     */
    private float lastTouchY;
    public TouchSlopAdView(Context context) {
        super(context);
    }
    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, AdType.DEFAULT).withView(view);
        if (this.clickListener != null) {
            this.clickListener.onClick(view, clickInfo);
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN, and the break still lets super see the down event.
            case 0:
                this.lastTouchY = event.getY();
                break;
            // 1 is MotionEvent.ACTION_UP. For example, a down at y=400 and an up at y=150 call
            // handleSwipe with 150 and 400. A true result returns early, so super.onTouchEvent
            // never sees this up; a false one falls out of the switch to super.
            case 1:
                if (SwipeHelper.handleSwipe(this.getContext(), this.adData, event.getY(), this.lastTouchY)) {
                    return true;
                }
        }

        // Move, cancel and every other action reach this line unchanged.
        return super.onTouchEvent(event);
    }
    /**
     * This can be called at any time, and each later ACTION_UP uses whatever AdData was set last.
     */
    public void setData(AdData data) {
        this.adData = data;
    }
}
