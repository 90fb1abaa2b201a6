/*
 * Places a SplashAdView4 inside a FrameLayout by setting its top and left margins whenever a
 * global layout pass reports a new size. The two percentages from the constructor are used, or
 * presets chosen by ad type when both are -1. Each is multiplied by its scale factor and then
 * offset by half the view's size, so the view is centred on that point. The last seen width and
 * height stop repeat work, and the computed margins stay in fields between calls.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util3.LogUtils;

public class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final SplashAdView4 view;
    /**
     * Last computed margins, rewritten only on passes where the size changed.
     */
    public int topMargin;
    public int leftMargin;
    public final int parentWidth;
    public final int parentHeight;
    public final int percentX;
    public final int percentY;
    public final int defaultLeft;
    public final int defaultTop;
    public final float scaleX, scaleY;

    /**
     * Size seen on the previous pass; both start at 0, so a view that still measures 0 by 0 is
     * skipped.
     */
    public int lastHeight;
    public int lastWidth;

    public PositionLayoutListener(SplashAdView4 view, int percentX, int percentY, int parentWidth, int parentHeight, float scaleX, float scaleY, int defaultLeft, int defaultTop) {
        this.view = view;
        this.percentX = percentX;
        this.percentY = percentY;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.defaultLeft = defaultLeft;
        this.defaultTop = defaultTop;

        lastHeight = 0;
        lastWidth = 0;
    }

    @Override
    public void onGlobalLayout() {

        // Skipping an unchanged size matters because setLayoutParams below triggers another layout
        // pass, which would otherwise recompute and reapply the margins endlessly.
        if (lastHeight == view.getHeight() && lastWidth == view.getWidth()) {
            return;
        }

        // Works on copies so the stored percentages stay intact for later passes.
        int curX = percentX;
        int curY = percentY;

        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        lastHeight = viewHeight;
        lastWidth = viewWidth;


        // Logs the ad type, inputs and current size before computing; the decoded tags and
        // prefixes do not affect the result.
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 122), SecretDecoder.decryptBase64(new byte[]{}, 153) + SplashAdView4.paramOf(view).getType() + this);

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 57), StringDecoder.decryptString(new byte[]{}, 233) + parentWidth);

        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 146), SecretDecoder.decryptBase64(new byte[]{}, 135) + parentHeight);

        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 248), StringDecoder.decryptString(new byte[]{}, 236) + curY);

        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 167), SecretDecoder.decryptBase64(new byte[]{}, 104) + curX);

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 102), SecretDecoder.decryptBase64(new byte[]{}, 174) + lastWidth);

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 183), StringDecoder.decryptString(new byte[]{}, 235) + lastHeight);


        // No percent position given: pick a preset position by ad type
        if (curX == -1 && curY == -1) {

            if (StringDecoder.decryptString(new byte[]{}, 88).equals(SplashAdView4.obtainAdParam(view).getType())) {

                // Parents taller than wide and wider than tall swap the two presets, for example
                // curX 20 and curY 50 when the height exceeds the width.
                if (parentHeight > parentWidth) {
                    curX = 20;
                    curY = 50;
                } else {
                    curX = 50;
                    curY = 20;
                }
                // Centres on the scaled point: with curX 20, scaleX 10 and a view 100 high,
                // topMargin is 200 - 50 = 150.
                topMargin = (int) ((float) curX * scaleX) - (viewHeight / 2);
                leftMargin = (int) ((float) curY * scaleY) - (viewWidth / 2);

            } else if (SecretDecoder.decryptBase64(new byte[]{}, 22).equals(SplashAdView4.accessAdParam(view).getType())) {

                if (parentHeight > parentWidth) {
                    curX = 80;
                    curY = 50;
                } else {
                    curX = 50;
                    curY = 80;
                }
                topMargin = (int) ((float) curX * scaleX) - (viewHeight / 2);
                leftMargin = (int) ((float) curY * scaleY) - (viewWidth / 2);

            } else if (SplashAdView4.lookupAdParam(view).getType().equals(StringDecoder.decryptString(new byte[]{}, 17))) {
                curX = 50;
                curY = 50;

                topMargin = (int) ((float) curX * scaleX) - (viewHeight / 2);
                leftMargin = (int) ((float) curY * scaleY) - (viewWidth / 2);

            } else {
                // Other types use the constructor defaults, with defaultLeft going into topMargin
                // and defaultTop into leftMargin.
                topMargin = defaultLeft;
                leftMargin = defaultTop;
            }

        } else {
            // A single -1 becomes 50, the midpoint, so only the other axis needs a value.
            if (curX == -1) {
                curX = 50;
            }
            if (curY == -1) {
                curY = 50;
            }

            // curX is mirrored before scaling, so 30 becomes 70. With scaleX 10 and a view 40
            // high, topMargin is then 700 - 20 = 680.
            curX = 100 - curX;

            topMargin = (int) ((float) curX * scaleX) - (viewHeight / 2);
            leftMargin = (int) ((float) curY * scaleY) - (viewWidth / 2);
        }


        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins are written only into FrameLayout params; other param types pass through
        // unchanged to setLayoutParams below.
        if (lp instanceof android.widget.FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).topMargin = topMargin;
            ((FrameLayout.LayoutParams) lp).leftMargin = leftMargin;
        }

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 164), StringDecoder.decryptString(new byte[]{}, 189) + curY);
        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 56), SecretDecoder.decryptBase64(new byte[]{}, 106) + curX);
        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 78), SecretDecoder.decryptBase64(new byte[]{}, 130) + leftMargin);

        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 176), StringDecoder.decryptString(new byte[]{}, 106) + topMargin);

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 197), SecretDecoder.decryptBase64(new byte[]{}, 10) + lp.width);

        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 76), StringDecoder.decryptString(new byte[]{}, 109) + lp.height);

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 10), SecretDecoder.decryptBase64(new byte[]{}, 137) + lastWidth);

        LogUtils.logWithStack(StringDecoder.decryptString(new byte[]{}, 192), SecretDecoder.decryptBase64(new byte[]{}, 26) + lastHeight);

        // Reapplying the params requests a new layout, which fires this listener again; the size
        // check at the top ends that repeat.
        view.setLayoutParams(lp);
    }
}
