/*
 * Builds an app card as a white rounded panel. It stacks a centred icon, a one-line title, a
 * description of up to two lines, a row with score, download count and optional size, and a
 * full-width install button; in landscape it also adds a hidden five-element strip along the
 * bottom. The whole layout is built once in the constructor, but isLandscape re-reads the current
 * configuration on every call, so margins, corner shape and the strip follow the orientation at
 * that moment. Callers fill the card through setters and bind methods. setClickListener,
 * bindInstallBtn, bindFiveElement and setBtnText each store the ad data that
 * getEndingCardFiveElementView later checks.
 */
package com.vivo.ad.appcard;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.widget.ClickableRelativeLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickable.JumpAwareClickView;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.InstallButtonBinder;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.TextComposer;

import java.io.File;

/**
 * downX, downY, upX and upY are not declared in this class and come from the inherited types; they
 * feed the AdClickInfo built when the card is clicked.
 */
public class EndingCardView extends ClickableRelativeLayout implements S15View {
    private String defaultText = SecretDecoder.decryptBase64(new byte[]{},0xa2);
    private String hintText = SecretDecoder.decryptBase64(new byte[]{},0x26);
    private String labelText = StringDecoder.decode(new byte[]{},0x9e);
    private Context context;
    /**
     * Kept as a field so the layout callback added in setDesc can change the button row's top
     * margin after the description has been measured.
     */
    private RelativeLayout.LayoutParams cardLayoutParams;
    private LinearLayout btnLayout;
    private LinearLayout.LayoutParams btnLayoutParams;
    private LinearLayout scoreLayout;
    private JumpAwareClickView installView;
    private FiveElementView fiveElementView;
    private TextView downloadCountView, appSizeView, scoreText, titleView, descView;
    private ImageView iconImage;
    private IconView iconView;
    private AdData adData;
    private View scoreDivider, sizeDivider;


    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Views are chained top to bottom with RelativeLayout.BELOW rules, so each view gets its
     * generated id before the next view's rule refers to that id.
     */
    private void initViews(Context context) {
        this.context = context;
        // The same value is used for both sides, so the icon is square.
        int d60 = DensityUtils.dip2px(context, 60);

        LayoutParams iconParams = new LayoutParams(d60, d60);
        // Landscape gives the icon a top offset of 50 instead of 32; the bottom gap of 16 is the
        // same in both orientations.
        iconParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50 : 32);
        iconParams.bottomMargin = DensityUtils.dip2px(this.context, 16);
        iconParams.addRule(CENTER_HORIZONTAL);
        iconView = new IconView(this.context, CENTER_HORIZONTAL);
        iconView.setId(IdUtils.generateViewId());
        addView(iconView, iconParams);

