/*
 * Places an AdContainer by setting its top and left margins each time its measured size changes.
 * onGlobalLayout compares the current size with the last one it recorded, then settles on two
 * percentages. When both are -1, they come from presets chosen by the container's ad parameter
 * type. Otherwise the constructor values are used. Each percentage is turned into a margin by
 * multiplying it by a scale factor and subtracting half the view's size, so the view's center
 * lands on that point. Values are logged before and after the computation.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import com.misadex.sdk.ads.nativead.AdContainer;
import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util3.LogUtils;

public class PositionLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener{
    
     /**
      * Margins from the latest pass; they keep their previous values if the size guard returns
      * early.
      */
     public int leftPos;
     public int topPos;
     public final AdContainer target;
     /**
      * A percentage of -1 means unset; when both are -1 a preset applies.
      */
     public final int xPercent, yPercent, referenceHeight, referenceWidth;
     public final float xScale, yScale;
     /**
      * Used unchanged as margins when neither preset type matches.
      */
     public final int defaultTop, defaultLeft;
     /**
      * Both start at 0, so a view that still measures 0 by 0 returns early and is never
      * positioned.
      */
     public int lastHeight, lastWidth;

    
    public PositionLayoutListener2(AdContainer target, int xPercent, int yPercent, int refHeight, int refWidth, float xScale, float yScale, int defaultTop, int defaultLeft) {
        this.target = target;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.referenceHeight = refHeight;
        this.referenceWidth = refWidth;
        this.xScale = xScale;
        this.yScale = yScale;
        this.defaultTop = defaultTop;
        this.defaultLeft = defaultLeft;
        this.lastHeight = 0;
        this.lastWidth = 0;
    }

    
    @Override
    public void onGlobalLayout() {
        // Skips the pass unless the size changed. Without this, the relayout requested by
        // setLayoutParams below would recompute the margins on every global layout.
        if (this.lastHeight == target.getHeight()) {
            if (this.lastWidth == target.getWidth()) {
                return;
            }
        }
        
        // Locals shadow the fields, so preset or mirrored values never overwrite the configured
        // percentages for later passes.
        int xPercent;
        int yPercent;
        xPercent = this.xPercent;
        yPercent = this.yPercent;
        lastHeight = target.getHeight();
        lastWidth = target.getWidth();
        
        LogUtils.logWithStack(StringDecoder.decodeString(new byte[]{}, 82), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 130)).append(AdContainer.fetchAdParam(target).getType()).append(this).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 185), new StringBuilder().append(StringDecoder.decodeString(new byte[]{}, 206)).append(referenceHeight).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 254), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 93)).append(referenceWidth).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 120), new StringBuilder().append(StringDecoder.decodeString(new byte[]{}, 116)).append(yPercent).toString());
        LogUtils.logWithStack(StringDecoder.decodeString(new byte[]{}, 59), new StringBuilder().append(StringDecoder.decodeString(new byte[]{}, 169)).append(xPercent).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 97), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 219)).append(lastWidth).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 203), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 217)).append(lastHeight).toString());
        // No explicit position given: pick a preset from the view's placement
        if ((xPercent == -1) && (yPercent == -1)) {
            // The x percentage drives topPos and the y percentage drives leftPos. With a wider
            // reference, x=20 and y=50. With xScale 10 and height 100, topPos = 200 - 50 = 150.
            if (SecretDecoder.decodeString(new byte[]{}, 168).equals(AdContainer.adParamFrom(target).getType())) {
              if (referenceWidth > referenceHeight) {
                xPercent = 20;
    
                yPercent = 50;
              } else {
                xPercent = 50;
    
                yPercent = 20;
              }
              topPos = (int)(xPercent * xScale) - lastHeight / 2;
              leftPos = (int)(yPercent * yScale) - lastWidth / 2;
            } else if (SecretDecoder.decodeString(new byte[]{}, 23).equals(AdContainer.getAdParamFrom(target).getType())) {
              if (referenceWidth > referenceHeight) {
                xPercent = 80;
    
                yPercent = 50;
              } else {
                xPercent = 50;
    
                yPercent = 80;
              }
              topPos = (int)(xPercent * xScale) - lastHeight / 2;
              leftPos = (int)(yPercent * yScale) - lastWidth / 2;
            } else if (AdContainer.obtainAdParam(target).getType().equals(SecretDecoder.decodeString(new byte[]{}, 39))) {
              topPos = (int)(50 * xScale) - lastHeight / 2;
              leftPos = (int)(50 * yScale) - lastWidth / 2;
    
              xPercent = 50;
              yPercent = 50;
            } else {
              // These defaults are not offset by half the view's size, unlike every computed
              // branch.
              topPos = defaultTop;
              leftPos = defaultLeft;
            }
          } else {
            // Each axis falls back to 50 on its own, so one explicit percentage can be paired with
            // a centered other axis.
            if (xPercent == -1) {
              xPercent = 50;
            }
            // The first percentage is measured from the opposite edge
            xPercent = 100 - xPercent;
            // For example, a given 30 becomes 70. With xScale 10 and height 100, topPos = 700 - 50
            // = 650.
            topPos = (int)(xPercent * xScale) - lastHeight / 2;
    
            if (yPercent == -1) {
              yPercent = 50;
            }
            // Unlike the first percentage, this one is used as given, with no mirroring.
            leftPos = (int)(yPercent * yScale) - lastWidth / 2;
          }
          ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
          // Margins are written only for FrameLayout params; any other params type is passed back
          // unchanged.
          if ((layoutParams instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams)layoutParams;
            cParams.topMargin = topPos;
            cParams.leftMargin = leftPos;
          }
        // These logs show the percentages after presets, defaults or mirroring have been applied.
        LogUtils.logWithStack(StringDecoder.decodeString(new byte[]{}, 10), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 168)).append(yPercent).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 48), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 242)).append(xPercent).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 139), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 26)).append(leftPos).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 94), new StringBuilder().append(StringDecoder.decodeString(new byte[]{}, 8)).append(topPos).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 216), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 135)).append(layoutParams.width).toString());
        LogUtils.logWithStack(StringDecoder.decodeString(new byte[]{}, 171), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 253)).append(layoutParams.height).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 81), new StringBuilder().append(SecretDecoder.decodeString(new byte[]{}, 74)).append(lastWidth).toString());
        LogUtils.logWithStack(SecretDecoder.decodeString(new byte[]{}, 81), new StringBuilder().append(StringDecoder.decodeString(new byte[]{}, 169)).append(lastHeight).toString());
        
        // Assigning the params back applies the new margins through a layout request. That
        // triggers this listener again, where the unchanged size makes it return.
        target.setLayoutParams(layoutParams);
    }
}
