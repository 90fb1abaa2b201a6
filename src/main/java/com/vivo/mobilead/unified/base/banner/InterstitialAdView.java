/*
 * Builds the content of an interstitial ad panel on top of AdPopupView and keeps it in step with
 * an ad's data. The constructor runs initViews, which adds these views in order to the inherited
 * container: title, icon, name, an app-info row, a gradient action button with arrow and logo
 * overlays, a bottom tag and a close hint. It then starts two looping animators. The landscape
 * flag switches several positions and sizes. updateCloseVisibility later fills those views from an
 * AdData and caches it with the placement id for the info-link click reports. It also wires click
 * listeners that stamp an area code before forwarding to adWidgetListener. Window focus starts and
 * stops the animators, while onResume discards them so the next start builds fresh ones.
 */
package com.vivo.mobilead.unified.base.banner;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.ImageWidget;
import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.BannerAdSettings;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickable.ActionButton;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 插屏广告底板布局
 */
@SuppressLint("ViewConstructor")
public class InterstitialAdView extends AdPopupView {

    /**
     * Its text comes from onPlayStateChanged or setCommonActionText, chosen in
     * updateCloseVisibility by the type of the bid info; both null-check it before writing.
     */
    private TextView        titleText;      // 标题文本（倒计时或动作文字）
    /**
     * Its generated id anchors the whole app-info row, so it must exist before addInfoRow runs.
     */
    private TextView        descText;       // 名称文本
    private ActionButton    actionButton;   // 动作按钮
    private TextView        tagText;        // 底部标签
    private ImageWidget     iconView;       // 应用图标
    private TextView        hintText;       // 提示文本（点击关闭）
    /**
     * The three link texts report through AdReporter and then call reportClick with index 0, 1 or
     * 2 in that order.
     */
    private TextView        thirdLinkText;  // 第三个可点击的信息文本
    private TextView        secondLinkText; // 第二个可点击的信息文本
    private TextView        firstLinkText;  // 第一个可点击的信息文本
    private TextView        versionText;    // 版本号
    private TextView        sizeText;       // 安装包大小
    /**
     * Filled from AdItem.getCoverUrl() in updateCloseVisibility; in landscape the size and version
     * texts line up on its top edge.
     */
    private TextView        authorText;     // 应用信息行首个文本
    /**
     * Scaled and shifted by pulseAnimator, and anchored to arrowIcon rather than to the button
     * directly.
     */
    private ImageView       logoImage;      // 按钮上的动效图片
    private ImageView       arrowIcon;      // 按钮右上角图标

    /**
     * Both animators are created lazily in startAnimations and set back to null in onResume; a
     * null value means the next start builds a new instance.
     */
    private ValueAnimator   pulseAnimator;  // 脉冲动画（logo缩放）
    private ValueAnimator   fadeAnimator;   // 渐隐动画（箭头缩放）

    /**
     * Static accessors that the anonymous listeners below use to reach the private views of the
     * enclosing instance.
     */
    public static ImageView getLogoImage(InterstitialAdView view) {
        return view.logoImage;
    }

    public static ImageView getArrowIcon(InterstitialAdView view) {
        return view.arrowIcon;
    }

    public static ImageWidget getIconView(InterstitialAdView view) {
        return view.iconView;
    }

