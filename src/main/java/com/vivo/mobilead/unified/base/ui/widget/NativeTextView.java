/*
 * A text node for virtual-view templates that collects layout and style attributes during parsing
 * and applies them to a TextNativeDelegate, which the constructor installs as the native view.
 * Values arrive through the setAttribute and setRPAttribute overloads as numbers, dp or rp sizes,
 * or strings. Expression strings are deferred to the view cache, while literal strings are stored
 * in fields. onParseValueFinished scales and converts the stored values, sets them on the delegate
 * and shows realText. bindAdData later picks the shown text from the ad data and the stored text
 * variants, and sets either a background color or a loaded image.
 */
package com.vivo.mobilead.unified.base.ui.widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.IdListConfig;
import com.vivo.ad.model.RangeItem;
import com.vivo.ad.model.RemoteAdConfig;
import com.libra.Utils;
import com.tmall.wireless.vaf.virtualview.Helper.RtlHelper;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.loader.StringLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import java.io.File;

public class NativeTextView extends NativeViewBase {
    /**
     * Integer.MAX_VALUE for maxWidth and maxHeight, and -1 for maxEms, mean unset, and
     * onParseValueFinished skips unset limits.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    private int textColor = 0xFF000000;
    protected NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
    private int textStyle;
    private int maxLines;
    /**
     * Index into TextUtils.TruncateAt.values(); only a negative value skips setting an ellipsize
     * mode, so the default 0 is applied as well.
     */
    private int ellipsizeIndex;

    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0;
    /**
     * NaN means no fixed line height, and setRealText then hands the text to the delegate without
     * the line-height span.
     */
    private float lineHeight = Float.NaN;
    private TextNativeDelegate textDelegate;
    private String textValue;
    private String textAltValue;
    private String realText;
    private String fallbackText;
    private String defaultText;
    private String bgImageUrl;
    private int bgColor;
    /**
     * String ids resolved in the constructor; the setAttribute overloads compare incoming keys
     * against them after the fixed numeric keys.
     */
    private int bgImageIdRef;
    private int bgImageElRef;
    private int bgColorRef;
    private int bgColorAltRef;
    private int textRef;
    private int textAltRef;
    private int fallbackRef;
    private int defaultRef;
    private int padding;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, read in onParseValueFinished.
     */
    public int scaleType = 1;
    /**
     * Passed to the AdTextHelper lookups in bindAdData.
     */
    private int adStyle = 5;

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context,
                              ViewCache viewCache) {
            return new NativeTextView(context, viewCache);
        }
    }

    /**
     * Lets the anonymous image listener in bindAdData reach the delegate of the enclosing view.
     */
    public static TextNativeDelegate getTextDelegate(NativeTextView instance) {
        return instance.textDelegate;
    }

    public NativeTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        textDelegate = new TextNativeDelegate(context.forViewConstruction());
        // Stores the delegate in the base class field __mNative, in addition to keeping it in
        // textDelegate.
        __mNative = textDelegate;
        textDelegate.setDynamicCondition(context.getDynamicCondition());
        textDelegate.setViewBase(this);

        // The ids are looked up once per instance, so a key matches a ref only if the loader
        // returns the same id for that string.
        StringLoader stringLoader = context.getStringLoader();
        bgImageIdRef = stringLoader.getStringId(SecretDecoder.decryptBase64(new byte[] {}, 215), false);
        bgImageElRef = stringLoader.getStringId(StringDecoder.decode(new byte[] {}, 197), false);
        bgColorRef = stringLoader.getStringId(StringDecoder.decode(new byte[] {}, 150), false);
        bgColorAltRef = stringLoader.getStringId(StringDecoder.decode(new byte[] {}, 41), false);
        textRef = stringLoader.getStringId(SecretDecoder.decryptBase64(new byte[] {}, 135), false);
        textAltRef = stringLoader.getStringId(SecretDecoder.decryptBase64(new byte[] {}, 104), false);
        fallbackRef = stringLoader.getStringId(SecretDecoder.decryptBase64(new byte[] {}, 138), false);
        defaultRef = stringLoader.getStringId(StringDecoder.decode(new byte[] {}, 65), false);
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    @Override
    public void onParseValueFinished(float dimScale) {
        super.onParseValueFinished(dimScale);
        textDelegate.setClickArea(mClickArea);
        // Mirrors gravity for right-to-left layouts before the bit mapping below reads mGravity.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        textDelegate.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms takes priority, so when it is set the max width and height are ignored; otherwise
        // a set width, already in px through dp2px, is scaled, for example 200 px at mScaleFactor
        // 1.5 gives 300.
        if (maxEms != -1) {
            textDelegate.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                textDelegate.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                textDelegate.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // Padding is scaled here rather than at parse time, like the corner radii below.
        textDelegate.applyDimension(0, padding * mScaleFactor);
        textDelegate.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        textDelegate.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        textDelegate.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        textDelegate.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        textDelegate.setTextColor(textColor);

        int style = textStyle;
        // Bit 1 adds fake bold, bit 8 strike-through and bit 4 underline, and anti-aliasing is
        // always on; for example, textStyle 5 gives ANTI_ALIAS, FAKE_BOLD and UNDERLINE.
        int paintFlags = (style & 1) != 0 ? Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG : Paint.ANTI_ALIAS_FLAG;
        paintFlags |= (style & 8) != 0 ? Paint.STRIKE_THRU_TEXT_FLAG : 0;
        paintFlags |= (style & 4) != 0 ? Paint.UNDERLINE_TEXT_FLAG : 0;
        textDelegate.setPaintFlags(paintFlags);

        // Bit 2 sets a bold-italic typeface with no family.
        if ((textStyle & 2) != 0) {
            textDelegate.applyTypeface(null, Typeface.BOLD_ITALIC);
        }
        // The default of 0 leaves the delegate's line count unchanged.
        if (maxLines > 0) {
            textDelegate.setLines(maxLines);
        }
        if (ellipsizeIndex >= 0) {
            textDelegate.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }
        // map the view's own gravity bits to Android gravity
        int gravity = Gravity.NO_GRAVITY;
        // Within each axis the first matching bit wins; for example, mGravity 0x0C has no 1 or 2
        // bit but has 4 and 8, which gives CENTER_HORIZONTAL with TOP.
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        textDelegate.setGravity(gravity);
        textDelegate.applyLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // An empty or null realText becomes "", so setRealText always receives a string.
        setRealText(!TextUtils.isEmpty(realText) ? realText : "");
    }

    /**
     * Handles float values only after the base class declines the key; an unknown key returns
     * false so the caller sees it as not handled.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1118334530:
                    lineSpacingExtra = value;
                    break;
                case -1003668786:
                    // Rounds to whole dp before converting, so 4.6 becomes 5 dp.
                    padding = Utils.dp2px(Math.round(value));
                    break;
                case -667362093:
                    lineSpacingMultiplier = value;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    break;
                case 506010071:
                    // Any positive value turns HTML parsing on, and zero or a negative value turns
                    // it off.
                    htmlEnabled = value > 0;
                    break;
                default:
                    return ret;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Most keys only store a value for onParseValueFinished; an unknown key returns false.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                padding = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textStyle = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                htmlEnabled = (value > 0);
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // Unlike key 102977279, which is stored and later applied through setLines, this
                // key goes straight to the delegate.
                textDelegate.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if( -1877911644 == key){
                scaleType = value;
            } else if (bgColorRef == key){
                // Kept for bindAdData, where 0 counts as unset.
                bgColor = value;
            } else if (bgColorAltRef == key){
                // accepted but not applied
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Expression values (Utils.isEL) go into mViewCache with a type code for later evaluation,
        // while literal values are stored directly.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    // Becomes the text shown when onParseValueFinished runs.
                    realText = value;
                }
            } else if (-675792745 == key) {
                // accepted but not applied
            } else if (-1003668786 == key) {
                // These keys always go through the view cache, even when the string is literal.
                mViewCache.put(this, key, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, key, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, key, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, key, value, 1);
            } else if (bgImageIdRef == key){
                if(!Utils.isEL(value)) {
                    bgImageUrl = value;
                }else{
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgImageElRef == key) {
                // Only expressions are kept here; a literal value is dropped but the key is still
                // reported as handled.
                if(Utils.isEL(value)){
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgColorRef == key || bgColorAltRef == key) {
                mViewCache.put(this, key, value, 3);
            } else if (textRef == key){
                if(!Utils.isEL(value)) {
                    textValue = value;
                }else{
                    mViewCache.put(this, key, value, 2);
                }
            } else if (textAltRef == key){
                if(!Utils.isEL(value)) {
                    textAltValue = value;
                }else{
                    mViewCache.put(this, key, value, 2);
                }
            } else if (fallbackRef == key){
                if(!Utils.isEL(value)){
                    fallbackText = value;
                }else{
                    mViewCache.put(this, key, value, 2);
                }
            } else if(defaultRef == key){
                if(!Utils.isEL(value)){
                    defaultText = value;
                }else{
                    mViewCache.put(this, key, value, 2);
                }
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int attrId, float value) {
        // Same pattern as setAttribute, but sizes are converted with rp2px instead of dp2px.
        boolean result = super.setRPAttribute(attrId, value);
        if (!result) {
            switch (attrId) {
                case -1003668786:
                    padding = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int attrId, int value) {
        boolean result = super.setRPAttribute(attrId, value);
        if (!result) {
            switch (attrId) {
                case -1003668786:
                    padding = rp2px(value);
                    break;
                case 400381634:
                    maxWidth = rp2px(value);
                    break;
                case -906066005:
                    maxHeight = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Converts HTML first when enabled, then wraps the text in a line-height span if a line height
     * is set; the span builder is created on first use and reused by later calls.
     */
    public void setRealText(String str) {
        CharSequence txt = str;
        if (htmlEnabled) {
            txt = Html.fromHtml(str);
        }

        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            // Line height is stored in px and scaled here, so 10 px at mScaleFactor 2 gives 20.
            lineHeightText.setContent(txt, lineHeight * mScaleFactor);
            textDelegate.setText(lineHeightText);
        } else {
            textDelegate.setText(txt);
        }
    }

    /**
     * Returns without changes if the data, the context or the view context is missing.
     */
    public void  bindAdData(final AdData data){
        if (data == null){
            return;
        }
        VafContext vafContext = mContext;
        if (vafContext == null){
            return;
        }
        Context context = vafContext.forViewConstruction();
        if (context == null){
            return;
        }
        // Type 1 picks textValue and 2 textAltValue; 3 uses the ad strategy's extra parameter,
        // falling back to fallbackText; 4 picks defaultText; any other type leaves "".
        int type = AdDataUtils.getTextType(context, data);
        String descValue = "";
        if(type == 1){
            descValue = textValue;
        } else if (type == 2){
            descValue = textAltValue;
        } else if (type == 3){
            String keyWord = "";
            RemoteAdConfig remoteAdConfig = data.getAdStrategy();
            if (AdDataUtils.isValid(remoteAdConfig)){
                if (remoteAdConfig != null){
                    keyWord = remoteAdConfig.getExtraParam();
                    if (!TextUtils.isEmpty(keyWord)){
                        descValue = keyWord;
                    }
                }
            }
            if (TextUtils.isEmpty(descValue)){
                descValue = fallbackText;
            }
        } else if (type == 4){
            descValue = defaultText;
        }
        // Stored so a later onParseValueFinished shows the same text.
        realText = descValue;

        // Copies to locals; fallbackColor is final so the listener can capture it.
        String bgImageUrl = this.bgImageUrl;
        int bgColor = this.bgColor;
        // A color of 0 counts as unset and is replaced by a decoded default.
        if(bgColor == 0){
            bgColor = ColorUtils2.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 230));
        }
        final int fallbackColor = bgColor;
        if (TextUtils.isEmpty(bgImageUrl)) {
            textDelegate.setTvBg(bgColor);
        } else {
            // Loading is asynchronous; on failure the color background is used, and on success the
            // color is cleared to 0 before the bitmap or file background is set.
            AdImageLoader.getInstance().load(bgImageUrl, new ImageLoadListener() {
                @Override
                public void onLoadFailed(GalbeTecError error) {
                   getTextDelegate(NativeTextView.this).setTvBg(fallbackColor);
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);
                    getTextDelegate(NativeTextView.this).setTvBg(0);
                    getTextDelegate(NativeTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] bytes, File file) {
                    super.onFileLoaded(url, bytes, file);
                    getTextDelegate(NativeTextView.this).setTvBg(0);
                    getTextDelegate(NativeTextView.this).setFileBg(bytes, file);
                }
            });
        }

        RangeItem labelBtnItem = AdTextHelper.getRangeItem(vafContext.forViewConstruction(), data, adStyle, -1);
        IdListConfig idListConfig = AdTextHelper.getIdListConfig(vafContext.forViewConstruction(), data, adStyle, -1);

        // Each later call overrides the earlier one, so a range-item label beats the id-list name,
        // which beats descValue; realText stays descValue.
        setRealText(descValue);
        if (idListConfig != null && !TextUtils.isEmpty(idListConfig.getName())) {
            setRealText(idListConfig.getName());
        }
        if (labelBtnItem != null && !TextUtils.isEmpty(labelBtnItem.getLabel())) {
            setRealText(labelBtnItem.getLabel());
        }
    }
}
