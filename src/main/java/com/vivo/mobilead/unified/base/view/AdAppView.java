/*
 * Builds a horizontal ad widget that shows an app icon beside a framed text label. The label gets
 * an app name from the ad's remote config only under narrow conditions. The constructors create
 * the child views and a click handler. bindAdItem then either shows the name or hides the label
 * area. Taps go to the listener given to setDownloadListener, and nothing is reported until one is
 * set.
 */
package com.vivo.mobilead.unified.base.view;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import app.apkutil.ApkHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.RemoteAdConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.ClickArea;

public class AdAppView extends BaseAdView implements S4View {

    private ViewGroup container;
    private ImageView iconView;
    private TextView nameView;
    private AdWidgetClickListener downloadListener;

    private String firstText = StringDecoder.decryptString(new byte[]{}, 81);

    private String secondText = SecretDecoder.decryptBase64(new byte[]{}, 240);

    private String thirdText = StringDecoder.decryptString(new byte[]{}, 101);

    public AdAppView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor first, which installs the click handler, and then
     * builds the children. Only this path and the one-argument constructor create iconView,
     * container and nameView, and bindAdItem and setScaleType rely on them.
     */
    public AdAppView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        // app icon
        iconView = new ImageView(context);

        iconView.setBackground(new BitmapDrawable(context.getResources(),
                ResourceHelper.loadBitmap(context, SecretDecoder.decryptBase64(new byte[]{}, 41))
        ));
        // The icon is 52 dp wide and 60 dp tall, the same height as the container, so both sit on
        // one 60 dp row.
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 52), DensityUtils.dip2px(context, 60));
        addView(iconView, iconParams);

        container = new FrameLayout(context);
        // A right padding of 6 dp keeps the label away from the frame's right edge, while the
        // frame's width wraps the label.
        container.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        ((FrameLayout) container).setBackground(new BitmapDrawable(context.getResources(),
            ResourceHelper.loadBitmap(context, StringDecoder.decryptString(new byte[]{}, 47))
        ));
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 60));
        addView(container, containerParams);
        nameView = new TextView(context);
        nameView.setTextColor(ColorUtils2.parseColor(StringDecoder.decryptString(new byte[]{}, 233)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // Capping the width at 36 dp and fixing two lines makes long names wrap onto a second line
        // instead of widening the widget.
        nameView.setMaxWidth(DensityUtils.dip2px(context,36));
        nameView.setLines(2);
        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.gravity = Gravity.CENTER;
        ((FrameLayout) container).addView(nameView,nameParams);


    }

    public AdAppView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are dropped. The click info carries
                // the touch-down and touch-up coordinates kept by the base view and tags the click
                // with the WIDGET click area.
                if (downloadListener != null) {
                    AdClickInfo adClickInfo = AdClickInfo
                            .create(upX, upY, downX, downY, true, ClickArea.WIDGET)
                            .withView(v);
                    downloadListener.onClick(v, adClickInfo);
                }
            }
        });
    }

    public void bindAdItem(AdData data, Context context) {
        String appName = "";
        if (SystemUtils.isVivoPhone() && data != null) {
            boolean appInstalled = false;
            // Installation is checked only for ads that are neither download nor action-eight. For
            // the others appInstalled stays false, but the next test excludes those ads anyway.
            if (!data.isDownloadAction() && !data.isActionEight()) {
                AdItem adAppInfo = data.getAppInfo();
                String pkgName = adAppInfo == null ? "" : adAppInfo.getPackageName();
                appInstalled = ApkHelper.isInstalled(context, pkgName);
            }

            // For example, on a vivo phone, a non-download ad whose package is not installed and
            // whose config is valid takes the config's extra parameter as its name. An installed
            // app or an action-nine ad leaves appName empty.
            if (!appInstalled && !data.isDownloadAction() && !data.isActionEight() && !data.isActionNine()) {
                RemoteAdConfig config = data.getConfig();
                if (AdDataUtils.isValid(config) && config != null) {
                    appName = config.getExtraParam();
                }
            }
        }

        // An empty name hides both the frame and the label, leaving only the icon. This covers
        // every non-vivo device and null data.
        if (!TextUtils.isEmpty(appName)) {
            nameView.setText(appName);
        } else {
            container.setVisibility(GONE);
            nameView.setVisibility(GONE);
        }
    }

    public void setDownloadListener(AdWidgetClickListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Changes only the icon's scale type, so it needs iconView to have been built by the
     * constructor.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }
}
