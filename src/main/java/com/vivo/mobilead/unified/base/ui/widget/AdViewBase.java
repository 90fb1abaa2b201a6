/*
 * Virtual-view node wrapping an AnimationView. bindData sets the animation type from the slot,
 * then loads the animation file that PageCache holds for the slot's placement id, if there is one.
 * playFrom seeks to a frame and then plays or pauses. onShow and onHide resume or pause the
 * animation, and VideoPresenter calls them from its play state.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import android.text.TextUtils;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.vivo.ad.dialog.AnimationView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdSlotInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.unified.base.view.video.VideoPresenter;

// The virtual view of an ad's animated media: its native view is the ad's AnimationView.
public class AdViewBase extends NativeViewBase {
    private final AnimationView animationView;
    private VideoPresenter presenter;

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdViewBase(context, viewCache);
        }
    }

    public AdViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animationView = new AnimationView(context.forViewConstruction());
        __mNative = animationView;
    }

    // Shows the slot's animation (cached under its placement id) for the slot's ad type.
    public void bindData(AdData adData, ViewBase stampView, AdSlotInfo slotInfo) {
        animationView.setType(slotInfo.getType());
        String path = PageCache.getInstance().getFilePath(slotInfo.getPlacementId());
        // A null or empty path means nothing is cached for the placement. In that case only the
        // type is set and no animation is loaded.
        if (!TextUtils.isEmpty(path)) {
            animationView.loadAnimation(path, slotInfo.getPlacementId());
        }
    }

    public void setPresenter(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The frame is set before the branch, so playing or pausing always happens after the seek.
     */
    public void playFrom(int frame, boolean play) {
        animationView.setFrame(frame);
        if (play) {
            animationView.playAnimation();
        } else {
            animationView.pauseAnimation();
        }
    }

    /**
     * Resumes rather than restarts, unlike playFrom with play set to true.
     */
    public void onShow() {
        animationView.resumeAnimation();
    }

    public void onHide() {
        animationView.pauseAnimation();
    }
}
