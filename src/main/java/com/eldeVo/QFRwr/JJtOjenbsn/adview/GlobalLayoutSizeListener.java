/*
 * Makes sure a child of the card's root view covers the whole root, then unregisters itself. On
 * each global layout pass it compares the child's size with the root's. While the child is smaller
 * in either dimension, it is given the root's width and height and laid out again.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.resources.ViewIds;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class GlobalLayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdCardView owner;

    public GlobalLayoutSizeListener(AdCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // This cast requires rootView's parent to be a FrameLayout; the root's own params object
        // is then resized and handed to the child.
        FrameLayout.LayoutParams adViewParams = (FrameLayout.LayoutParams) AdCardView.getRootView(owner).getLayoutParams();

        // stretch the child to the root's size until it covers it, then stop listening
        View v = AdCardView.getRootView(owner).findViewById(ViewIds.resId2131296448);
        int width = v.getWidth();
        int height = v.getHeight();
        // For a 300x180 child in a 320x200 root, the child is set to 320x200; on the next pass the
        // sizes match and the listener is removed. A root still at 0x0 never beats the child, so
        // the listener is removed on the first pass.
        if (width < AdCardView.getRootView(owner).getWidth() || height < AdCardView.getRootView(owner).getHeight()) {
            adViewParams.width = AdCardView.getRootView(owner).getWidth();
            adViewParams.height = AdCardView.getRootView(owner).getHeight();
            v.setLayoutParams(adViewParams);
        } else {
            AdCardView.getRootView(owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
