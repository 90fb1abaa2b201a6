/*
 * Native ad card that extends NativeAdView. initView inflates native_card, fills the title,
 * description and button texts from adData, and registers views with the base class. It also keeps
 * the close view hidden until bindData reveals it, either at once or after the session's ad
 * timeout. The ad's media, whether a rendered view or a bitmap, goes underneath labelRow in
 * adLayout. Static accessors expose private fields and adParam to helper classes such as
 * CloseClickListener3 and ConditionalShowRunnable.
 */
package com.eldeVo.QFRwr.JJtOjenbsn.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.core.nativead.NativeAd;
import com.adsdk.core.nativead.NativeViewBinder;
import com.eldeVo.QFRwr.ad.AdHost;
import com.eldeVo.QFRwr.ad.ReportSession;
import com.ixtemex.R;
import com.sdk.ads.nativead.view.NativeAdView;
import com.widget.AdContainer;

public class SplashAdView extends NativeAdView {
    private ViewGroup rootView;
    private AdContainer adLayout;
    private TextView buttonView;
    private LinearLayout labelRow;
    private AdAction listener;
    private View skipLayout;
    /**
     * Read and written only through the static getBitmap and setBitmap.
     */
    private Bitmap bitmap;

    public SplashAdView(Context context, NativeAd ad) {
        super(context, ad);
    }

    @Override
    public void initView() {
        // Inflated with no parent, so rootView has no layout params until addView attaches it at
        // the end of initView.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_card, null);
        adLayout = rootView.findViewById(R.id.native_image_container);
        buttonView = rootView.findViewById(R.id.native_title_label);
        TextView titleView = rootView.findViewById(R.id.native_title);
        TextView descView = rootView.findViewById(R.id.native_desc);
        labelRow = new LinearLayout(getContext());
        // -2 is WRAP_CONTENT; the row sits at the bottom-end corner of the image container.
        adLayout.addView(labelRow, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        // The binder gets the ids as given: title is native_title_label, the same view as
        // buttonView; text is the image container; description is native_desc.
        config = new NativeViewBinder(rootView).setTitleViewId(R.id.native_title_label)
                .setTextViewId(R.id.native_image_container).setDescViewId(R.id.native_desc);
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        buttonView.setText(adData.getButtonText());
        // These three views are the ones handed to the base class through childViews.
        childViews.add(rootView);
        childViews.add(adLayout);
        childViews.add(buttonView);
        skipLayout = rootView.findViewById(R.id.native_close);
        // INVISIBLE keeps the close view's space in the layout, so revealing it later does not
        // shift the card.
        skipLayout.setVisibility(INVISIBLE);
        skipLayout.setOnClickListener(new CloseClickListener3(this));
        titleView.setOnClickListener(new InfoClickListener(this));
        bindDownloadView(buttonView);
        // -1 and -2 mean full width and wrap height, centred in this view.
        addView(rootView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
    }

    @Override
    public boolean checkAvailable() {
        // Always reports available, stretching this view to fill its parent first.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        return true;
    }

    @Override
    public void onViewReady(View view) {
        // Index 0 places the media under labelRow, which was added earlier, so the label draws on
        // top in the FrameLayout.
        adLayout.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
        addAdLabel(labelRow);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Same stacking as onViewReady: the bitmap's image view goes at index 0, under the label
        // row.
        adLayout.addView(createImageView(getContext(), bitmap), 0, new FrameLayout.LayoutParams(-1, -1));
        addAdLabel(labelRow);
    }

    @Override
    public void bindData(AdHost host, String tag) {
        super.bindData(host, tag);
        // A timeout above zero, in milliseconds, schedules ConditionalShowRunnable; zero or below
        // shows the close view at once. new Handler() binds to the calling thread's Looper, so
        // bindData must run on a thread that has one.
        int closeTime = getAdTimeout(adParam);
        if (closeTime > 0) {
            new Handler().postDelayed(new ConditionalShowRunnable(this), closeTime);
        } else {
            skipLayout.setVisibility(VISIBLE);
        }
    }

    public void close(int delayMillis) {
        // View.postDelayed runs on the UI thread. release comes before adParam.close, which sets
        // the session to STATE_DONE so that AdManager2.refresh can drop it.
        postDelayed(() -> {
            release();
            adParam.close();
        }, delayMillis);
    }

    @Override
    public String getAdType() {
        // Null when no session is bound.
        return adParam != null ? adParam.getName() : null;
    }

    public AdContainer getAdLayout() {
        return adLayout;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public View getInnerView() {
        return rootView;
    }

    public void setListener(AdAction listener) {
        this.listener = listener;
    }

    public static AdAction getListener(SplashAdView view) {
        return view.listener;
    }

    /**
     * This accessor and the four below it all return the same adParam.
     */
    public static ReportSession getListenerCallback(SplashAdView view) {
        return view.adParam;
    }

    public static ReportSession getOwnerCallback(SplashAdView view) {
        return view.adParam;
    }

    public static ReportSession getClickCallback(SplashAdView view) {
        return view.adParam;
    }

    public static ReportSession getHostCallback(SplashAdView view) {
        return view.adParam;
    }

    public static ReportSession getCallback(SplashAdView view) {
        return view.adParam;
    }

    public static View getSkipLayout(SplashAdView view) {
        return view.skipLayout;
    }

    /**
     * Unlike the instance getAdType, which returns the session name, this static one returns the
     * session's count.
     */
    public static int getAdType(SplashAdView view) {
        return view.adParam.getCount();
    }

    public static Bitmap getBitmap(SplashAdView view) {
        return view.bitmap;
    }

    public static void setBitmap(SplashAdView view, Bitmap bitmap) {
        view.bitmap = bitmap;
    }
}
