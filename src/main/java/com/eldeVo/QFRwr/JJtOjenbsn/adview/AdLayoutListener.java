/*
 * Keeps an ad container positioned over its parent area each time the view tree finishes a layout
 * pass. The listener caches the container's last measured size, and onGlobalLayout recomputes only
 * when that size changes. On a recompute it turns a percentage position into pixel margins that
 * center the container on that point. The position is either given explicitly or chosen from the
 * ad type and the parent's orientation. The margins are then written into FrameLayout parameters
 * and reapplied, with values logged before and after.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.misadex.sdk.ads.nativead.AdContainer;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util3.LogUtils;

public class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdContainer container;

    /**
     * Multipliers for the positions: px times xScale gives the base of the top margin, and py
     * times yScale the base of the left margin.
     */
    public final float xScale;
    public final float yScale;
    /**
     * Parent dimensions as passed in; they are only compared with each other, to choose between
     * the landscape (width greater) and portrait presets.
     */
    public final int superWidth;
    public final int superHeight;
    /**
     * Margins used as they are when no position is given and the ad type matches none of the
     * presets.
     */
    public final int defaultLeft;
    public final int defaultTop;
    /**
     * Copied into locals on each pass, so the mirroring and defaulting below never change these
     * stored values.
     */
    public final int horizontalPosition;
    public final int verticalPosition;

    /**
     * Container size seen on the last processed pass; starting at 0 means the first pass with a
     * non-zero size always recomputes, while a container still measured 0 by 0 is skipped.
     */
    public int realHeight;
    public int realWidth;
    /**
     * Last computed margins, kept after the pass.
     */
    public int leftMargin;
    public int topMargin;

    /**
     * Note the parameter order: height comes before width, and left/top are the fallback margins.
     */
    public AdLayoutListener(AdContainer container, int horizontalPosition, int verticalPosition, int height, int width, float xScale, float yScale, int left, int top) {
        this.container = container;
        this.horizontalPosition = horizontalPosition;
        this.verticalPosition = verticalPosition;
        superHeight = height;
        superWidth = width;
        this.xScale = xScale;
        this.yScale = yScale;
        defaultLeft = left;
        defaultTop = top;
        realHeight = 0;
        realWidth = 0;
    }

    @Override
    public void onGlobalLayout() {
        // Skipping unchanged sizes also ends a loop: setLayoutParams at the end triggers another
        // layout, which lands here with the same size and returns.
        if (realHeight == container.getHeight() && realWidth == container.getWidth()) {
            return;
        }
        int px = horizontalPosition;
        int py = verticalPosition;
        // The size is cached before any computing so the next pass can compare against it.
        realHeight = container.getHeight();
        realWidth = container.getWidth();
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 189), SecretDecoder.decryptBase64(new byte[]{}, 46) + AdContainer.adParamOf(container).getType() + this);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 179), SecretDecoder.decryptBase64(new byte[]{}, 156) + superHeight);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 5) + superWidth);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 35) + py);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 188) + px);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 122) + realWidth);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 125) + realHeight);

        // Positions are percentages scaled by xScale/yScale; -1 means no explicit position was given
        if (px == -1 && py == -1) {
            // First ad type preset: a landscape parent uses px 20 and py 50, otherwise px 50 and
            // py 20; each preset subtracts half the measured size so the container is centered on
            // the scaled point.
            if (StringDecoder.decode(new byte[]{}, 190).equals(AdContainer.getAdParamOf(container).getType())) {
                if (superWidth > superHeight) {
                    px = 20;
                    py = 50;
                } else {
                    px = 50;
                    py = 20;
                }
                // For example px 20, xScale 10 and realHeight 100 give topMargin 200 - 50 = 150.
                topMargin = (int) (px * xScale) - realHeight / 2;
                leftMargin = (int) (py * yScale) - realWidth / 2;
            } else if (StringDecoder.decode(new byte[]{}, 197).equals(AdContainer.accessAdParam(container).getType())) {
                // Second ad type uses 80 where the first used 20, on the same axis for each
                // orientation.
                if (superWidth > superHeight) {
                    px = 80;
                    py = 50;
                } else {
                    px = 50;
                    py = 80;
                }
                topMargin = (int) (px * xScale) - realHeight / 2;
                leftMargin = (int) (py * yScale) - realWidth / 2;
            } else if (AdContainer.readAdParam(container).getType().equals(SecretDecoder.decryptBase64(new byte[]{}, 213))) {
                // Third ad type always centers at 50 and 50, whatever the orientation.
                py = 50;
                px = 50;
                topMargin = (int) (px * xScale) - realHeight / 2;
                leftMargin = (int) (py * yScale) - realWidth / 2;
            } else {
                // Any other type without a position falls back to the constructor defaults.
                topMargin = defaultLeft;
                leftMargin = defaultTop;
            }
        } else {
            if (px == -1) px = 50;
            // The horizontal value is mirrored before scaling, so px 30 becomes 70, while a
            // defaulted 50 stays 50; py is used unmirrored.
            px = 100 - px;
            topMargin = (int) (px * xScale) - realHeight / 2;
            if (py == -1) py = 50;
            leftMargin = (int) (py * yScale) - realWidth / 2;
        }

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Margins are written only when the container holds FrameLayout parameters; otherwise they
        // are computed and logged but not applied.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
        }
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 64), SecretDecoder.decryptBase64(new byte[]{}, 192) + py);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 71), SecretDecoder.decryptBase64(new byte[]{}, 249) + px);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 25) + leftMargin);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 26) + topMargin);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 199) + layoutParams.width);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 232), SecretDecoder.decryptBase64(new byte[]{}, 23) + layoutParams.height);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 231), SecretDecoder.decryptBase64(new byte[]{}, 68) + realWidth);
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 168), SecretDecoder.decryptBase64(new byte[]{}, 63) + realHeight);
        // Reassigning the params object requests a new layout so changed margins take effect.
        container.setLayoutParams(layoutParams);
    }
}
