/*
 * An image node that holds a pair of frames and can switch between them, along with two string
 * labels read from template attributes. Frames come from setFrames as bitmaps or, when no valid
 * bitmap pair is set, from the drawable resource ids in frameResIds. showFirstFrame and
 * showSecondFrame size the view to the chosen frame before showing it. The label keys are ids
 * looked up by the constructor and are matched only after the parent class declines a key.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class StateNativeImage extends NativeImage {
    private int leftLabelRef;
    private String leftLabel;
    private int rightLabelRef;
    private String rightLabel;
    private Bitmap[] frames;
    private int[] frameResIds;
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new StateNativeImage(context, viewCache);
        }
    }
    public StateNativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        StringLoader stringLoader = context.getStringLoader();
        leftLabelRef = stringLoader.getStringId(StringDecoder.decode(new byte[] {}, 166), false);
        rightLabelRef = stringLoader.getStringId(SecretDecoder.decryptBase64(new byte[] {}, 47), false);
    }

    public String getLeftLabel(){
        return leftLabel;
    }

    /**
     * Accepts only a pair; null or any other length leaves the current frames unchanged.
     */
    public void setFrames(Bitmap[] frames){
        if (frames == null || frames.length != 2){
            return;
        }
        this.frames = frames;
    }

    public String getRightLabel(){
        return rightLabel;
    }

    /**
     * Bitmaps take priority, and resources are used only when frames is not a valid pair; a
     * missing resource pair, context or resources leaves the image unchanged.
     */
    public void showFirstFrame(){
        if (frames == null || frames.length != 2){
            if (frameResIds == null || frameResIds.length != 2){
                return;
            }
            Context context = this.mContext.forViewConstruction();
            if (context == null){
                return;
            }
            Resources resources = context.getResources();
            if (resources == null){
                return;
            }
            Drawable drawable = resources.getDrawable(frameResIds[0]);
            if (drawable != null){
                // Sizing from the drawable's intrinsic size before setting it means the auto
                // dimensions follow the shown frame.
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
            return;
        }
        setAutoDimX(frames[0].getWidth());
        setAutoDimY(frames[0].getHeight());
        setBitmap(frames[0]);
    }

    /**
     * Same rules as showFirstFrame, using the second entry of the pair.
     */
    public void showSecondFrame(){
        if (frames == null || frames.length != 2){
            if (frameResIds == null || frameResIds.length != 2){
                return;
            }
            Context context = this.mContext.forViewConstruction();
            if (context == null){
                return;
            }
            Resources resources = context.getResources();
            if (resources == null){
                return;
            }
            Drawable drawable = resources.getDrawable(frameResIds[1]);
            if (drawable != null){
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
            return;
        }
        setAutoDimX(frames[1].getWidth());
        setAutoDimY(frames[1].getHeight());
        setBitmap(frames[1]);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Labels are stored as given, even expression strings, and are not put in the view cache.
        boolean result = super.setAttribute(key, value);
        if (!result){
            if (key == leftLabelRef){
                leftLabel = value;
            } else if (key == rightLabelRef){
                rightLabel = value;
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }
}
