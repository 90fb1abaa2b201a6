/*
 * Holds the content of one native ad, such as title, description, images, icon URL, media view,
 * button text and logo, together with its ReportSession and the listeners an adapter installs.
 * Callers pass their clickable views to registerView, which forwards them to the matching register
 * listener and then, if the session has a real id, tags the session with an extra chosen by its
 * ignored flag and calls begin. destory is the teardown step: it closes and clears the session,
 * recycles the big bitmap and drops content and most listener references, so the ad cannot be
 * reused afterwards.
 */
package com.adsdk.core.nativead;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldeVo.QFRwr.ad.ReportSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util3.LogUtils;

public class BaseNativeAd {

    public static final String Ad_Render_Type_SignleImg = null;

    public static final String Ad_Render_Type_GroupImgs = null;

    public static final String Ad_Render_Type_Model = null;

    public static final String Ad_Render_Type_Video = null;

    /**
     * Reporting session for this ad; when null, registerView skips all reporting and destory skips
     * close and clearState.
     */
    protected ReportSession mADParam;

    protected String mTitle;

    protected String mDesc;


    /**
     * Large creative image; destory recycles it, so nothing may draw it after teardown.
     */
    protected Bitmap bigBitmap;

    protected View mediaView;

    protected String mButtonText;

    protected Bitmap mLogoBitmap;

    protected String mAdFrom;


    /**
     * 广告点击回调监听接口
     */
    protected ClickListener mRegisterViewClickListener;

    protected IconLoadListener mIconLoadSuccessListener;
    /**
     * Receives registerView calls that pass a ViewGroup parent; NativeAd.setRegisterListener
     * assigns it.
     */
    protected GroupRegisterListener mRegisterListener;
    protected DownloadListener2 mDownloadListener;
    protected MediaListener2 mMediaListener;
    /**
     * Receives registerView calls that pass an AdInfo wrapper; unlike the other listeners, destory
     * leaves this reference in place.
     */
    protected ViewRegisterListener mRegisterViewListener;


    public String getAdCompany() {
        return adCompany;
    }