    /**
     * 创建动作按钮及其上的图标与 logo
     * @param relativeLayout : 内容容器
     */
    private void addActionArea(RelativeLayout relativeLayout) {
        // Button is 240dp wide in landscape and 206.67dp in portrait, always 46dp tall.
        int actW     = DensityUtils.dip2px(this.getContext(), this.landscape ? 240.0F : 206.67F);
        int actH     = DensityUtils.dip2px(this.getContext(), 46.0F);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-26288, -39859});
        // A radius of half the height gives fully round ends; for example, a 46dp height gives a
        // 23dp radius on each side.
        shape.setCornerRadius(actH / 2.0F);

        // 固定尺寸的圆角按钮--橙色渐变
        this.actionButton = new ActionButton(this.getContext());
        // A generated id is needed because the arrow, the bottom tag and the hint are all
        // positioned relative to this button.
        actionButton.setId(IdUtils.generateViewId());
        actionButton.setIncludeFontPadding(false);
        actionButton.setBackground(shape);
        actionButton.setTypeface(Typeface.MONOSPACE);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText(LogBinding.decode(new byte[]{}, 96));
        actionButton.setTag(2);
        RelativeLayout.LayoutParams actLP = new RelativeLayout.LayoutParams(actW, actH);
        actLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Depends on iconView already having an id, so addIconView must run first. The portrait
        // top margin of 80dp leaves room for the name and info row stacked under the icon, while
        // landscape puts those beside it and uses 21.33dp.
        actLP.addRule(RelativeLayout.BELOW, iconView.getId());
        actLP.topMargin = DensityUtils.dip2px(this.getContext(), this.landscape ? 21.33F : 80.0F);
        relativeLayout.addView(actionButton, actLP);

        // 按钮右上角图标
        this.arrowIcon = new ImageView(this.getContext());
        arrowIcon.setId(IdUtils.generateViewId());
        Bitmap arrowPic = ResourceHelper.loadBitmap(this.getContext(), LogBinding.decode(new byte[]{}, 56));
        arrowIcon.setImageBitmap(arrowPic);
        int arrowSize     = DensityUtils.dip2px(this.getContext(), 22.0F);
        RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        // The arrow sits inside the button's top-right corner, inset 18dp from the right edge and
        // 12dp from the top.
        arrowLP.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
        arrowLP.rightMargin = DensityUtils.dip2px(this.getContext(), 18.0F);
        arrowLP.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
        arrowLP.topMargin = DensityUtils.dip2px(this.getContext(), 12.0F);
        relativeLayout.addView(arrowIcon, arrowLP);

        // 动效图片：相对箭头向右下偏移
        this.logoImage = new ImageView(this.getContext());
        // The bitmap resource name is resolved at run time and passed to ResourceHelper to load
        // the logo.
        String resName = SecretDecoder.decryptBase64(new byte[]{}, 210);
        Bitmap logoPic = ResourceHelper.loadBitmap(this.getContext(), resName);
        logoImage.setImageBitmap(logoPic);
        int logoW       = DensityUtils.dip2px(this.getContext(), 56.0F);
        int logoH       = DensityUtils.dip2px(this.getContext(), 48.0F);
        RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(logoW, logoH);
        // The logo is anchored to the arrow's top-left corner plus 4dp on each axis, so it
        // overlaps the arrow and moves with it if the arrow's position changes.
        logoLP.addRule(RelativeLayout.ALIGN_LEFT, arrowIcon.getId());
        logoLP.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
        logoLP.addRule(RelativeLayout.ALIGN_TOP, arrowIcon.getId());
        logoLP.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
        logoImage.setLayoutParams(logoLP);
        relativeLayout.addView(logoImage, logoLP);
    }

    /**
     * 底部标签
     * @param linearLayout : viewGroup 容器
     */
    private void addBottomTag(InterstitialContainer linearLayout) {
        // Uses RelativeLayout params against the container, so it needs actionButton to exist
        // already for the BELOW rule.
        this.tagText = new TextView(this.getContext());
        tagText.setIncludeFontPadding(false);
        tagText.setText(SecretDecoder.decryptBase64(new byte[]{}, 131));
        tagText.setTextColor(1493172224);
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        RelativeLayout.LayoutParams tagLP = new RelativeLayout.LayoutParams(-2, -2);
        tagLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tagLP.addRule(RelativeLayout.BELOW, actionButton.getId());
        // Placed 8dp under the button; the hint goes 42dp under the same button, so the two stack
        // rather than overlap.
        tagLP.topMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
        linearLayout.addView(tagText, tagLP);
    }

    /**
     * 提示文本（点击可关闭）
     */
    private void addHintText() {
        // Its click listener is not set here; setOnCloseClick attaches the same listener it gives
        // to the close control.
        this.hintText = new TextView(this.getContext());
        hintText.setIncludeFontPadding(false);
        hintText.setText(LogBinding.decode(new byte[]{}, 129));
        hintText.setTextColor(-10066330);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        RelativeLayout.LayoutParams hintLP = new RelativeLayout.LayoutParams(-2, -2);
        hintLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintLP.addRule(RelativeLayout.BELOW, actionButton.getId());
        hintLP.topMargin = DensityUtils.dip2px(this.getContext(), 42.0F);
        container.addView(hintText, hintLP);
    }

    /**
     * 应用信息行
     */
    private void addInfoRow() {
        // 首个信息文本
        TextView   authorInfo = new TextView(this.getContext());
        // Each info view gets a generated id because the landscape branch chains them with
        // RIGHT_OF and BELOW rules.
        authorText = authorInfo;
        authorInfo.setId(IdUtils.generateViewId());
        authorInfo.setIncludeFontPadding(false);
        authorInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        authorInfo.setTextColor(1493172224);
        authorInfo.setSingleLine(true);
        // Single line capped at 5 ems with an end ellipsis keeps long values from widening the
        // row; the size text instead cuts in the middle at 4 ems.
        authorInfo.setMaxEms(5);
        authorInfo.setEllipsize(TextUtils.TruncateAt.END);
        // The right-side drawable from createShadowDrawable acts as a separator after each item,
        // spaced 4dp from the text.
        authorInfo.setCompoundDrawables(null, null, createShadowDrawable(), null);
        authorInfo.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));

        // 大小
        TextView sizeInfo  = new TextView(this.getContext());
        sizeText = sizeInfo;
        sizeInfo.setId(IdUtils.generateViewId());
        sizeInfo.setIncludeFontPadding(false);
        sizeInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        sizeInfo.setTextColor(1493172224);
        sizeInfo.setMaxLines(1);
        sizeInfo.setGravity(Gravity.CENTER);
        sizeInfo.setMaxEms(4);
        sizeInfo.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sizeInfo.setCompoundDrawables(null, null, createShadowDrawable(), null);
        sizeInfo.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));

        // 版本号
        TextView  verInfo  = new TextView(this.getContext());
        versionText = verInfo;
        verInfo.setId(IdUtils.generateViewId());
        verInfo.setIncludeFontPadding(false);
        verInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        verInfo.setTextColor(1493172224);
        verInfo.setSingleLine(true);
        verInfo.setMaxEms(4);
        verInfo.setEllipsize(TextUtils.TruncateAt.END);
        // In landscape the version is the last item on its line, so it gets no trailing separator;
        // in portrait more items follow it on the same line.
        if (!this.landscape) {
            verInfo.setCompoundDrawables(null, null, createShadowDrawable(), null);
            verInfo.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        }

        // 第一个可点击文本
        TextView      firstLinkInfo = new TextView(this.getContext());
        firstLinkText = firstLinkInfo;
        firstLinkInfo.setId(IdUtils.generateViewId());
        firstLinkInfo.setIncludeFontPadding(false);
        firstLinkInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        firstLinkInfo.setTextColor(1493172224);
        firstLinkInfo.setText(LogBinding.decode(new byte[]{}, 250));
        firstLinkInfo.setCompoundDrawables(null, null, createShadowDrawable(), null);
        firstLinkInfo.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        // The report uses the adData and placementId fields that updateCloseVisibility assigns, so
        // a click before that call reports whatever those fields hold at that moment.
        firstLinkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReporter.reportInfoClick(adData, placementId);
                InterstitialAdView.this.reportClick(0);
            }
        });

        // 第二个可点击文本
        TextView secondLinkInfo = new TextView(this.getContext());
        secondLinkText = secondLinkInfo;
        secondLinkInfo.setId(IdUtils.generateViewId());
        secondLinkInfo.setIncludeFontPadding(false);
        secondLinkInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        secondLinkInfo.setTextColor(1493172224);
        secondLinkInfo.setText(LogBinding.decode(new byte[]{}, 230));
        secondLinkInfo.setCompoundDrawables(null, null, createShadowDrawable(), null);
        secondLinkInfo.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        secondLinkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReporter.reportInfoClick(adData, placementId);
                InterstitialAdView.this.reportClick(1);
            }
        });

        // 第三个可点击文本（无右侧图标）
        TextView  thirdLinkInfo = new TextView(this.getContext());
        // No id is assigned because no other view is positioned relative to this last item, and it
        // carries no separator because nothing follows it.
        thirdLinkText = thirdLinkInfo;
        thirdLinkInfo.setIncludeFontPadding(false);
        thirdLinkInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        thirdLinkInfo.setTextColor(1493172224);
        thirdLinkInfo.setText(SecretDecoder.decryptBase64(new byte[]{}, 253));
        thirdLinkInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReporter.reportInfoClick(adData, placementId);
                InterstitialAdView.this.reportClick(2);
            }
        });

        // (横屏) 两行排列在名称文本下方
        // (竖屏) 全部放入一个水平 LinearLayout，居中放在名称文本下方
        if (this.landscape) {
            // Landscape layout has two lines: author, size and version on the first, and the three
            // links on the second, both left-aligned with the name that sits right of the icon.
            RelativeLayout.LayoutParams authorLP = new RelativeLayout.LayoutParams(-2, -2);
            authorLP.addRule(RelativeLayout.ALIGN_LEFT, descText.getId());
            authorLP.addRule(RelativeLayout.BELOW, descText.getId());
            authorLP.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            container.addView(authorText, authorLP);

            RelativeLayout.LayoutParams sizeLP = new RelativeLayout.LayoutParams(-2, -2);
            sizeLP.addRule(RelativeLayout.ALIGN_TOP, authorText.getId());
            sizeLP.addRule(RelativeLayout.RIGHT_OF, authorText.getId());
            sizeLP.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            container.addView(sizeText, sizeLP);

            RelativeLayout.LayoutParams verLP = new RelativeLayout.LayoutParams(-2, -2);
            verLP.addRule(RelativeLayout.ALIGN_TOP, authorText.getId());
            verLP.addRule(RelativeLayout.RIGHT_OF, sizeText.getId());
            verLP.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            container.addView(versionText, verLP);

            RelativeLayout.LayoutParams firstLinkLP = new RelativeLayout.LayoutParams(-2, -2);
            firstLinkLP.addRule(RelativeLayout.ALIGN_LEFT, authorText.getId());
            firstLinkLP.addRule(RelativeLayout.BELOW, authorText.getId());
            firstLinkLP.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            container.addView(firstLinkText, firstLinkLP);

            RelativeLayout.LayoutParams secondLinkLP = new RelativeLayout.LayoutParams(-2, -2);
            secondLinkLP.addRule(RelativeLayout.RIGHT_OF, firstLinkText.getId());
            secondLinkLP.addRule(RelativeLayout.ALIGN_TOP, firstLinkText.getId());
            secondLinkLP.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            container.addView(secondLinkText, secondLinkLP);

            RelativeLayout.LayoutParams thirdLinkLP = new RelativeLayout.LayoutParams(-2, -2);
            thirdLinkLP.addRule(RelativeLayout.RIGHT_OF, secondLinkText.getId());
            thirdLinkLP.addRule(RelativeLayout.ALIGN_TOP, secondLinkText.getId());
            thirdLinkLP.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            container.addView(thirdLinkText, thirdLinkLP);

        } else {

            // One LayoutParams instance is shared by five children, giving each a 4dp left gap;
            // the author text keeps default params, so it starts flush.
            LinearLayout.LayoutParams tv_l_2lp = new LinearLayout.LayoutParams(-2, -2);
            tv_l_2lp.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            LinearLayout linearLayout = new LinearLayout(this.getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(authorText);
            linearLayout.addView(sizeText, tv_l_2lp);       // 大小
            linearLayout.addView(versionText, tv_l_2lp);    // 版本
            linearLayout.addView(firstLinkText, tv_l_2lp);
            linearLayout.addView(secondLinkText, tv_l_2lp);
            linearLayout.addView(thirdLinkText, tv_l_2lp);

            // The portrait row is centered horizontally, 8dp under the name text.
            RelativeLayout.LayoutParams bottomLP = new RelativeLayout.LayoutParams(-2, -2);
            bottomLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomLP.addRule(RelativeLayout.BELOW, descText.getId());
            bottomLP.topMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
            container.addView(linearLayout, bottomLP);
        }
    }

    /**
     * 标题文本布局
     */
    private void addTitleText() {
        // Fixed 21dp height, centered, 24dp from the container top; its color comes from a string
        // parsed by ColorUtils2.
        this.titleText = new TextView(this.getContext());
        titleText.setId(IdUtils.generateViewId());
        titleText.setIncludeFontPadding(false);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        titleText.setTextColor(ColorUtils2.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 195)));
        titleText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(-2, DensityUtils.dip2px(this.getContext(), 21.0F));
        titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLP.topMargin = DensityUtils.dip2px(this.getContext(), 24.0F);
        container.addView(titleText, titleLP);
    }

    /**
     * 名称文本布局（单行）
     */
    private void addDescription() {
        this.descText = new TextView(this.getContext());
        descText.setId(IdUtils.generateViewId());
        descText.setIncludeFontPadding(false);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0F);
        descText.setTextColor(-13421773);
        descText.setSingleLine(true);
        // The name is capped at 8 ems in landscape, where it shares the width with the icon, and
        // 11 ems in portrait.
        descText.setMaxEms(this.landscape ? 8 : 11);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams descLP = new RelativeLayout.LayoutParams(-2, -2);
        if (this.landscape) {
            descLP.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            descLP.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            descLP.leftMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
        } else {
            descLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            descLP.addRule(RelativeLayout.BELOW, iconView.getId());
            descLP.topMargin = DensityUtils.dip2px(this.getContext(), 16.0F);
        }
        container.addView(descText, descLP);
    }

    /**
     * 应用图标
     */
    private void addIconView() {
        // The icon is a 60dp square, and its rounding value of 12dp is passed to ImageWidget.
        int w = DensityUtils.dip2px(this.getContext(), 60.0F);
        this.iconView     = new ImageWidget(this.getContext(), DensityUtils.dip2px(this.getContext(), 12.0F));
        iconView.setId(IdUtils.generateViewId());
        // The listener is cleared and clickable is turned off, so a tap on the icon is not handled
        // by the icon itself.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(w, w);
        l.topMargin = DensityUtils.dip2px(this.getContext(), 68.67F);
        // Landscape pins the icon 46.67dp from the left so the name can sit to its right; portrait
        // centers it.
        if (this.landscape) {
            l.leftMargin = DensityUtils.dip2px(this.getContext(), 46.67F);
        } else {
            l.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        this.container.addView(iconView, l);
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        // 标题文本
        addTitleText();

        // 应用图标
        addIconView();

        // 名称文本
        addDescription();

        // 应用信息行
        addInfoRow();

        // 动作按钮、图标与 logo
        addActionArea((RelativeLayout) container);

        // 底部标签
        addBottomTag(container);

        // 提示文本
        addHintText();

        // logo 与箭头动画效果
        startAnimations();
    }

    /**
     * Each animator is built only if its field is null, so repeated focus gains reuse the
     * cancelled instances from stopAnimations.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void startAnimations() {

        // logo动画效果
        if (this.pulseAnimator == null) {
            this.pulseAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            pulseAnimator.setDuration(500L);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Logo pulse runs 0 to 1 over 500ms and reverses forever, pivoting at the
                    // top-left. At value 1 it reaches 110% scale and shifts 10px right and down;
                    // for example, at 0.5 it is at 105% and shifted 5px.
                    float val = (Float) valueAnimator.getAnimatedValue();
                    getLogoImage(InterstitialAdView.this).setPivotX(0.0F);
                    getLogoImage(InterstitialAdView.this).setPivotY(0.0F);
                    getLogoImage(InterstitialAdView.this).setScaleX(1.0F + 0.1F * val);
                    getLogoImage(InterstitialAdView.this).setScaleY(1.0F + 0.1F * val);
                    getLogoImage(InterstitialAdView.this).setTranslationX(10.0F * val);
                    getLogoImage(InterstitialAdView.this).setTranslationY(10.0F * val);
                }
            });
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // A repeat count of -1 is ValueAnimator.INFINITE, so only cancel stops these
            // animators.
            pulseAnimator.setRepeatCount(-1);
            pulseAnimator.setInterpolator(new LinearInterpolator());
        }

        // 箭头动画效果
        if (this.fadeAnimator == null) {
            this.fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            fadeAnimator.setDuration(1000L);
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Arrow effect runs 0 to 1 over 1000ms and then restarts. It fades from opaque
                    // to invisible while growing from 1x to 2x about its center; for example, at
                    // 0.5 alpha is 0.5 and scale is 1.5.
                    float val = (Float) valueAnimator.getAnimatedValue();
                    getArrowIcon(InterstitialAdView.this).setAlpha(1.0F - val);
                    // The pivot is recomputed on every frame from the current size, because the
                    // width and height are 0 until the view has been laid out.
                    getArrowIcon(InterstitialAdView.this).setPivotX((float)getArrowIcon(InterstitialAdView.this).getWidth() / 2.0F);
                    getArrowIcon(InterstitialAdView.this).setPivotY((float)getArrowIcon(InterstitialAdView.this).getHeight() / 2.0F);
                    getArrowIcon(InterstitialAdView.this).setScaleX(val + 1.0F);
                    getArrowIcon(InterstitialAdView.this).setScaleY(val + 1.0F);
                }
            });
            fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
            fadeAnimator.setRepeatCount(-1);
            fadeAnimator.setInterpolator(new LinearInterpolator());
        }

        // 启动动画
        this.pulseAnimator.start();
        this.fadeAnimator.start();
    }

    /**
     * Cancels without clearing the fields, so startAnimations can restart the same instances when
     * focus returns.
     */
    private void stopAnimations() {
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
        }
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }

    }

    @Override
    public void onPlayStateChanged(int l, boolean flag) {

        // 数字部分高亮并加粗
        if (titleText != null) {
            // Text is a prefix, chosen by flag, then the number, then a suffix. The highlighted
            // range starts after the prefix and spans the number plus one more character. For
            // example, a prefix of length 3 and l = 15 give s = 3 and e = 6.
            String level     = String.valueOf(l);
            String str       = flag ? SecretDecoder.decryptBase64(new byte[]{}, 174) : SecretDecoder.decryptBase64(new byte[]{}, 204);
            String text      = str + level + LogBinding.decode(new byte[]{}, 38);
            int    s         = str.length();
            int    e         = s + level.length() + 1;
            SpannableString ss        = new SpannableString(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(ColorUtils2.parseColor(LogBinding.decode(new byte[]{}, 192)));
            // The same range gets both a color span and a bold span; SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps them from growing if text is inserted at either edge.
            ss.setSpan(fcs, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            ss.setSpan(styleSpan, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(ss);
        }

    }

    /**
     * 根据广告物料信息显示对应组件布局
     * @param adData  : 广告实体
     * @param placeId : 广告位id
     */
    @Override
    public void updateCloseVisibility(AdData adData, String placeId) {
        // The parent update always runs first. The early returns below then leave these views with
        // the placeholder text set during initViews.
        super.updateCloseVisibility(adData, placeId);

        // 广告数据：空
        if (adData == null || adData.getAdStrategy() == null) {
            return;
        }

        AdBase adBase = adData.getBidInfo();
        // Only bid info for which isKindOneOrTwo is true gets this layout filled in.
        if (adBase == null || !adBase.isKindOneOrTwo()) {
            return;
        }

        // 缓存广告位 id 与广告数据
        this.placementId = placeId;
        this.adData = adData;

        // A bid value of 6 is the only case passed to updateLabel as true.
        boolean install = adData.getBidValue() == 6;
        updateLabel(install, false);

        // 加载图标
        String url = AdDataUtils.getIconUrl(adData);
        if (!TextUtils.isEmpty(url)) {
            // The loader may deliver either a decoded bitmap or raw bytes with a file, and the
            // icon widget accepts both forms.
            AdImageLoader.getInstance().load(url, new ImageLoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    getIconView(InterstitialAdView.this).setImageBitmap(bitmap);
                }

                @Override
                public void onBytesLoaded(String url, byte[] bArr, File file) {
                    getIconView(InterstitialAdView.this).setImageData(bArr, file);
                }
            });
        }

        // 按钮文字
        if (adData.getBidValue() == 1) {
            actionButton.setText(LogBinding.decode(new byte[]{}, 79));
        }
        descText.setText(AdDataUtils.getAdTitle(adData));

        // 应用信息
        AdItem adItem        = adData.getAppInfo();
        // The info row needs three things together: an install action, a non-null AdItem, and an
        // app-info check from AdValidator that passes.
        boolean isShowSecret = adData.isInstallAction() && adItem != null && AdValidator.isAppInfoValid(adData);

        // 显示或隐藏应用信息行
        if (isShowSecret) {
            authorText.setText(adItem.getCoverUrl());
            // Integer division truncates; for example, a size of 1536 shows as 1 and a size of
            // 5242880 shows as 5120.
            String        size = String.valueOf(adItem.getSize() / 1024L);
            sizeText.setText(size + LogBinding.decode(new byte[]{}, 72));
            String version    = adItem.getExtra();
            versionText.setText(LogBinding.decode(new byte[]{}, 231) + version);
            // This branch makes the three links visible but does not call setVisibility on the
            // author, size and version texts.
            firstLinkText.setVisibility(View.VISIBLE);
            secondLinkText.setVisibility(View.VISIBLE);
            thirdLinkText.setVisibility(View.VISIBLE);
        } else {
            authorText.setVisibility(View.GONE);
            sizeText.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            firstLinkText.setVisibility(View.GONE);
            secondLinkText.setVisibility(View.GONE);
            thirdLinkText.setVisibility(View.GONE);
        }

        // 底部标签是否显示
        tagText.setVisibility(adData.isInstallAction() && AdTypeUtils.shouldShowTag(adData) ? 0 : 8);

        // 标题文字
        if (adBase instanceof BannerAdSettings) {
            onPlayStateChanged(((BannerAdSettings) adBase).getLevel(), false);
        } else {
            setCommonActionText(adData.getBidValue());
        }

        // 动作按钮的点击监听
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdWidgetClick(View view, AdClickInfo info) {
                if (info != null) {
                    // Button clicks are stamped with area 1002 and native-area clicks below with
                    // 1001. A null info is still forwarded, just without an area.
                    info.setClickArea(1002);
                }
                if (adWidgetListener != null) {
                    adWidgetListener.onAdWidgetClick(view, info);
                }
            }
        });

        // 点击原生区域的事件监听
        if (adBase.isModeTwo()) {
            container.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onAdWidgetClick(View view, AdClickInfo info) {
                    if (info != null) {
                        info.setClickArea(1001);
                    }
                    if (adWidgetListener != null) {
                        adWidgetListener.onAdWidgetClick(view, info);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Cancels the animators, removes their listeners and drops both references. Because
        // startAnimations builds only on null, the next focus gain creates new animators with
        // fresh listeners.
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
            this.pulseAnimator.removeAllUpdateListeners();
            this.pulseAnimator = null;
        }

        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
            this.fadeAnimator.removeAllUpdateListeners();
            this.fadeAnimator = null;
        }

    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Describes the action button as JSON through ViewPropertyUtil for the parent's use.
        return ViewPropertyUtil.buildViewJson(actionButton);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Animations run only while the window has focus, which pauses the infinite loops whenever
        // the panel is covered.
        if (hasFocus) {
            startAnimations();
        } else {
            stopAnimations();
        }

    }


    public void setCommonActionText(int res) {

        // Overwrites both the color and the text, replacing any spans that onPlayStateChanged set.
        if (titleText != null) {
            titleText.setTextColor(ColorUtils2.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 137)));
            titleText.setText(getActionText(res));
        }

    }

    /**
     * Values 1 and 2 share one text, and 3 and 4 share another, and 5 has its own. Any other value
     * yields an empty title.
     */
    private String getActionText(int res) {
        switch (res) {
            case 1:
            case 2:
                return LogBinding.decode(new byte[]{}, 120);
            case 3:
            case 4:
                return LogBinding.decode(new byte[]{}, 83);
            case 5:
                return SecretDecoder.decryptBase64(new byte[]{}, 201);
            default:
                return "";
        }

    }

    @Override
    public void setOnCloseClick(OnClickListener listener) {
        super.setOnCloseClick(listener);
        // The hint reuses the close listener, so tapping it closes the panel the same way; the
        // null check guards calls made before initViews has created it.
        if (hintText != null) {
            hintText.setOnClickListener(listener);
        }

    }


    // Constructor
    public InterstitialAdView(Context context, boolean landscape) {
        // initViews reads the inherited landscape flag and container, and its add methods must run
        // in order because each one anchors to ids created by the earlier ones.
        super(context, landscape);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.initViews();
    }



}
