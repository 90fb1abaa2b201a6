/*
 * Concrete native ad that adds the setters an adapter uses to fill BaseNativeAd's content fields,
 * listeners and raw data object. Its getter overrides return the same fields as the base getters,
 * and getAdParams returns the same session as getADParam.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.eldeVo.QFRwr.ad.ReportSession;

import java.util.List;

public class NativeAd extends BaseNativeAd {

    public NativeAd(Context context, ReportSession param) {
        super(context, param);
    }

    public MediaListener2 getMediaListener() {
        return mMediaListener;
    }

    /**
     * Opaque, network-specific object; destory drops the reference.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setRegisterViewListener(ViewRegisterListener listener) {
        this.mRegisterViewListener = listener;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setRegisterListener(GroupRegisterListener listener) {
        this.mRegisterListener = listener;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public Object getData() {
        return this.data;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate URLs, duplicates included; a null
     * argument throws, and so does any call after destory, because the list is then null.
     */
    public void addImages(List<String> imageList) {
        this.mImageList.addAll(imageList);
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }


    public ReportSession getAdParams() {
        return mADParam;
    }


    public void setTitle(String title) {
        this.mTitle = title;
    }


    public void setLogoBitmap(Bitmap bitmap) {
        this.mLogoBitmap = bitmap;
    }

}