    public void setAdCompany(String adCompany) {
        this.adCompany = adCompany;
    }


    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }


    public String getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(String adVersion) {
        this.adVersion = adVersion;
    }


    protected String adCompany;
    protected String adName;
    protected String adVersion;


    public String getAdDomain() {
        return mAdDomain;
    }

    public void setAdDomain(String adDomain) {
        this.mAdDomain = adDomain;
    }

    protected String mAdDomain;


    public List<String> getImageList() {
        return mImageList;
    }


    /**
     * Starts empty so NativeAd.addImages can append directly; destory clears it and then sets it
     * to null.
     */
    protected List<String> mImageList = new ArrayList<>();

    protected String mIconUrl;

    public String getRenderType() {
        return renderType;
    }

    protected String renderType;

    public String getAdWarning() {
        return mAdWarning;
    }

    public void setAdWarning(String adWarning) {
        this.mAdWarning = adWarning;
    }

    protected String mAdWarning;


    public String getAdSource() {
        return mAdSource;
    }

    public void setAdSource(String mAdSource) {
        this.mAdSource = mAdSource;
    }

    protected String mAdSource;

    protected String mPackageName;

    protected Object data;


    protected HashMap extInfo;


    public BaseNativeAd() {

    }

    public BaseNativeAd(Context context, ReportSession param) {
        this.mADParam = param;

    }

    public String getAdFrom() {

        return mAdFrom;
    }


    /**
     * Casts the generic params to FrameLayout.LayoutParams and delegates; params of another layout
     * type throw ClassCastException, while null passes through the cast.
     */
    public void registerView(ViewGroup parent, List<View> clickAbleViews, ViewGroup.LayoutParams mask) {
        registerView(parent, clickAbleViews, (FrameLayout.LayoutParams) mask);
    }

    public void registerView(ViewGroup parent, List<View> clickAbleViews, FrameLayout.LayoutParams mask) {
        // The listener is called before the session is touched, and a missing listener does not
        // stop reporting below.
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(parent, clickAbleViews, mask);
        }
        // A session id of -1 marks no usable session, so no extra is put and begin is not called;
        // for example, id 7 proceeds and id -1 stops here.
        if (mADParam != null && mADParam.getSessionId() != -1) {
            // The ignored flag selects which of two key/value extras goes onto the session.
            if (mADParam.getIgnored()) {
                mADParam.putExtra(
                        SecretDecoder.decryptBase64(new byte[]{}, 31),
                        StringDecoder.decryptString(new byte[]{}, 224));

            } else {
                mADParam.putExtra(
                        StringDecoder.decryptString(new byte[]{}, 120),
                        StringDecoder.decryptString(new byte[]{}, 156));
            }

            // On both branches, begin is called only after the extra has been put.
            mADParam.begin();
        }
    }

    /**
     * Same flow as the ViewGroup overload, but it notifies the wrapper-based listener; the two
     * listeners are independent, so each overload reaches only its own.
     */
    public void registerView(AdInfo wrapper, List<View> views, FrameLayout.LayoutParams params) {
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(wrapper, views, params);
        }
        if (mADParam != null && mADParam.getSessionId() != -1) {
            if (mADParam.getIgnored()) {
                mADParam.putExtra(
                        StringDecoder.decryptString(new byte[]{}, 254),
                        StringDecoder.decryptString(new byte[]{}, 140));

            } else {
                mADParam.putExtra(
                        SecretDecoder.decryptBase64(new byte[]{}, 83),
                        StringDecoder.decryptString(new byte[]{}, 141));
            }

            mADParam.begin();
        }
    }


    public void setAdFrom(String adFrom) {
        mAdFrom = adFrom;
    }


    public ReportSession getADParam() {
        return mADParam;
    }

    /**
     * Order of teardown: the session is closed first, then bitmaps, data, the image list,
     * listeners and the media view are released, and finally clearState runs on the same session.
     */
    public void destory() {

        if (mADParam != null) {
            mADParam.close();
        }
        LogUtils.logDebugMessage(
                SecretDecoder.decryptBase64(
                        new byte[]{}, 81), SecretDecoder.decryptBase64(new byte[]{}, 39));

        // The isRecycled check avoids recycling twice; the field is set to null either way.
        if (this.bigBitmap != null && !this.bigBitmap.isRecycled()) {
            this.bigBitmap.recycle();
        }
        this.bigBitmap = null;
        this.mLogoBitmap = null;
        if (this.data != null) {
            this.data = null;
        }

        // Afterwards getImageList returns null and NativeAd.addImages throws, which is why the ad
        // cannot be refilled.
        if (this.mImageList != null) {
            this.mImageList.clear();
            this.mImageList = null;
        }

        if (mIconLoadSuccessListener != null) {
            mIconLoadSuccessListener = null;
        }

        if (mRegisterListener != null) {
            mRegisterListener = null;
        }

        if (mDownloadListener != null) {
            mDownloadListener = null;
        }

        if (mMediaListener != null) {
            mMediaListener = null;
        }

        // clearState is called after close, and the session reference itself is kept.
        if (mADParam != null) {
            mADParam.clearState();
        }
        if (this.mediaView != null) {
            this.mediaView = null;
        }

    }


    public Bitmap getAdLogo() {
        return this.mLogoBitmap;
    }

    /**
     * Requires a click listener to be set, because the call is not null-checked.
     */
    public void onViewClick(AdActionType action, View view) {
        mRegisterViewClickListener.onClick(action, view);
    }

    public View getMediaView() {
        return this.mediaView;
    }

    public Bitmap getBigBitmap() {
        return this.bigBitmap;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public String getIconUrl() {
        return this.mIconUrl;
    }

    public String getButtonText() {
        return this.mButtonText;
    }


    public void setMediaListener(MediaListener2 mediaListener) {
        this.mMediaListener = mediaListener;
    }


    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.mDownloadListener = downloadListener;
    }


    public void setIconLoadSuccessListener(IconLoadListener listener) {
        this.mIconLoadSuccessListener = listener;
    }


    public void setBigBitmap(Bitmap bitmap) {
        this.bigBitmap = bitmap;
    }

}
