package app.config4;

import app.crypto.SecretDecoder;

import app.crypto.StringDecoder;

import app.config2.RemoteConfig;

import app.naming.AssetNameResolver;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dhixch.SettingsReader;
import com.device.info.DeviceInfoUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import widget.TextLayoutUtils;
import widget.AutoSizeTextView;

import app.util.DeviceInfo;
import app.util3.LogUtils;
import app.util3.AssetLoader;
import app.util3.Base64Codec;

import app.events.SdkCore;

import com.eldeVo.aolxjqueo.banner.ActivityLauncher;

import app.resids.StyleIds;
import app.resids.LayoutIds;
import app.resids.ViewIds;
import app.resids.StringIds;
import app.resids.DrawableIds;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdConfigManager {
    public static AdConfigManager instance;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> configMap = new ArrayMap();
    public String linkUrl;
    public String shareUrl;
    public boolean forceLoad = false;
    public boolean showLogo = true;
    public boolean showAds = true;
    public boolean showBanner = true;
    public boolean showSplash = false;
    public boolean showFullscreen = false;
    public boolean showTitle = true;
    public boolean isTest = false;
    public boolean enableClick = true;
    public int displayMode;
    public int delayMillis = 1000;
    public int retryCount;
    public int slotIndex;
    public int pageCount;
    public boolean closable;
    public boolean enablePreload = false;
    public boolean enableCache = true;
    public String cacheKey;
    public String headerText;
    public String bottomText;
    public String contactText;
    public String reportUrl;
    public String footnote;
    public String primaryText;
    public int sessionCount;
    public int minimumSize;

    public int closeMode;

    public void ignoreLevel(int closeMode) {
        this.closeMode = closeMode;
    }

    public int getCloseMode() {
        return closeMode;
    }

    public boolean loaded = false;

    public Integer layoutWidthDp;
    public boolean showRating = false;
    public String appLabel = "";
    public String bannerUrl = "";
    public boolean showNotice = false;
    public int adLevel;
    public boolean showDebug = false;
    public boolean hideNav = false;
    public boolean showToolbar = false;
    public List<String> blockedHosts;
    public Integer screenWidth;
    public String versionText = "";
    public String[] keyList;
    public String subtitle;
    public boolean debugMode = false;
    public String footerText;

    public boolean isToolbarShown() {
        return showToolbar;
    }

    public void setAdLevel(int level) {
        this.adLevel = level;
    }


    public void setBlockedHosts(List<String> blockedHosts) {
        this.blockedHosts = blockedHosts;
        LogUtils.logList(blockedHosts);
    }


    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }


    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    public void setHideNav(boolean hideNav) {
        this.hideNav = hideNav;
    }

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setShowRating(boolean showRating) {
        this.showRating = showRating;
    }


    public boolean isRatingShown() {
        return showRating;
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public boolean isShowFullscreen() {
        return showFullscreen;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isTest() {
        return isTest;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isEnablePreload() {
        return this.enablePreload;
    }

    public boolean isEnableCache() {
        return this.enableCache;
    }

    // Builds a one-line label and pads the content so it is centred against the reference text.
    public final Pair<AutoSizeTextView, String> createTitleLabel(Context context, String content, String reference, int textSizeSp) {
        AutoSizeTextView textView = new AutoSizeTextView(context);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setmMaxTextSize(TextLayoutUtils.dpToPx(context, 14));
        textView.setmMinTextSize(TextLayoutUtils.dpToPx(context, 8));
        textView.setmMargin(TextLayoutUtils.dpToPx(context, 6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        }, 100);
        if (!TextUtils.isEmpty(content)) {
            int length = content.length();
            float width = 0.0F;
            while (--length >= 0) {
                char charAt = content.charAt(length);
                if (Character.isDigit(charAt) || (charAt >= 'A' && charAt <= 'Z') || (charAt >= 'a' && charAt <= 'z')) {
                    width = (float) (width + 0.5d);
                } else {
                    width += 1.0f;
                }
            }
            if (reference.length() > width) {
                int padCount = (int) ((reference.length() - width) / 2.0F + 1.0F);
                if (padCount > 0) {
                    StringBuffer s = new StringBuffer();
                    for (int i = 0; i < padCount; i++) {
                        s.append(StringDecoder.decryptString(new byte[0], 103));
                    }
                    content = s.toString() + content + s.toString();
                }
            }
        }
        return new Pair<>(textView, content);
    }

    public int loadDisplayMode() {
        String value = SettingsReader.fetchValue(StringDecoder.decryptString(new byte[0], 104));
        return TextUtils.isEmpty(value) ? RemoteConfig.getInstance().getPrivacyMode() : Integer.parseInt(value);
    }

    public String getDefaultVersion() {
        return RemoteConfig.getInstance().getPrivacyText();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getContactText() {
        return contactText;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getFootnote() {
        return footnote;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public int getMinimumSize() {
        return minimumSize;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public String getVersionText() {
        return versionText;
    }


    public boolean isHideNav() {
        return hideNav;
    }

    public int getAdLevel() {
        return this.adLevel;
    }


    public int getPageCount() {
        return this.pageCount;
    }

    public String[] getKeyList() {
        return this.keyList;
    }

    public final int parseIntOrDefault(String content, int defaultValue) {
        return TextUtils.isEmpty((CharSequence) content) ? defaultValue : Integer.parseInt(content);
    }

    public final int parseHexOrDefault(String content, int defaultValue) {
        return TextUtils.isEmpty((CharSequence) content) ? defaultValue : (int) Long.parseLong(content, 16);
    }


    public View createView(Context context, boolean isSplash) {
        return buildView(context, isSplash, true);
    }

    public final boolean parseBoolOrDefault(String content, boolean defaultValue) {
        return TextUtils.isEmpty((CharSequence) content) ? defaultValue : Boolean.parseBoolean(content);
    }

    public View buildView(Context context, boolean imageOnly, boolean applyBorder) {
        Pair<Integer, Integer> screenSize = TextLayoutUtils.getScreenSize(context);
        this.layoutWidthDp = screenSize.first;
        this.screenWidth = screenSize.second;
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 165), SecretDecoder.decryptBase64(new byte[0], 29) + this.layoutWidthDp + StringDecoder.decryptString(new byte[0], 168) + this.screenWidth);
        View inflate2 = null;
        if (imageOnly) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imgSplash = new ImageView(context);
            inflate2 = imgSplash;
            imgSplash.setScaleType(ImageView.ScaleType.FIT_XY);
            inflate2.setLayoutParams(layoutParams);
            inflate2.setBackgroundColor(0xFF000000);

        } else if (!getInstance().isShowSplash()) {
            String metaData = DeviceInfo.getMetaDataValue(context, StringDecoder.decryptString(new byte[0], 237));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (metaData.equals(SecretDecoder.decryptBase64(new byte[0], 8))) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (metaData.equals(StringDecoder.decryptString(new byte[0], 78))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (metaData.equals(StringDecoder.decryptString(new byte[0], 15))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }
            int identifier = context.getResources().getIdentifier(SecretDecoder.decryptBase64(new byte[0], 220), SecretDecoder.decryptBase64(new byte[0], 24), context.getPackageName());
            if (identifier > 0) {
                inflate2 = View.inflate(context, identifier, null);
            } else {
                View inflate;
                int defaultLayoutId = LayoutIds.bannerLayout;
                if (defaultLayoutId > 0) {
                    inflate = View.inflate(context, defaultLayoutId, null);
                    ImageView bannerImage = (ImageView) inflate.findViewById(ViewIds.imgBanner);
                    bannerImage.setScaleType(scaleType);
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        bannerImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    if (!TextUtils.isEmpty(getInstance().getSubtitle())) {
                        try {
                            InputStream stream = context.getAssets().open(getInstance().getSubtitle());
                            Bitmap decodeStream = BitmapFactory.decodeStream(stream);
                            stream.close();

                            bannerImage.setImageBitmap(decodeStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[0], 155), StringDecoder.decryptString(new byte[0], 34) + widthPixels + SecretDecoder.decryptBase64(new byte[0], 128) + heightPixels);
                        double ratio = widthPixels < heightPixels ? DeviceInfo.divide2(widthPixels, heightPixels, 1) : DeviceInfo.divide2(heightPixels, widthPixels, 1);
                        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[0], 176), StringDecoder.decryptString(new byte[0], 94) + ratio);
                        int drawableId = ratio < 0.8d ? DrawableIds.stretch : DrawableIds.image;
                        if (drawableId > 0) {
                            bannerImage.setImageResource(drawableId);
                        }
                    }
                    LinearLayout titleLayout = (LinearLayout) inflate.findViewById(ViewIds.linearLayoutTitle);

                    int dpToPx1 = TextLayoutUtils.dpToPx(context, 6);
                    int dpToPx2 = TextLayoutUtils.dpToPx(context, 30);
                    int textSizeSp = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;
                    if (getInstance().isEnablePreload()) {
                        int minimumSize = getInstance().getMinimumSize();
                        if (minimumSize != -1) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
                            layoutParams.setMargins(dpToPx1, 0, dpToPx1, getInstance().getMinimumSize());
                            titleLayout.setLayoutParams(layoutParams);

                        } else {
                            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
                            layoutParams2.setMargins(dpToPx1, 0, dpToPx1, dpToPx2);
                            titleLayout.setLayoutParams(layoutParams2);
                        }
                        TextView titleView = new TextView(context);
                        titleView.setMaxLines(1);
                        titleView.setGravity(Gravity.CENTER);
                        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleView.setTextColor(context.getResources().getColor(android.R.color.black));
                        titleView.setText(context.getResources().getString(StringIds.titleText));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
                        AutoSizeTextView versionLabel = createTitleLabel(context, "", "", textSizeSp).first;
                        versionLabel.setVisibility(View.GONE);
                        AutoSizeTextView settingsLabel = createTitleLabel(context, "", "", textSizeSp).first;
                        settingsLabel.setVisibility(View.GONE);
                        AutoSizeTextView headerLabel = createTitleLabel(context, "", "", textSizeSp).first;
                        AutoSizeTextView bottomLabel = createTitleLabel(context, "", "", textSizeSp).first;
                        AutoSizeTextView footnoteLabel = createTitleLabel(context, "", "", textSizeSp).first;
                        AutoSizeTextView reportLabel = createTitleLabel(context, "", "", textSizeSp).first;
                        String string = context.getResources().getString(StringIds.versionText);
                        versionLabel.setText(string);
                        settingsLabel.setText(StringIds.settingsText);
                        String headerLine = getInstance().getCacheKey() + StringDecoder.decryptString(new byte[0], 207) + getInstance().getHeaderText();
                        if (!TextUtils.isEmpty(headerLine)) {
                            int length = headerLine.length();
                            float textWidth = 0.0f;
                            while (true) {
                                int i = length - 1;
                                if (i < 0) {
                                    break;
                                }
                                char charAt = headerLine.charAt(i);
                                if (Character.isDigit(charAt) || (charAt >= 'A' && charAt <= 'Z') || (charAt >= 'a' && charAt <= 'z')) {
                                    textWidth = (float) (textWidth + 0.5d);
                                    length = i;
                                } else {
                                    textWidth += 1.0f;
                                    length = i;
                                }
                            }
                            if (string.length() > textWidth) {
                                int padCount = (int) ((string.length() - textWidth) / 2.0F + 1.0F);
                                if (padCount > 0) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i2 = 0; i2 < padCount; i2++) {
                                        stringBuffer.append(SecretDecoder.decryptBase64(new byte[0], 220));
                                    }
                                    headerLine = stringBuffer.toString() + headerLine + stringBuffer.toString();
                                }
                            }
                            headerLabel.setText(headerLine);
                        }
                        String bottomLine = getInstance().getBottomText() + StringDecoder.decryptString(new byte[0], 13) + getInstance().getContactText();
                        if (!TextUtils.isEmpty(bottomLine)) {
                            int length = bottomLine.length();
                            float textWidth = 0.0f;
                            while (true) {
                                int i = length - 1;
                                if (i < 0) {
                                    break;
                                }
                                char charAt = bottomLine.charAt(i);
                                if (Character.isDigit(charAt) || (charAt >= 'A' && charAt <= 'Z') || (charAt >= 'a' && charAt <= 'z')) {
                                    textWidth = (float) (textWidth + 0.5d);
                                    length = i;
                                } else {
                                    textWidth += 1.0f;
                                    length = i;
                                }
                            }
                            if (string.length() > textWidth) {
                                int padCount = (int) ((string.length() - textWidth) / 2.0F + 1.0F);
                                if (padCount > 0) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i2 = 0; i2 < padCount; i2++) {
                                        stringBuffer.append(StringDecoder.decryptString(new byte[0], 91));
                                    }
                                    bottomLine = stringBuffer.toString() + bottomLine + stringBuffer.toString();
                                }
                            }
                            bottomLabel.setText(bottomLine);
                        }
                        String footnote = getInstance().getFootnote();
                        if (!TextUtils.isEmpty(footnote)) {
                            int length = footnote.length();
                            float textWidth = 0.0f;
                            while (true) {
                                int i = length - 1;
                                if (i < 0) {
                                    break;
                                }
                                char charAt = footnote.charAt(i);
                                if (Character.isDigit(charAt) || (charAt >= 'A' && charAt <= 'Z') || (charAt >= 'a' && charAt <= 'z')) {
                                    textWidth = (float) (textWidth + 0.5d);
                                    length = i;
                                } else {
                                    textWidth += 1.0f;
                                    length = i;
                                }
                            }
                            if (string.length() > textWidth) {
                                int padCount = (int) ((string.length() - textWidth) / 2.0F + 1.0F);
                                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[0], 205), SecretDecoder.decryptBase64(new byte[0], 234) + padCount);
                                if (padCount > 0) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i2 = 0; i2 < padCount; i2++) {
                                        stringBuffer.append(SecretDecoder.decryptBase64(new byte[0], 67));
                                    }
                                    footnote = stringBuffer.toString() + footnote + stringBuffer.toString();
                                }
                            }
                            footnoteLabel.setText(footnote);
                        }
                        String reportUrl = getInstance().getReportUrl();
                        if (!TextUtils.isEmpty(reportUrl)) {
                            int length = reportUrl.length();
                            float textWidth = 0.0f;
                            while (true) {
                                int i = length - 1;
                                if (i < 0) {
                                    break;
                                }
                                char charAt = reportUrl.charAt(i);
                                if (Character.isDigit(charAt) || (charAt >= 'A' && charAt <= 'Z') || (charAt >= 'a' && charAt <= 'z')) {
                                    textWidth = (float) (textWidth + 0.5d);
                                    length = i;
                                } else {
                                    textWidth += 1.0f;
                                    length = i;
                                }
                            }
                            if (string.length() > textWidth) {
                                int padCount = (int) ((string.length() - textWidth) / 2.0F + 1.0F);
                                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[0], 215), StringDecoder.decryptString(new byte[0], 2) + padCount);
                                if (padCount > 0) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i2 = 0; i2 < padCount; i2++) {
                                        stringBuffer.append(SecretDecoder.decryptBase64(new byte[0], 57));
                                    }
                                    reportUrl = stringBuffer.toString() + reportUrl + stringBuffer.toString();
                                }
                            }
                            reportLabel.setText(reportUrl);
                        }
                        int sessionCount = getInstance().getSessionCount();
                        AutoSizeTextView privacyLabel = null;
                        if (!TextUtils.isEmpty(getPrimaryText())) {
                            String privacyText = StringDecoder.decryptString(new byte[0], 95) + getPrimaryText();
                            privacyLabel = createTitleLabel(context, privacyText, string, textSizeSp).first;
                            privacyLabel.setTextColor(sessionCount);
                            bindLinkText(privacyLabel, privacyText, StringDecoder.decryptString(new byte[0], 248), sessionCount);
                        }
                        titleView.setTextColor(sessionCount);

                        versionLabel.setTextColor(sessionCount);
                        settingsLabel.setTextColor(sessionCount);
                        headerLabel.setTextColor(sessionCount);
                        bottomLabel.setTextColor(sessionCount);
                        footnoteLabel.setTextColor(sessionCount);
                        reportLabel.setTextColor(sessionCount);
                        int labelVisibility = (versionLabel.getText().length() <= 0 || !getInstance().isEnableCache()) ? View.GONE : View.VISIBLE;
                        titleView.setVisibility(labelVisibility);
                        versionLabel.setVisibility(labelVisibility);
                        settingsLabel.setVisibility(labelVisibility);
                        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        titleLayout.removeAllViews();
                        int loadDisplayMode = getInstance().loadDisplayMode();
                        ImageView privacyIcon = new ImageView(context);
                        switch (loadDisplayMode) {
                            case 1:
                                privacyIcon.setVisibility(View.VISIBLE);
                                privacyIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.imgPrivacy));
                                break;
                            case 2:
                                privacyIcon.setVisibility(View.VISIBLE);
                                privacyIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.imgClose));
                                break;
                            case 3:
                                privacyIcon.setVisibility(View.VISIBLE);
                                privacyIcon.setImageDrawable(context.getResources().getDrawable(DrawableIds.imgBack));

                                break;
                            default:
                                privacyIcon.setVisibility(View.GONE);
                                break;
                        }
                        if (!applyBorder) {
                            privacyIcon.setVisibility(View.GONE);
                        }
                        privacyIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String label = AdConfigManager.this.resolveLabel(context, loadDisplayMode);
                                if (!TextUtils.isEmpty(label)) {
                                    AdConfigManager.this.showPrivacyDialog(context, label);
                                }
                            }
                        });
                        int dpToPx3 = TextLayoutUtils.dpToPx(context, 40);
                        int dpToPx4 = TextLayoutUtils.dpToPx(context, 50);
                        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dpToPx3, dpToPx4);
                        layoutParams3.bottomMargin = TextLayoutUtils.dpToPx(context, 20);
                        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;

                        addBannerIcon((FrameLayout) inflate.findViewById(ViewIds.flBanner), titleLayout, privacyIcon, dpToPx3, dpToPx4);
                        titleLayout.addView(titleView, labelParams);
                        titleLayout.addView(versionLabel, labelParams);
                        titleLayout.addView(settingsLabel, labelParams);
                        if (TextUtils.isEmpty(getInstance().getCacheKey()) && TextUtils.isEmpty(getInstance().getHeaderText())) {
                            headerLabel.setVisibility(View.GONE);
                        } else {
                            LogUtils.logDebug(StringDecoder.decryptString(new byte[0], 164), StringDecoder.decryptString(new byte[0], 149));
                            titleLayout.addView(headerLabel, labelParams);
                        }
                        if (TextUtils.isEmpty(getInstance().getBottomText()) && TextUtils.isEmpty(getInstance().getContactText())) {
                            bottomLabel.setVisibility(View.GONE);
                        } else {
                            titleLayout.addView(bottomLabel, labelParams);
                        }
                        if (!TextUtils.isEmpty(getInstance().getFootnote())) {

                            titleLayout.addView(footnoteLabel, labelParams);
                        } else {
                            footnoteLabel.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(getInstance().getPrimaryText())) {
                            if (privacyLabel != null) {
                                titleLayout.addView(privacyLabel, labelParams);

                            }
                        } else if (privacyLabel != null) {
                            privacyLabel.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(getInstance().getReportUrl())) {
                            titleLayout.addView(reportLabel, labelParams);
                        } else {
                            reportLabel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    inflate = null;
                }
                String serialText = StringDecoder.decryptString(new byte[0], 127) + DeviceInfoUtil.getCachedSerialId();
                TextView bottomBarText = (TextView) inflate.findViewById(ViewIds.bottomBarText);
                int bottomVisibility;
                if (!TextUtils.isEmpty(serialText)) {
                    bottomBarText.setText(serialText);
                    bottomVisibility = 0;
                } else {
                    bottomVisibility = 8;
                }
                bottomBarText.setVisibility(bottomVisibility);
                inflate2 = inflate;
            }
        } else {
            inflate2 = null;
        }
        if (inflate2 != null) {

            inflate2.setOnTouchListener(new View.OnTouchListener() {

                public int count = 0;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[0], 130), SecretDecoder.decryptBase64(new byte[0], 151) + this.count);
                        // Three taps in the top-left corner open the hidden screen.
                        if (x < 200.0f && y < 200.0f) {
                            int taps = this.count + 1;
                            this.count = taps;
                            if (taps >= 3) {
                                this.count = -1000;
                                try {
                                    ActivityLauncher.getInstance().launch();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 73), SecretDecoder.decryptBase64(new byte[0], 95) + DeviceInfoUtil.getStoredFlag());
                            }
                        }
                    }
                    return true;
                }
            });
        }
        return inflate2;
    }

    public final void bindLinkText(AutoSizeTextView textView, String text, String url, int colour) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(text);
        LinkSpan span = new LinkSpan(this, url, colour);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        s.setSpan(span, text.indexOf(SecretDecoder.decryptBase64(new byte[0], 78)) + 8, text.length(), 0);
        textView.setText(s, TextView.BufferType.SPANNABLE);
    }

    public final void addBannerIcon(FrameLayout flBanner, LinearLayout linearLayoutTitle, ImageView img, int imgWidth, int imgHeight) {
        String cacheKeyWithSuffix = getInstance().getRemoteString(StringDecoder.decryptString(new byte[0], 243));
        int additionalSize = 0;
        int hasOffset = 0;
        boolean valid = false;
        if (!TextUtils.isEmpty(cacheKeyWithSuffix)) {
            String[] split = cacheKeyWithSuffix.split(SecretDecoder.decryptBase64(new byte[0], 39));
            if (split.length == 2 && TextUtils.isDigitsOnly(split[0]) && TextUtils.isDigitsOnly(split[1])) {
                try {
                    hasOffset = Integer.parseInt(split[0]);
                    additionalSize = Integer.parseInt(split[1]);
                    valid = true;
                } catch (Exception e) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 70), SecretDecoder.decryptBase64(new byte[0], 68) + e);
                }
            }
        }

        if (valid && flBanner != null) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 224), StringDecoder.decryptString(new byte[0], 158));
            flBanner.addView(img, buildIconParams(hasOffset, additionalSize, imgWidth, imgHeight));
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            params.bottomMargin = TextLayoutUtils.dpToPx(SdkCore.getInstance().getContext(), 20);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayoutTitle.addView(img, params);
        }
    }

    public String resolveLabel(Context context, int displayMode) {
        int currentMode = getInstance().loadDisplayMode();
        LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[0], 224), StringDecoder.decryptString(new byte[0], 130) + displayMode + StringDecoder.decryptString(new byte[0], 220) + currentMode);
        String labelValue;
        if (displayMode != 2 || currentMode == displayMode) {
            labelValue = SettingsReader.fetchValue(StringDecoder.decryptString(new byte[0], 32));
            LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[0], 102), StringDecoder.decryptString(new byte[0], 70) + labelValue);
            if (TextUtils.isEmpty(labelValue)) {
                labelValue = getInstance().getDefaultVersion();
            }

            LogUtils.logDebug(StringDecoder.decryptString(new byte[0], 37), SecretDecoder.decryptBase64(new byte[0], 79) + labelValue);
            if (displayMode == 2 && TextUtils.isEmpty(labelValue)) {
                labelValue = context.getResources().getString(StringIds.readPrivacy);
            }
        } else {
            labelValue = context.getResources().getString(StringIds.readPrivacy);
        }
        LogUtils.logDebug(StringDecoder.decryptString(new byte[0], 10), SecretDecoder.decryptBase64(new byte[0], 100) + labelValue);
        return labelValue;
    }

    public String getRemoteString(String key) {

        return this.configMap != null && this.configMap.containsKey(key) ? this.configMap.get(key) : "";
    }

    public final String getConfigValue(String key, String defaultValue) {
        if (getConfigMap().containsKey(key) && getConfigMap().get(key) != null) {
            return getConfigMap().get(key);
        }
        return defaultValue;
    }

    public void showPrivacyDialog(Context context, String message) {
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 65), StringDecoder.decryptString(new byte[0], 126));
        final Dialog dialog = new Dialog(context, StyleIds.dialogTheme);
        View view = LayoutInflater.from(context).inflate(LayoutIds.mkIntro, null);
        ((TextView) view.findViewById(ViewIds.mIntroTitle)).setText(context.getResources().getString(StringIds.privacyTitle));
        LinearLayout linearLayout = view.findViewById(ViewIds.llMain);
        TextLayoutUtils.addWrappedText(message, linearLayout);
        TextView textView = view.findViewById(ViewIds.mtvIntroDone);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0F, 1.0F, 300.0F).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics display = context.getResources().getDisplayMetrics();
        lp.width = (int) (display.widthPixels * 0.8d);
        lp.height = -2;
        window.setAttributes(lp);

    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setEnablePreload(boolean enablePreload) {
        this.enablePreload = enablePreload;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }


    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public void setShowFullscreen(boolean showFullscreen) {
        this.showFullscreen = showFullscreen;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setMinimumSize(int minimumSize) {
        this.minimumSize = minimumSize;
    }

    public void setDebugMode(boolean debugModel) {
        this.debugMode = debugModel;
    }

    public void setKeyList(String[] keyList) {
        this.keyList = keyList;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public void applyNotchMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[0], 24), StringDecoder.decryptString(new byte[0], 29) + screenWidth + StringDecoder.decryptString(new byte[0], 199) + screenHeight);
            double ratio = (screenWidth < screenHeight ? DeviceInfo.divide2(screenWidth, screenHeight, 1) : DeviceInfo.divide2(screenHeight, screenWidth, 1));
            LogUtils.logDebugMessage(StringDecoder.decryptString(new byte[0], 91), SecretDecoder.decryptBase64(new byte[0], 146) + ratio);
            if (ratio < 0.8d) {
                WindowManager.LayoutParams lp;
                lp = activity.getWindow().getAttributes();
                DisplayCutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void applyFullscreen(Activity activity) {
        boolean fullscreen = getInstance().isEnableClick();
        if (fullscreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isShowTitle()) {
                applyNotchMode(activity);
            }
            hideSystemUi(activity);
        }
    }

    // Positions are percentages of the screen; the icon is clamped to the screen edges.
    public final FrameLayout.LayoutParams buildIconParams(int heightDp, int widthDp, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        String message = SecretDecoder.decryptBase64(new byte[0], 33) + width + SecretDecoder.decryptBase64(new byte[0], 178) + height;
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 92), message);
        float yPercentageHeight = (float) (height * 1.0d / screenWidth.intValue() * 100.0d);
        float yPosition = widthDp;
        if (yPosition < yPercentageHeight) {
            params.topMargin = 0;
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 199), StringDecoder.decryptString(new byte[0], 103));
        } else if (yPosition >= 100.0F - yPercentageHeight) {
            params.topMargin = screenWidth.intValue() - height;
            LogUtils.logWithStack(StringDecoder.decryptString(new byte[0], 172), SecretDecoder.decryptBase64(new byte[0], 198) + params.topMargin);
        } else {
            params.topMargin = (int) ((yPosition - yPercentageHeight / 2.0F) / 100.0F * screenWidth.intValue());
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 6), StringDecoder.decryptString(new byte[0], 246) + params.topMargin);
        }

        float xPercentageWidth = (float) (width * 1.0d / layoutWidthDp.intValue() * 100.0d);
        float xPosition = heightDp;
        if (xPosition < xPercentageWidth) {
            params.leftMargin = 0;
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 72), SecretDecoder.decryptBase64(new byte[0], 136));
        } else if (xPosition >= 100.0F - xPercentageWidth) {
            params.leftMargin = layoutWidthDp.intValue() - width;
            LogUtils.logWithStack(StringDecoder.decryptString(new byte[0], 229), SecretDecoder.decryptBase64(new byte[0], 219) + params.leftMargin);
        } else {
            params.leftMargin = (int) ((xPosition - xPercentageWidth / 2.0F) / 100.0F * layoutWidthDp.intValue());
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[0], 200), StringDecoder.decryptString(new byte[0], 246) + params.leftMargin);
        }

        return params;
    }

    public void loadRemoteConfig(Context context) {
        if (this.loaded) {
            return;
        }

        InputStream stream;
        this.loaded = true;
        try {
            String upperCase = AssetNameResolver.getInstance().resolve(StringDecoder.decryptString(new byte[0], 217));
            String readConfigCache = AssetLoader.readConfigText(context, upperCase);
            if (!TextUtils.isEmpty(readConfigCache)) {
                try {
                    String encryptedConfig = new String(Base64Codec.decode(new String(Base64Codec.decode(readConfigCache))));
                    stream = new ByteArrayInputStream(encryptedConfig.getBytes(StringDecoder.decryptString(new byte[0], 249)));
                } catch (Throwable th) {
                    stream = new ByteArrayInputStream(readConfigCache.getBytes(StringDecoder.decryptString(new byte[0], 131)));
                }
            } else if (TextUtils.isEmpty(upperCase) || upperCase.equals(SecretDecoder.decryptBase64(new byte[0], 117))) {
                stream = context.getAssets().open(StringDecoder.decryptString(new byte[0], 199));
            } else {
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(upperCase));
                BufferedReader br = new BufferedReader(inputStreamReader);
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        sb.append(line);
                    } else {
                        br.close();
                        break;
                    }
                }
                String jsonText = new String(Base64Codec.decode(new String(Base64Codec.decode(sb.toString()))));
                LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[0], 249), SecretDecoder.decryptBase64(new byte[0], 202) + jsonText);
                stream = new ByteArrayInputStream(jsonText.getBytes(SecretDecoder.decryptBase64(new byte[0], 166)));
            }
        } catch (Exception e) {
            return;
        }

        try {
            Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
            if (root != null) {
                int count;
                int index;
                NodeList child = root.getChildNodes();
                if (child != null && child.getLength() != 0) {
                    count = child.getLength();
                    for (index = 0; index < count; index++) {
                        if (child.item(index).getNodeType() == Node.ELEMENT_NODE) {
                            getConfigMap().put(child.item(index).getNodeName(), child.item(index).getTextContent());
                        }
                    }
                }
                if (DeviceInfoUtil.getChannel().equalsIgnoreCase(StringDecoder.decryptString(new byte[0], 163))) {
                    this.isTest = true;
                }
                this.setAdLevel(getConfigValue(StringDecoder.decryptString(new byte[0], 255), "").equalsIgnoreCase(StringDecoder.decryptString(new byte[0], 57)) ? 0 : 1);
                this.setForceLoad(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 171), ""), this.forceLoad));
                this.setShareUrl(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 46), ""));
                this.setSubtitle(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 214), ""));
                this.setLinkUrl(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 18), ""));
                this.setShowLogo(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 6), ""), this.showLogo));
                this.setShowAds(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 81), ""), this.showAds));
                this.setShowBanner(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 160), ""), this.showBanner));
                this.setShowSplash(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 150), ""), this.showSplash));
                this.setShowFullscreen(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 91), ""), this.showFullscreen));
                this.setShowTitle(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 73), ""), this.showTitle));
                this.setTest(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 59), ""), this.isTest));
                this.setEnableClick(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 14), ""), this.enableClick));
                this.setDisplayMode(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 71), ""), 3000));
                this.setDelayMillis(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 142), ""), getInstance().getDelayMillis()));
                this.setRetryCount(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 234), ""), 0));
                this.setSlotIndex(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 80), ""), 0));
                this.setPageCount(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 211), ""), -1));
                this.setClosable(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 186), ""), false));
                this.setEnablePreload(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 36), ""), this.enablePreload));
                this.setEnableCache(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 129), ""), this.enableCache));
                this.setCacheKey(getConfigValue(StringDecoder.decryptString(new byte[0], 62), ""));
                this.setHeaderText(getConfigValue(StringDecoder.decryptString(new byte[0], 230), ""));
                this.setBottomText(getConfigValue(StringDecoder.decryptString(new byte[0], 22), ""));
                this.setContactText(getConfigValue(StringDecoder.decryptString(new byte[0], 163), ""));
                this.setReportUrl(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 79), ""));
                this.setFootnote(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 100), ""));
                this.setPrimaryText(getConfigValue(StringDecoder.decryptString(new byte[0], 248), ""));
                this.setSessionCount(parseHexOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 170), ""), 0xFF000000));
                this.setMinimumSize(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 101), ""), -1));
                this.setShowRating(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 214), ""), this.showRating));
                this.setShowNotice(parseBoolOrDefault(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 10), ""), this.showNotice));
                this.setHideNav(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 212), ""), this.hideNav));
                this.setShowToolbar(parseBoolOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 76), ""), this.showToolbar));
                this.setAppLabel(getConfigValue(SecretDecoder.decryptBase64(new byte[0], 156), ""));
                this.setBannerUrl(getConfigValue(StringDecoder.decryptString(new byte[0], 201), ""));
                this.ignoreLevel(parseIntOrDefault(getConfigValue(StringDecoder.decryptString(new byte[0], 166), ""), 0));
                this.ignoreText(getConfigValue(StringDecoder.decryptString(new byte[0], 7), ""));
                this.setVersionText(getConfigValue(StringDecoder.decryptString(new byte[0], 234), ""));
                this.setFooterText(getConfigValue(StringDecoder.decryptString(new byte[0], 190), ""));
                if (getConfigValue(SecretDecoder.decryptBase64(new byte[0], 189), "") != null) {
                    String blockedHostsValue = getConfigValue(StringDecoder.decryptString(new byte[0], 138), "");
                    String[] arr = blockedHostsValue.split(StringDecoder.decryptString(new byte[0], 172));
                    if (arr != null && arr.length > 0) {
                        List<String> list = new ArrayList<>();
                        count = arr.length;
                        for (index = 0; index < count; index++) {
                            list.add(arr[index]);
                        }
                        this.setBlockedHosts(list);
                    }
                }

                if (getConfigValue(StringDecoder.decryptString(new byte[0], 84), null) != null) {
                    String keyMatrixValue = getConfigValue(StringDecoder.decryptString(new byte[0], 185), "");
                    if (!TextUtils.isEmpty(keyMatrixValue)) {
                        String[] keys = keyMatrixValue.split(StringDecoder.decryptString(new byte[0], 0));
                        this.setKeyList(keys);
                    }
                } else {
                    this.setKeyList(new String[0]);
                }

            }
        } catch (Exception e) {
            // A malformed config is ignored.
        }

    }

    public static void openLink(Activity activity, String url) {
        launchViewIntent(activity, url);
    }

    public static void launchViewIntent(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decryptString(new byte[0], 7), uri);
        intent.setData(Uri.parse(url));
        if (activity != null) {
            activity.startActivity(intent);
        }
    }


    // No-op.
    public void ignoreText(String ignored) {
    }

    public ArrayMap<String, String> getConfigMap() {
        return configMap;
    }
}