        int d28 = DensityUtils.dip2px(this.context, 28);
        int d43 = DensityUtils.dip2px(this.context, 43);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Title and description share side margins of 43 in landscape and 28 in portrait, so their
        // wrap-content width is capped at the card width minus both margins, and longer text
        // ellipsizes at the end.
        titleParams.leftMargin = isLandscape() ? d43 : d28;
        titleParams.rightMargin = isLandscape() ? d43 : d28;
        titleParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, iconView.getId());
        titleView = new TextView(this.context);
        titleView.setId(IdUtils.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleParams);

        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? d43 : d28;
        descParams.rightMargin = isLandscape() ? d43 : d28;
        descParams.bottomMargin = DensityUtils.dip2px(this.context, 10);
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descView = new TextView(this.context);
        descView.setId(IdUtils.generateViewId());
        // Limited to two lines ending in an ellipsis; setDesc reads the resulting line count to
        // pick the button row's top margin.
        descView.setMaxLines(2);
        // The first argument is extra spacing in raw pixels, not passed through dip2px, added on
        // top of the normal line height.
        descView.setLineSpacing(10, 1f);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descParams);

        // Horizontal row centred under the description, holding, in order: icon image, score,
        // divider, download count, size divider and size. The last two stay GONE until setAppSize
        // shows them.
        LayoutParams scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.addRule(CENTER_HORIZONTAL);
        scoreParams.addRule(BELOW, descView.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(IdUtils.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreParams);
        String iconFileName = StringDecoder.decode(new byte[]{},0x32);
        Bitmap bitmap = ResourceHelper.loadBitmap(context, iconFileName);
        iconImage = new ImageView(context);
        int iconSize = DensityUtils.dip2px(context, 11);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconImage.setImageBitmap(bitmap);
        scoreLayout.addView(iconImage, layoutParams);

        scoreText = new TextView(this.context);
        scoreText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},0x1f)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams sLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sLayoutParams.setMargins(DensityUtils.dip2px(this.context, 1), 0, 0, 0);
        scoreLayout.addView(scoreText, sLayoutParams);

        int d8 = DensityUtils.dip2px(this.context, 8);
        int d6 = DensityUtils.dip2px(this.context, 6);
        scoreDivider = new View(this.context);
        scoreDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},0x3d)));
        ViewGroup.MarginLayoutParams mLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1), d8);
        mLayoutParams.setMargins(d6, 0, d6, 0);
        scoreLayout.addView(scoreDivider, mLayoutParams);

        downloadCountView = new TextView(this.context);
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},0xb6)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        downloadCountView.setLines(1);
        // The drawable is attached only if it loaded. setCompoundDrawables does not size the
        // drawable itself, so its bounds are set first from its minimum width and intrinsic
        // height, each passed through dip2px.
        Drawable drawable = ResourceHelper.loadDrawable(context,StringDecoder.decode(new byte[]{},0x8e));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(this.context,
                    drawable.getMinimumWidth()), DensityUtils.dip2px(this.context,
                    drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(drawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2));
        }
        scoreLayout.addView(downloadCountView);

        sizeDivider = new View(this.context);
        sizeDivider.setBackgroundColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{},0xf)));
        // Hidden by default, so the row ends at the download count unless a size is set.
        sizeDivider.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams sLayoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1), d8);
        sLayoutParams2.setMargins(d6, 0, d6, 0);
        scoreLayout.addView(sizeDivider, sLayoutParams2);

        appSizeView = new TextView(this.context);
        appSizeView.setTextColor(Color.parseColor(SecretDecoder.decryptBase64(new byte[]{},0xca)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(View.GONE);
        scoreLayout.addView(appSizeView);

        addView(scoreLayout, scoreParams);

        int d22 = DensityUtils.dip2px(this.context, 22);
        int d37 = DensityUtils.dip2px(this.context, 37);
        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A row 48 tall, stretched between the parent's left and right edges and placed below the
        // score row. Its top margin of 42 is the default that setDesc lowers to 23 when the
        // description wraps.
        cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48));
        cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cardLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        cardLayoutParams.leftMargin = isLandscape() ? d37 : d22;
        cardLayoutParams.rightMargin = isLandscape() ? d37 : d22;
        cardLayoutParams.bottomMargin = d22;
        cardLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42);

        // MATCH_PARENT in both directions makes the install view fill the whole button row.
        btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        installView = new JumpAwareClickView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(IdUtils.generateViewId());
        installView.initStyle();
        btnLayout.addView(installView, btnLayoutParams);
        addView(btnLayout, cardLayoutParams);

        // The strip is created only in landscape, so in portrait fiveElementView stays null;
        // setClickListener, bindFiveElement and getEndingCardFiveElementView each check
        // isLandscape before touching it.
        if (isLandscape()) {
            LayoutParams fiveElementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fiveElementParams.bottomMargin = d22;
            fiveElementParams.leftMargin = d22;
            fiveElementParams.rightMargin = d22;
            // Anchored to the parent's bottom edge with margins of 22, and kept GONE until
            // bindFiveElement receives valid ad data.
            fiveElementParams.addRule(ALIGN_PARENT_LEFT);
            fiveElementParams.addRule(ALIGN_PARENT_RIGHT);
            fiveElementParams.addRule(ALIGN_PARENT_BOTTOM);
            fiveElementView = new FiveElementView(this.context);
            addView(fiveElementView, fiveElementParams);
            fiveElementView.setVisibility(GONE);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        int d30 = DensityUtils.dip2px(context, 30);
        if (isLandscape()) {
            // Radii come in x,y pairs clockwise from the top-left corner. Here top-left and
            // bottom-left get 30 while top-right and bottom-right stay square, so only the left
            // side is rounded in landscape.
            gradientDrawable.setCornerRadii(new float[]{d30, d30, 0, 0, 0, 0, d30, d30});
        } else {
            gradientDrawable.setCornerRadius(d30);
        }
        setBackground(gradientDrawable);
    }

    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Replaces any text set through setDesc with a string built by TextComposer from four fixed
     * strings.
     */
    public void refreshDesc() {
        descView.setText(TextComposer.compose(StringDecoder.decode(new byte[]{},0x86), StringDecoder.decode(new byte[]{},0xcb), StringDecoder.decode(new byte[]{},0xda), SecretDecoder.decryptBase64(new byte[]{}, 0x63)));
    }

    /**
     * Wires three click paths to one listener: the icon receives it directly, the card's own click
     * wraps it with an AdClickInfo, and in landscape with valid data the strip receives it as
     * well.
     */
    public void setClickListener(AdData adData, final AdWidgetClickListener listener) {
        this.adData = adData;
        // With a null listener the icon's listener is left as it was, while the card still gets a
        // click handler that does nothing.
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(listener);
        }

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A plain AdClickInfo is made first, so that if create or either NativeManager
                    // call throws, the listener still receives a click object, just the
                    // default-constructed one.
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(downX, downY, upX, upY, false,
                                AdType.DEFAULT).withArea(NativeManager.getInstance().getArea(v)).withJump(NativeManager.getInstance().handlerJump(v));
                    } catch (Throwable e){
                        // ignore
                    }
                    listener.onClick(v, clickInfo);
                }
            }
        });

        // Guarded because fiveElementView exists only in landscape; the listener is passed through
        // even when it is null.
        if (isLandscape() && AdValidator.isValid(this.adData)) {
            fiveElementView.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * Stores the ad and hands the title, install view and this card to InstallButtonBinder, with a
     * mode matching the orientation; the final argument is 2 in landscape and 0 in portrait.
     */
    public void bindInstallBtn(AdData adData, String source) {
        this.adData = adData;
        InstallButtonBinder.bind(context, adData, titleView, source, installView, this,
                isLandscape() ? AppCardStyle.Mode.LANDSCAPE : AppCardStyle.Mode.PORTRAIT, isLandscape() ? 2 : 0);
    }

    public void setIconFile(byte[] imgData, File imgFile) {
        iconView.setImageData(imgData, imgFile);
    }

    /**
     * This is the only place the strip is made visible, and only in landscape when AdValidator
     * accepts the data; otherwise just adData is updated.
     */
    public void bindFiveElement(AdData adData, String source) {
        this.adData = adData;
        if (isLandscape() && AdValidator.isValid(adData)) {
            fiveElementView.bindData(adData, source);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    public JumpAwareClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    /**
     * Returns null in portrait or when the most recently stored adData fails validation, so
     * callers must null-check. adData is whatever the last of the storing methods received.
     */
    public FiveElementView getEndingCardFiveElementView() {
        if (isLandscape() && AdValidator.isValid(adData)) {
            return fiveElementView;
        }
        return null;
    }

    /**
     * Integer division drops the remainder; for example, 5,000,000 becomes 4882, followed by a
     * fixed suffix. Showing the size also reveals the divider before it. An exception thrown
     * before the visibility calls leaves both hidden.
     */
    public void setAppSize(long size) {
        try {
            appSizeView.setText((size / 1024) + SecretDecoder.decryptBase64(new byte[]{}, 0xf7));
            appSizeView.setVisibility(VISIBLE);
            sizeDivider.setVisibility(VISIBLE);
        } catch (Exception e) {

        }
    }

    public void setBtnClick(AdWidgetClickListener listener) {
        installView.setOnADWidgetClickListener(listener);
    }

    /**
     * Stores the ad and lets the install view derive its own text from it.
     */
    public void setBtnText(AdData adData) {
        this.adData = adData;
        installView.setText(this.adData);
    }

    public void setDesc(String desc) {
        descView.setText(desc);

        // 描述换行时缩小按钮区域的上边距
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after the next layout pass, when getLineCount reflects the new text: more
                // than one line lowers the button row's top margin from 42 to 23, otherwise it
                // stays at 42.
                getCardLayoutParams(EndingCardView.this).topMargin = DensityUtils.dip2px(contextOf(EndingCardView.this),
                        descViewOf(EndingCardView.this).getLineCount() > 1 ? 23 : 42);
                // The margin is changed on the shared params object, and setting the params again
                // requests a new layout so the change takes effect.
                btnLayoutOf(EndingCardView.this).setLayoutParams(getCardLayoutParams(EndingCardView.this));
                // The listener removes itself after one run, so each later setDesc call adds a
                // fresh one that measures the new text.
                descViewOf(EndingCardView.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * setDesc's layout listener reaches the card's private fields through these static accessors
     * on the outer instance.
     */
    public static RelativeLayout.LayoutParams getCardLayoutParams(EndingCardView view){
        return view.cardLayoutParams;
    }

    public static Context contextOf(EndingCardView view){
        return view.context;
    }

    public static TextView descViewOf(EndingCardView view){
        return view.descView;
    }

    public static LinearLayout btnLayoutOf(EndingCardView view){
        return view.btnLayout;
    }

    /**
     * Expose the inherited downX, downY, upX and upY values to callers outside the class.
     */
    public static int downXOf(EndingCardView view){
        return view.downX;
    }

    public static int downYOf(EndingCardView view){
        return view.downY;
    }

    public static int upXOf(EndingCardView view){
        return view.upX;
    }

    public static int upYOf(EndingCardView view){
        return view.upY;
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * String.valueOf prints the float as is, so 4.5f shows "4.5" and 4f shows "4.0".
     */
    public void setScore(float score) {
        scoreText.setText(String.valueOf(score));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
     */
    public void setScoreState(boolean visible) {
        scoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
