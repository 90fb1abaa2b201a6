/*
 * Builds a full-screen ad layer from four views: a white background, a web ad view, an ad tag and
 * a close button. The constructor only creates and styles these views and keeps them in fields. A
 * caller places them in a RelativeLayout with attachTo and takes them out with removeFrom. The
 * other methods pass ad data, callbacks and pause, resume and destroy calls on to the web view or
 * the tag.
 */
package com.vivo.mobilead.unified.base.overlay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdTipView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 广告层（白色背景 + WebView + 广告标签 + 关闭按钮）。创建时只持有各层视图，由调用方加入或移出父容器。
 */
public class AdOverlayView {

  private TextView closeButton;
  private AdTipView tagView;
  private WebAdView webView;
  private View backgroundView;

  private String label;

  // 只创建并持有各层视图，不加入任何父容器
  public AdOverlayView(Context context) {
    // The label must be set before setupViews runs, because it becomes the close button's text
    // there; swapping the two lines would leave the button with a null text.
    label = SecretDecoder.decryptBase64(new byte[] {}, 126);
    setupViews(context);
  }

  private void setupViews(Context context) {
    // Every view gets RelativeLayout.LayoutParams, so the alignment rules and margins below only
    // work when the parent is a RelativeLayout.
    RelativeLayout.LayoutParams rootLp =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    backgroundView = new View(context);
    backgroundView.setBackgroundColor(Color.WHITE);
    backgroundView.setLayoutParams(rootLp);

    RelativeLayout.LayoutParams webLp =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    webView = new WebAdView(context);
    webView.setLayoutParams(webLp);

    closeButton = new TextView(context);
    GradientDrawable btnBg = new GradientDrawable();
    btnBg.setShape(GradientDrawable.RECTANGLE);
    btnBg.setColor(
        Color.parseColor(
            StringDecoder.decode(new byte[] {}, 118)));
    btnBg.setStroke(1, Color.parseColor(SecretDecoder.decryptBase64(new byte[] {}, 6)));
    // Sizes are given in dp and turned into pixels by dip2px, so the button keeps the same
    // physical size on every screen density.
    btnBg.setCornerRadius(DensityUtils.dip2px(context, 12.67f));
    closeButton.setText(label);
    closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    closeButton.setGravity(Gravity.CENTER);
    closeButton.setTextColor(
        Color.parseColor(
            StringDecoder.decode(new byte[] {}, 66)));
    closeButton.setBackground(btnBg);

    int buttonWidth = DensityUtils.dip2px(context, 54.67f);
    int buttonHeight = DensityUtils.dip2px(context, 25.33f);
    RelativeLayout.LayoutParams closeButtonLp =
        new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
    closeButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeButtonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    // The margin is picked once, here in the constructor: 20dp in portrait and 24.66dp in any
    // other orientation. A rotation after construction keeps the old margin.
    closeButtonLp.rightMargin =
        DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
            ? DensityUtils.dip2px(context, 20f)
            : DensityUtils.dip2px(context, 24.66f);
    closeButtonLp.topMargin = DensityUtils.dip2px(context, 19.33f);
    closeButton.setLayoutParams(closeButtonLp);

    // 广告标签
    tagView = new AdTipView(context);
    GradientDrawable tagBg = new GradientDrawable();
    tagBg.setShape(GradientDrawable.RECTANGLE);
    tagBg.setColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 249)));
    tagBg.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[] {}, 110)));
    tagBg.setCornerRadius(DensityUtils.dip2px(context, 3f));
    tagView.setBackground(tagBg);
    tagView.setTextStyle(10, Color.WHITE);
    RelativeLayout.LayoutParams tagLp =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    tagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    tagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    // The tag sits at the top left, 20dp in and 25dp down. The close button sits at the top right,
    // 19.33dp down, so the two never overlap.
    tagLp.leftMargin = DensityUtils.dip2px(context, 20f);
    tagLp.topMargin = DensityUtils.dip2px(context, 25f);
    tagView.setLayoutParams(tagLp);
  }

  /** 释放 WebView。 */
  public void destroyWebView() {
    if (webView != null) {
      webView.destroy();
    }
  }

  public void setFromType(int fromType) {
    if (webView != null) {
      webView.setFrom(fromType);
    }
  }

  /** 设置关闭按钮的点击监听。 */
  public void setCloseListener(View.OnClickListener l) {
    if (closeButton != null) {
      closeButton.setOnClickListener(l);
    }
  }

  /** 从父容器移除各层。 */
  public void removeFrom(RelativeLayout parent) {
    if (parent == null) return;
    parent.removeView(backgroundView);
    parent.removeView(webView);
    parent.removeView(tagView);
    parent.removeView(closeButton);
  }

  /**
   * 把各层加入父容器，已加入的不重复添加。
   *
   * @param isAddCloseButton 是否显示关闭按钮
   */
  public void attachTo(RelativeLayout parent, boolean isAddCloseButton) {
    if (parent == null) return;
    // Views are added in this order, and later children draw on top. The background therefore
    // stays at the bottom, with the tag and close button above the web content.
    if (parent.indexOfChild(backgroundView) < 0) {
      parent.addView(backgroundView);
    }
    if (parent.indexOfChild(webView) < 0) {
      parent.addView(webView);
      // 首次加入时重置预加载标记并开始加载
      webView.setPreloadFlag(0);
      webView.loadContent();
    }
    if (parent.indexOfChild(tagView) < 0) parent.addView(tagView);
    // 按参数添加或移除关闭按钮
    if (isAddCloseButton) {
      if (parent.indexOfChild(closeButton) < 0) parent.addView(closeButton);
    } else {
      // When false is passed, a button that is already shown is removed, so calling again with a
      // different flag toggles the button.
      if (parent.indexOfChild(closeButton) >= 0) parent.removeView(closeButton);
    }
  }

  /** 让内部 WebView 加载广告。 */
  public void loadAd(AdData ad, String position, BackUrlInfo brc, int negativeFlag, int posId) {
    // Unlike most methods here, this does not check webView for null; it relies on the constructor
    // always creating it. Content loading itself starts in attachTo.
    webView.setSmartH5(true);
    webView.bindAd(ad, position, brc, negativeFlag, posId);
  }

  /** 设置 WebView 回调。 */
  public void setCallback(TemplateCallback callback) {
    webView.setWebCallback(callback);
  }

  /** 设置广告标签的图片与文字。 */
  public void loadTag(String position, String adTag, String notifyStr) {
    if (tagView != null) {
      // The bitmap is looked up in the shared PageCache by the same position key the caller passes
      // for the ad.
      tagView.setContent(PageCache.getInstance().getBitmap(position), adTag, notifyStr);
    }
  }

  /** 恢复 WebView。 */
  public void resumeWebView() {
    if (webView != null) webView.resume();
  }

  /** WebView 是否已加入父容器。 */
  public boolean isAttached(RelativeLayout parent) {
    // Only the web view is checked, so this can be true while the close button is absent.
    return parent != null && webView != null && parent.indexOfChild(webView) >= 0;
  }

  /** 暂停 WebView。 */
  public void pauseWebView() {
    if (webView != null) webView.pause();
  }
}
