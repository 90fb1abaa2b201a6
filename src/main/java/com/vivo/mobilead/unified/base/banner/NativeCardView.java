/*
 * Builds an ad card: a rounded vertical container holding an icon, a row with app name, developer
 * and size, a one-line coloured text, an action button and, once bound, a disclosure bar. The
 * constructor builds every view once through init(), and bindAd fills them from an AdData. Icon
 * and container clicks go to the BtnClickListener with the tap position that onInterceptTouchEvent
 * stored on ACTION_UP; button clicks pass the button's own click info. After each attach, the
 * first pre-draw runs a single check over the title, button and container. onLayout sets the
 * container width and text size from layoutOrientation.
 */
package com.vivo.mobilead.unified.base.banner;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.RoundedBackgrounds;
import com.vivo.ad.dialog.BtnClickListener;
import com.vivo.ad.dialog.permission.PermissionDialogListener;
import com.vivo.ad.model.AdBase;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdVideoConfig;
import com.vivo.ad.model.BaseAd;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.widget.AdDisclosureBar;
import com.vivo.mobilead.unified.base.clickable.ActionButton;
import com.vivo.mobilead.unified.base.clickable.RoundImageView;
import com.vivo.mobilead.unified.base.clickable.ContainerLayout;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewChecker;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class NativeCardView extends LinearLayout {

    private AdData ad;
    private ContainerLayout container;

    /**
     * Compared in onLayout against LinearLayout.HORIZONTAL (0) and VERTICAL (1), so the initial 0
     * takes the horizontal branch until setLayoutOrientation changes it.
     */
    private int layoutOrientation;
    /**
     * Read only inside bindAd, where it goes to AdTextHelper.applyText, so setScene must come
     * before bindAd to have any effect.
     */
    private int scene;

    /**
     * Text shown in privacyText. bindAd may replace it with the bid info URL, and
     * updatePrivacyText may replace it when the app is installed. updatePrivacyText also appends
     * highlightText to it at most once.
     */
    private String contentText;

    private RoundImageView iconView;
    private LinearLayout infoLayout;
    private ActionButton actionButton;
    private TextView titleView;
    private TextView developerView;
    private TextView sizeView;

    private TextView privacyText;
    /**
     * Marker searched for in contentText. The two characters starting at its index get their own
     * colour, separate from the text before and after.
     */
    private String highlightText;

    /**
     * Stays null until setBtnClick is called. While null, icon, container and button clicks are
     * dropped.
     */
    private BtnClickListener btnClickListener;
    private PermissionDialogListener permissionDialogListener;
    /**
     * Created in init() but added to the container only in bindAd, which places it after the
     * button.
     */
    private AdDisclosureBar infoDetailView;

    public NativeCardView(@NonNull Context context) {
        this(context, null);
    }

    public NativeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both strings must be set before init(), because initPrivacyText calls
        // updatePrivacyText(false), which calls contentText.contains(highlightText).
        contentText = SecretDecoder.decryptBase64(new byte[]{}, 219);
        layoutOrientation = 0;
        highlightText = SecretDecoder.decryptBase64(new byte[]{}, 234);

        init();
    }

    /**
     * The button is 41.33dp tall with 15dp side margins and 10dp top and bottom margins. Because
     * init() adds it after the privacy text, it sits below that text. Its click is forwarded with
     * code 3 only when a listener, a bound ad and click info are all present.
     */
    private void initActionButton(){
        actionButton = new ActionButton(getContext());
        int height = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int vChangMargin = DensityUtils.dip2px(getContext(), 10f);
        int hChartMargin = DensityUtils.dip2px(getContext(), 15f);
        btnLayoutParams.setMargins(hChartMargin, vChangMargin, hChartMargin, vChangMargin);
        this.container.addView(actionButton, btnLayoutParams);
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (btnClickListener != null && ad != null && clickInfo != null) {
                    btnClickListener.onActionClick(view, ad, clickInfo, 3);
                }
            }
        });
    }

    /**
     * Builds a centred horizontal row of three 13dp single-line labels. The title is capped at 5
     * ems and the developer at 9 ems, and both are ellipsized at the end. The size label has no
     * cap. The row sits 10dp below the icon.
     */
    private void initInfoLayout(Context context){

        titleView = new TextView(context);
        developerView = new TextView(context);
        sizeView = new TextView(context);
        int fontSize = 13;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        titleView.setMaxLines(1);
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        developerView.setMaxLines(1);
        developerView.setMaxEms(9);
        developerView.setEllipsize(TextUtils.TruncateAt.END);

        titleView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 227)));
        developerView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 120)));
        sizeView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 189)));

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = DensityUtils.dip2px(context, 5);
        LayoutParams devParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        devParams.rightMargin = DensityUtils.dip2px(context, 5);

        infoLayout = new LinearLayout(context);
        infoLayout.addView(titleView, titleParams);
        infoLayout.addView(developerView, titleParams);
        infoLayout.addView(sizeView);

        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10.0f);
        // 添加到根布局
        if(container != null){
            container.addView(infoLayout, params);
        }
    }

    /**
     * The text is 18dp, bold and on a single line, with 10dp of side padding.
     * updatePrivacyText(false) fills it here before any ad exists, so the installed-app branch is
     * skipped. onLayout later resets the size to 18 or 16 depending on orientation.
     */
    private void initPrivacyText(){
        privacyText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        privacyText.setLayoutParams(layoutParams);

        // 设置固定字号
        int fontSize = 18;
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        privacyText.setLines(1);
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setTypeface(Typeface.DEFAULT_BOLD);
        privacyText.setPadding(DensityUtils.dip2px(getContext(), 10f),0,
                DensityUtils.dip2px(getContext(), 10f),0);

        updatePrivacyText(false);
        container.addView(privacyText,layoutParams);
    }

    /**
     * The icon is a 50dp square with 12dp rounded corners and 15dp above it. Its own click
     * listener means taps on it are handled here and do not reach the container's listener.
     */
    private void initIconView(){
        iconView = new RoundImageView(getContext(), DensityUtils.dip2px(getContext(), 12.0f));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = DensityUtils.dip2px(getContext(), 50f);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 15.0f);
        // 添加到根布局
        if(container != null){
            container.addView(iconView, params);
        }
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            // canClick(ad) gates the report. The listener receives code 4, the same code the
            // container uses.
            if(btnClickListener != null && AdClickUtils.canClick(ad)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        // Uses the coordinates stored by onInterceptTouchEvent. If building the
                        // info throws, the plain new AdClickInfo above is sent instead, so the
                        // click is still reported.
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false,
                                AdType.ClickSource.CARD)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception e) {
                        // ignore
                    }
                    btnClickListener.onContainerClick(v, ad, clickInfo, 4);
                }
            }
        });
    }

    /**
     * The order of the init calls below sets the vertical order inside the container: icon, info
     * row, privacy text, then button. The disclosure bar is appended later by bindAd.
     */
    private void init() {
        setId(IdUtils.generateId());
        container = new ContainerLayout(getContext());
        float viewHeight = 199.33333f;
        DensityUtils.dip2px(getContext(), viewHeight);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        float bgCorner = 16f;
        // Container background has 16dp rounded corners and a colour taken from a decoded string.
        container.setBackground(RoundedBackgrounds.createBackground(getContext(), bgCorner, SecretDecoder.decryptBase64(new byte[]{}, 48)));
        addView(container);

        // 应用图标
        initIconView();

        // 应用信息：应用名、开发者、大小
        initInfoLayout(getContext());

        // 隐私声明
        initPrivacyText();

        // 底部按钮
        initActionButton();

        // Handles taps on any container area not consumed by the icon or button, building click
        // info exactly as the icon listener does.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnClickListener != null && AdClickUtils.canClick(ad)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false,
                                AdType.ClickSource.CARD)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception e) {
                        // ignore
                    }
                    btnClickListener.onContainerClick(v, ad, clickInfo, 4);
                }
            }
        });

        infoDetailView = new AdDisclosureBar(getContext());

    }

    /**
     * 绑定广告数据
     * @param ad
     * @param bInteractive 是否可交互
     */
    public void bindAd(AdData ad, BaseAd bInteractive){
        // Stored first because the click listeners, updatePrivacyText and the pre-draw check all
        // read this field.
        this.ad = ad;
        int padding = DensityUtils.dip2px(getContext(), 15);
        // Interactive ads get no top padding. All other ads, including a null BaseAd, get 15dp on
        // every side.
        if(bInteractive != null && bInteractive.isInteractive()){
            setPadding(padding, 0, padding, padding);
        }else{
            setPadding(padding, padding, padding, padding);
        }

        // 加载原生广告图标
        if(iconView != null){
            // Both loader callbacks post to this view, so the icon is only updated from the view's
            // UI message queue. A null bitmap leaves the icon unchanged.
            AdImageLoader.getInstance().load(AdDataUtils.getImageUrl(this.ad), new ImageLoadListener() {
                @Override
                public void onLoaded(String imageUrl, final Bitmap bitmap) {
                    NativeCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onLoaded(String imageUrl, final byte[] gifBytes, final File gifFile) {
                    super.onLoaded(imageUrl, gifBytes, gifFile);
                    NativeCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // GIF data is applied when either the bytes or the file is present.
                            // Both are passed through so RoundImageView can use whichever is
                            // available.
                            if (gifBytes != null || gifFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils2.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 173)));
                                iconView.setGifData(gifBytes, gifFile);
                            }
                        }
                    });
                }

            });
        }
        // Only app ads fill the info row. Any exception while reading app info is swallowed, and
        // the labels keep whatever text they had before.
        if (AdValidator.isAppAd(this.ad)){
            try{
                // 应用信息：应用名、开发者、大小
                AdItem adItem = this.ad.getAppInfo();
                if(adItem != null){
                    titleView.setText(adItem.getName());
                    developerView.setText(SecretDecoder.decryptBase64(new byte[]{}, 11) + adItem.getExtra());
                    // Size is divided by 1024 with integer division before the suffix is added.
                    // For example, 2,097,152 becomes 2048 and 1,500 becomes 1.
                    sizeView.setText(adItem.getSize() / 1024L + SecretDecoder.decryptBase64(new byte[]{}, 122));
                }
            }catch (Exception ex){
                // ignore
            }
        }

        // 底部按钮
        actionButton.setText(ad);
        // setText(ad) runs first, then AdTextHelper applies scene-dependent text, and refresh()
        // follows so the button shows the final text.
        AdTextHelper.applyText(getContext(), this.scene, ad, this.actionButton);
        this.actionButton.refresh();
        this.actionButton.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 252)));
        // With no background URL in the ad, the button gets a fill built from two decoded colour
        // strings. Otherwise the URL value is passed in. Both cases use a radius of 30.
        if(TextUtils.isEmpty(AdDataUtils.getBackgroundUrl(this.ad))){
            this.actionButton.setBackground(RoundedBackgrounds.createRounded(getContext(), 30,
                    SecretDecoder.decryptBase64(new byte[]{}, 22), SecretDecoder.decryptBase64(new byte[]{}, 113)));
        }else{
            this.actionButton.setBackground(RoundedBackgrounds.createRounded(getContext(), 30,
                    AdDataUtils.getBackgroundUrl(this.ad)));
        }
        // 设置固定字号
        int fontSize = 16;
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        // 设置为粗体
        this.actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if(ad != null){
            AdBase bidInfo = ad.getBidInfo();
            // Only a non-empty URL from an AdVideoConfig bid replaces contentText. This method
            // does not refresh privacyText, so the new text appears on the next
            // updatePrivacyText(false) call.
            if(bidInfo instanceof AdVideoConfig){
                String url = ((AdVideoConfig) bidInfo).getUrl();
                if(url != null && !url.isEmpty()){
                    this.contentText = url;
                }
            }
        }

        // 添加信息详情
        if(DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT){
            infoDetailView.bindAd(this.ad, true, "");
        }else{
            infoDetailView.bindAd(this.ad, false, "");
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 13f);
        // Removing before adding lets bindAd run repeatedly without adding the bar twice. Adding a
        // view that already has a parent would throw IllegalStateException. It also keeps the bar
        // at the end of the container.
        container.removeView(infoDetailView);
        container.addView(infoDetailView, layoutParams);

    }


    /**
     * With first set to true, the text is hidden with INVISIBLE, which keeps its space in the
     * layout. Otherwise the text is rebuilt from contentText, and only when the ad, its app info
     * and its ad strategy are all non-null is the install check run.
     */
    public void updatePrivacyText(boolean first){
        if(privacyText != null){
            if(first){
                privacyText.setVisibility(INVISIBLE);
            }else {
                if(ad != null && ad.getAppInfo() != null
                        && ad.getAdStrategy() != null){
                    boolean uah = CommonHelper.isAppInstalled(getContext(),
                            ad.getAppInfo().getPackageName());
                    if(uah){
                        contentText = SecretDecoder.decryptBase64(new byte[]{}, 44);
                        // When the app is installed, this mutates the shared ad: its bid value
                        // becomes 2 and any AdVideoConfig bid URL is overwritten. Code that later
                        // reads the ad sees those changes.
                        ad.setBidValue(2);
                        AdBase adBase = ad.getBidInfo();
                        if(adBase instanceof AdVideoConfig){
                            ((AdVideoConfig) adBase).setUrl(StringDecoder.decryptString(new byte[]{}, 48));
                        }
                    }
                }

                // Appending only when the marker is absent means repeated calls do not keep
                // growing the text.
                if(!contentText.contains(highlightText)){
                    contentText += highlightText;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(contentText);
                // The marker is always present after the append above, so the index is never -1
                // here. For a 10-character text with the marker at index 6, the spans cover 0–6,
                // 6–8 and 8–10, each in its own colour.
                int hightlightTextIndex = contentText.indexOf(highlightText);
                if(hightlightTextIndex != -1){
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 41))),
                            0, hightlightTextIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 231))),
                            hightlightTextIndex, hightlightTextIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{}, 254))),
                            hightlightTextIndex + 2, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    privacyText.setText(ssb);
                }

            }
        }
    }

    /**
     * Returns a JSON description of the action button, as built by ViewPropertyUtil.
     */
    public JSONObject getBtnCompntInfo(){
        return ViewPropertyUtil.buildViewJson(actionButton);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed on detach, so the check runs once for each attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * A parent's onInterceptTouchEvent sees the up event before the child view handles it. By the
     * time the click listeners run, these fields therefore hold that tap's position.
     */
    protected int touchRawX, touchRawY, touchX, touchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returns the superclass result, so recording coordinates never changes which view
        // receives the event.
        return super.onInterceptTouchEvent(event);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself first so the check runs once. Returning true lets the
            // frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Runs after layout, so the title text and view sizes passed to the checker are the
            // bound, measured values.
            AdViewChecker.check(getContext(), ad,
                    titleView,
                    String.valueOf(titleView.getText()),
                    actionButton,
                    container);
            return true;
        }
    };

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Changes the width in the existing params object without calling requestLayout. The new
        // width takes effect on the next layout pass.
        if(container != null && container.getLayoutParams() instanceof LayoutParams){
            LayoutParams params = (LayoutParams) container.getLayoutParams();
            switch (layoutOrientation) {
                // Horizontal lets the card fill the parent with 18dp text. Vertical fixes the card
                // at 233dp with 16dp text. Any other value leaves both unchanged.
                case HORIZONTAL:
                    params.width = LayoutParams.MATCH_PARENT;
                    privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                case VERTICAL:
                    params.width = DensityUtils.dip2px(getContext(), 233);
                    privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    break;
                default:
                    break;
            }
        }
    }

    public void setBtnClick(BtnClickListener btnClickListener){
        this.btnClickListener = btnClickListener;
    }

    public void setLayoutOrientation(int orientation) {
        // Returning early on an unchanged value avoids a needless layout pass.
        if(layoutOrientation == orientation){
            return;
        }
        layoutOrientation = orientation;
        requestLayout();
    }

    public void setPermissionDialogListener(PermissionDialogListener permissionDialogListener) {
        this.permissionDialogListener = permissionDialogListener;
        // The disclosure bar is created in init(), so in practice the listener is always passed on
        // straight away.
        if(infoDetailView != null){
            infoDetailView.setPermissionDialogListener(permissionDialogListener);
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
