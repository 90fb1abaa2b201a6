/*
 * Shows an ad as a title-less dialog: a 304dp rounded card holding a two-color headline, an icon,
 * a one-line title and description, an install button and a bottom action text, with sizes and
 * margins switched by the compact flag. The constructor builds every view in a fixed order, and
 * setAdData then fills them from an AdData. Clicks go to a DialogActionListener with code 505 for
 * the card or icon, 503 for the install button and 504 for the action text. One onTouch handler
 * shared by those views stores the last ACTION_UP point, which each click copies into its
 * ClickInfo. Every click that reaches the listener also notifies DialogClickTracker with the
 * stored timestamp and then dismisses the dialog.
 */
package com.vivo.mobilead.unified.base.widget;

import O0OO0o0.Oo0O_2;
import O0OO0o0.o0ooO0oo_2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.RoundedBackgrounds;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.tagging.TaggingConfig;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickable.JumpAwareClickView;
import com.vivo.mobilead.unified.base.clickable.NativeClickAdFrame;
import com.vivo.mobilead.unified.base.clickable.SimpleAdImageView;
import com.vivo.mobilead.unified.base.widget.dialog.AdDialogView;
import com.vivo.mobilead.unified.base.widget.dialog.listener.DialogActionListener;
import com.vivo.mobilead.unified.base.widget.dialog.model.ClickInfo;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.TextComposer;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogClickTracker;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.image.AdImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdDialog extends Dialog implements AdDialogView<AdData>, View.OnTouchListener {

    private Context context;
    // 是否是紧凑样式
    private boolean compact = false;
    /**
     * Stays null until setAdData receives a non-null value; while it is null, the card, icon and
     * install button clicks do nothing.
     */
    private AdData adData = null;
    private SimpleAdImageView rootLayout = null;
    private TextView titleView;
    private TextView titleText;
    private TextView descText;
    private TextView actionText;
    private NativeClickAdFrame icon;
    private JumpAwareClickView installButton;
    private DialogActionListener actionListener;
    /**
     * Headline text shown until setTitle replaces it; initTitleSpan colors it in two parts.
     */
    private String titleSource = o0ooO0oo_2.o0ooO0oo(new byte[]{}, 36);
    private String installText = Oo0O_2.o0ooO0oo(new byte[]{}, 224);
    private String detailText = o0ooO0oo_2.o0ooO0oo(new byte[]{}, 250);
    /**
     * Read only inside setAdData, where a value of 1 adjusts the install button text, so setScene
     * must be called before setAdData for it to take effect.
     */
    private int scene;
    /**
     * Passed to every DialogClickTracker call; set it with setTimestamp before the dialog can be
     * clicked.
     */
    private long timestamp;
    /**
     * Last ACTION_UP point recorded by onTouch, view-relative in this pair and in screen
     * coordinates in the raw pair; all are 0 until the first release.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    /**
     * The compact flag is stored before initContent runs because the init methods read it while
     * sizing and spacing the views.
     */
    public AdDialog(@NonNull Context context, boolean isCompactStyle) {
        super(context);
        this.context = context;
        compact = isCompactStyle;
        initContent();
    }

    private void initContent() {
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(IdUtils.getDialogBackground(context));
        }
        rootLayout = new SimpleAdImageView(context);
        int w = DensityUtils.dip2px(context, 304);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL; the same literal centers each child added
        // below.
        rootLayoutParams.gravity = 1;
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackground(RoundedBackgrounds.create(getContext(), 30,
                o0ooO0oo_2.o0ooO0oo(new byte[]{}, 92)));
        FrameLayout contentRoot = new FrameLayout(context);
        contentRoot.addView(rootLayout);
        setContentView(contentRoot);
        // Touches outside the card do not close the dialog.
        setCanceledOnTouchOutside(false);
        // Children are added to the card in call order, which fixes the top-to-bottom order:
        // headline, icon, title, description, install button, action text.
        initTitleSpan();
        initIcon();
        initTitleView();
        initDescView();
        initInstallButton();
        initActionText();
        // Registering the shared touch listener lets onTouch record the release point before this
        // click handler reads it.
        rootLayout.setOnTouchListener(this);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener == null) {
                    return;
                }
                if (adData == null) {
                    return;
                }
                // The guards run in order: a missing listener, missing data, or data that
                // AdCheckUtils reports as not clickable each end the click silently, without
                // dismissing.
                if (!AdCheckUtils.isClickable(adData)) {
                    return;
                }
                String data = "";
                int adArea = 0;
                // Any failure in the NativeManager lookups is swallowed, and the ClickInfo then
                // gets area 0 and empty jump data.
                try {
                    adArea = NativeManager.getInstance().getArea(view);
                    data = NativeManager.getInstance().handlerJump(view);
                } catch (Throwable e) {
                }
                ClickInfo info = new ClickInfo(touchRawX, touchRawY, touchX, touchY, adArea, data);
                actionListener.onAction(view, 505, info, ((TaggingConfig) null).postTagging);
                DialogClickTracker.getInstance().onAdClick(timestamp);
                // The overridden dismiss also releases the install button.
                dismiss();
            }
        });
    }

    private void initTitleSpan() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = 1;
        titleParams.topMargin = DensityUtils.dip2px(context, 20);
        // Compact style adds 20dp side margins to the headline; the regular style sets no side
        // margin.
        if (compact) {
            titleParams.leftMargin = titleParams.rightMargin = DensityUtils.dip2px(context, 20);
        }
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        SpannableStringBuilder style = new SpannableStringBuilder(titleSource);
        // The headline is split at the first occurrence of the marker string: characters before it
        // get the first color, and the rest, marker included, get the second. For a 10-character
        // source with the marker at index 4, the spans cover 0–4 and 4–10.
        int lengthVideo = titleSource.indexOf(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 61));
        style.setSpan(new ForegroundColorSpan(Color.parseColor(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 153))), 0, lengthVideo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 57))), lengthVideo, titleSource.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(style);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(titleView, titleParams);
    }

    private void initIcon() {
        icon = new NativeClickAdFrame(this.context, DensityUtils.dip2px(context, 12));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Compact icons are 400/7 ≈ 57.1dp square, and regular ones 200/3 ≈ 66.7dp.
        int size = compact ? DensityUtils.dip2px(context, 400.0f / 7) :
                DensityUtils.dip2px(context, 200.0f / 3);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.gravity = 1;
        imageParams.topMargin = DensityUtils.dip2px(context, 15);
        rootLayout.addView(icon, imageParams);
        icon.setOnTouchListener(this);
        // Uses the same guards and reporting path as the card click, including code 505, so
        // tapping the icon behaves like tapping the card.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }
                if (adData == null) {
                    return;
                }
                if (!AdCheckUtils.isClickable(adData)) {
                    return;
                }
                String data = "";
                int adArea = 0;
                try {
                    adArea = NativeManager.getInstance().getArea(v);
                    data = NativeManager.getInstance().handlerJump(v);
                } catch (Throwable e) {
                }
                ClickInfo info = new ClickInfo(touchRawX, touchRawY, touchX, touchY, adArea, data);
                actionListener.onAction(v, 505, info, ((TaggingConfig) null).postTagging);
                DialogClickTracker.getInstance().onAdClick(timestamp);
                dismiss();
            }
        });
    }

    private void initTitleView() {
        titleText = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 40/3 gives a top margin of about 13.3dp.
        titleParams.topMargin = DensityUtils.dip2px(context, 40f / 3);
        titleParams.gravity = 1;
        titleText.setLayoutParams(titleParams);
        titleText.setTextColor(Color.parseColor(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 61)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The side margins are set after setLayoutParams, but on the same object that is passed to
        // addView, so they still apply.
        titleParams.leftMargin = titleParams.rightMargin = DensityUtils.dip2px(context, 15);
        // A single line with an end ellipsis keeps long titles from making the card taller.
        titleText.setLines(1);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(titleText, titleParams);
    }

    private void initDescView() {
        descText = new TextView(context);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descParams.gravity = 1;
        descParams.leftMargin = descParams.rightMargin = DensityUtils.dip2px(context, 15);
        descText.setLayoutParams(descParams);
        descText.setTextColor(Color.parseColor(Oo0O_2.o0ooO0oo(new byte[]{}, 211)));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Single line ending in an ellipsis, like the title.
        descText.setLines(1);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        rootLayout.addView(descText, descParams);
    }

    private void initInstallButton() {
        installButton = new JumpAwareClickView(context);
        installButton.initStyle();
        installButton.setInstallText(installText);
        // The button is 620/3 ≈ 206.7dp wide by 138/3 = 46dp high.
        int w = DensityUtils.dip2px(context,620f / 3);
        int h = DensityUtils.dip2px(context,138f / 3);
        LinearLayout.LayoutParams laBtnParams = new LinearLayout.LayoutParams(w, h);
        // The top margin is 20dp in the regular style and 15dp in compact.
        if (!compact) {
            laBtnParams.topMargin = DensityUtils.dip2px(context,20);
        }
        if (compact) {
            laBtnParams.topMargin = DensityUtils.dip2px(context,15);
        }
        laBtnParams.gravity = 1;
        rootLayout.addView(installButton, laBtnParams);
    }

    private void initActionText() {
        actionText = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The space above the action text is 20dp in the regular style and 15dp in compact; the
        // space below is 20dp in both.
        if (!compact) {
            textParams.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (compact) {
            textParams.topMargin = DensityUtils.dip2px(context, 15);
        }
        textParams.bottomMargin = DensityUtils.dip2px(context, 20);
        textParams.gravity = 1;
        actionText.setLayoutParams(textParams);
        actionText.setText(detailText);
        actionText.setTextColor(Color.parseColor(Oo0O_2.o0ooO0oo(new byte[]{}, 20)));
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionText.setTypeface(Typeface.DEFAULT_BOLD);
        // Added without params, so the params set through setLayoutParams above are used.
        rootLayout.addView(actionText);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the card and install button, this click does not check the data or
                // clickability and does no NativeManager lookup. It reports code 504 with a
                // ClickInfo holding only the touch points, and records onActionTextClick rather
                // than onAdClick.
                if (actionListener != null) {
                    ClickInfo info = new ClickInfo(touchRawX, touchRawY, touchX, touchY);
                    actionListener.onAction(v, 504, info, ((TaggingConfig) null).postTagging);
                    DialogClickTracker.getInstance().onActionTextClick(timestamp);
                    dismiss();
                }
            }
        });
        actionText.setOnTouchListener(this);
    }

    @Override
    public void setAdData(AdData adData) {
        // A null argument is ignored, and the earlier data and text stay on screen.
        if (adData == null) {
            return;
        }
        this.adData = adData;
        if (icon != null) {
            // The icon loads asynchronously. Each result is posted to rootLayout so the view is
            // updated on its UI thread, and a null bitmap or an empty file result is skipped.
            AdImageLoader.getInstance().load(AdDataUtils.getIconUrl(this.adData), new ImageLoadListener() {
                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    rootLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(String s, final byte[] bytes, final File file) {
                    super.onFileLoaded(s, bytes, file);
                    rootLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bytes == null && file == null) {
                                return;
                            }
                            icon.setGifRoundWithOverlayColor(ColorUtils2.parseColor(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 84)));
                            icon.setImageData(bytes, file);
                        }
                    });
                }
            });
        }
        String title = "";
        String desc = "";
        // Title and description come from the sub-ad if present, otherwise from the report info,
        // whose brand serves as the description. If the title is still empty and app info exists,
        // the app title is used; for example, with no sub-ad and a report info whose title is
        // empty, the dialog shows the app title above the brand.
        if (adData.getSubAd() != null) {
            title = adData.getSubAd().getTitle();
            desc = adData.getSubAd().getDescription();
        } else if (adData.getReportInfo() != null) {
            title = adData.getReportInfo().getTitle();
            desc = adData.getReportInfo().getBrand();
        }
        if (TextUtils.isEmpty(title) && adData.getAppInfo() != null) {
            title = adData.getAppInfo().getTitle();
        }
        titleText.setText(title);
        descText.setText(desc);
        installButton.setText(this.adData);
        installButton.refreshState();
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        // Each call replaces the previous listener. The click is ignored when the listener, the
        // data or the AdClickInfo is missing; otherwise code 503 is reported with the area, jump
        // data and postTagging taken from that AdClickInfo.
        installButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo info) {
                if (actionListener == null) {
                    return;
                }
                if (AdDialog.this.adData == null) {
                    return;
                }
                if (info == null) {
                    return;
                }
                ClickInfo clickInfo = new ClickInfo(touchRawX, touchRawY, touchX, touchY, info.area, info.jumpData);
                actionListener.onAction(v, 503, clickInfo, info.postTagging);
                DialogClickTracker.getInstance().onAdClick(timestamp);
                dismiss();
            }
        });
        installButton.setOnTouchListener(this);
        // For scene 1, AdTextHelper runs after the button text is set from the data, so its result
        // is applied last.
        if (scene == 1) {
            AdTextHelper.applyButtonText(getContext(), 1, this.adData, installButton);
        }
    }

    @Override
    public void updateDescText() {
        // Only the compact style changes the description: TextComposer builds the text from four
        // strings, and it replaces whatever setAdData set.
        if (compact) {
            descText.setText(TextComposer.compose(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 90),
                    Oo0O_2.o0ooO0oo(new byte[]{}, 68),
                    Oo0O_2.o0ooO0oo(new byte[]{}, 61),
                    Oo0O_2.o0ooO0oo(new byte[]{}, 6)));
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void dismiss() {
        // The install button is released after the dialog closes, on every path that calls
        // dismiss, including the click handlers.
        super.dismiss();
        if (installButton != null) {
            installButton.release();
        }
    }

    @Override
    public void setTitle(String string) {
        // Null or empty input is ignored, and the current headline stays.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // Unlike initTitleSpan, this splits at the last occurrence of the marker, and without a
        // marker the whole string gets a single color. For a 7-character string with the marker at
        // index 3, the spans cover 0–3 and 3–7 in different colors.
        int index = string.lastIndexOf(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 250));
        if (index == -1) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 191))), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(Oo0O_2.o0ooO0oo(new byte[]{}, 128))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 83))), index, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(style);
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setActionListener(DialogActionListener actionListener) {
        // Replaces any earlier listener; with null, every click handler returns without reporting
        // or dismissing.
        this.actionListener = actionListener;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // Only ACTION_UP updates the stored point; the other actions leave it unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed, so each view still runs its own touch
        // handling and click listener after the point is recorded.
        return false;
    }
}
