/*
 * Builds an ad click card. On the left it stacks a bold tips label, a blue action label beside it
 * and a gray jump hint below them. On the right it shows a square Lottie animation. bindAd must
 * run first, because it creates every child view; the setters check for null and do nothing before
 * then. onTouchEvent records the coordinates of each finger release. onClick then packs them, with
 * bigCardMode, into an AdClickInfo for the registered listener. Every dip size is multiplied by
 * scale.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AnimationView;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.util.ActionTextUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.AdTextHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * The card acts as its own click listener, so a tap anywhere on it reports one click.
 */
public class ClickCardView extends BaseAdView implements View.OnClickListener {

    private AnimationView animView;
    private TextView tipsView;
    private TextView buttonView;
    private TextView jumpView;
    private final Context context;
    private AdData adInfo;
    private AdWidgetClickListener clickListener;
    /**
     * These four coordinates are refreshed on each ACTION_UP and stay 0 until the first touch
     * ends.
     */
    private int localX = 0;
    private int localY = 0;
    private int rawX = 0;
    private int rawY = 0;
    /**
     * Multiplies every dip size and text size; with scale 1.5 the 16dip texts become 24dip.
     */
    private float scale = 1;
    /**
     * Values 1, 2 and 3 select click scenes 1002, 1003 and 1004; any other value leaves the scene
     * unset.
     */
    private int bigCardMode = 0;


    public ClickCardView(Context context) {
        // Delegates with scale 1, so all sizes stay at their base dip values.
        this(context, 1);
    }

    public ClickCardView(Context context, float scale) {
        super(context);
        new ViewClickInfo();
        this.context = context;
        setOnClickListener(this);
        // A zero or negative scale falls back to 1, so sizes cannot collapse to zero or turn
        // negative.
        if (scale <= 0) {
            this.scale = 1;
        } else {
            this.scale = scale;
        }
    }

    // Loads the lottie composition in the background and applies it on the main thread.
    private void loadAnimation() {
        // The asset is opened and parsed on a worker thread, but the task is handed to animView on
        // the main thread because views may only be touched there. animView is assigned in bindAd
        // before this runs.
        TaskExecutor.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final LottieTask lottieTask = LottieCompositionFactory.fromJsonInputStream(
                        ResourceHelper.openAsset(context, StringDecoder.decode(new byte[]{}, 34)), StringDecoder.decode(new byte[]{}, 220));
                TaskExecutor.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        animView.setCompositionTask(lottieTask);
                    }
                });

            }
        });

    }

    /**
     * Builds prefix + count + suffix, with the prefix chosen by isBigIcon; countNum 3 puts "3"
     * between them. This replaces the action text.
     */
    public void setCountText(int countNum, boolean isBigIcon) {
        if (buttonView != null) {
            String countStr = String.valueOf(countNum);
            String uploadTips = isBigIcon ? SecretDecoder.decryptBase64(new byte[]{}, 166) : SecretDecoder.decryptBase64(new byte[]{}, 182);
            uploadTips = uploadTips + countStr + StringDecoder.decode(new byte[]{}, 5);
            buttonView.setText(uploadTips);
        }
    }

    public void bindAd(AdData adData) {
        // A null ad returns before any view exists, so every later setter stays a no-op.
        if (adData == null) {
            return;
        }
        adInfo = adData;
        // Each call appends a new text layout and a new animation layout, and points the view
        // fields at the newest children.
        RelativeLayout textLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams textLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLine.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLine.addRule(RelativeLayout.CENTER_VERTICAL);
        // Text column starts 14dip times scale from the left edge and is vertically centred.
        textLine.setMargins(DensityUtils.dip2px(context, 14 * scale), 0, 0, 0);
        addView(textLayout, textLine);


         tipsView = new TextView(context);
         // Generated ids let the RIGHT_OF, ALIGN_BASELINE and BELOW rules below reference
         // siblings.
         tipsView.setId(View.generateViewId());
         tipsView.setTextColor(Color.BLACK);
         RelativeLayout.LayoutParams tipsViewLp;

            tipsView.setText(SecretDecoder.decryptBase64(new byte[]{}, 249));
            tipsView.setSingleLine();
            tipsView.setEllipsize(TextUtils.TruncateAt.END);
            // A single line capped at 4 ems, ellipsized at the end, keeps long tips from pushing
            // the action label away.
            tipsView.setMaxEms(4);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
            tipsView.setTypeface(Typeface.DEFAULT_BOLD);
            tipsViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

         tipsViewLp.rightMargin =  DensityUtils.dip2px(context, 10 * scale);
        textLayout.addView(tipsView, tipsViewLp);




        buttonView = new TextView(context);
        buttonView.setId(View.generateViewId());
        buttonView.setText(ActionTextUtils.getActionText(context, adData));
        buttonView.setTextColor(0xFF0F77FF);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        buttonView.setTypeface(Typeface.DEFAULT_BOLD);
        buttonView.setSingleLine();
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        buttonView.setMaxEms(8);
        RelativeLayout.LayoutParams buttonViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonViewLp.addRule(RelativeLayout.RIGHT_OF, tipsView.getId());
        // The action label sits right of the tips and shares their baseline, so both read as one
        // line.
        buttonViewLp.addRule(RelativeLayout.ALIGN_BASELINE, tipsView.getId());
        textLayout.addView(buttonView, buttonViewLp);

        jumpView = new TextView(context);
        jumpView.setId(View.generateViewId());
        jumpView.setText(StringDecoder.decode(new byte[]{}, 49));
        jumpView.setTextColor(0xFF666666);
        jumpView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * scale);
        jumpView.setSingleLine();
        jumpView.setEllipsize(TextUtils.TruncateAt.END);
        jumpView.setMaxEms(7);
        RelativeLayout.LayoutParams jumpViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jumpViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The jump hint goes below the action row, 8dip times scale lower, at the column's left
        // edge.
        jumpViewLp.addRule(RelativeLayout.BELOW, buttonView.getId());
        jumpViewLp.topMargin = DensityUtils.dip2px(context, 8 * scale);
        textLayout.addView(jumpView, jumpViewLp);


        RelativeLayout animLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams animLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        animLine.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        animLine.addRule(RelativeLayout.CENTER_VERTICAL);
        animView = new AnimationView(context);
        int w, h;
        // The animation is a square of 93dip times scale per side, pinned to the right edge.
        w = h = DensityUtils.dip2px(context, 93 * scale);
        RelativeLayout.LayoutParams animViewLp = new RelativeLayout.LayoutParams(w, h);
        animViewLp.topMargin = DensityUtils.dip2px(context, 4 * scale);
        animViewLp.rightMargin = DensityUtils.dip2px(context, 6.67f * scale);
        animLayout.addView(animView, animViewLp);

        addView(animLayout, animLine);
        // Loading starts only now, once animView exists to receive the composition.
        loadAnimation();

    }


    public void setButtonSequence(CharSequence text, int adActionFunction) {
        if (buttonView == null) {
            return;
        }
        // Null or empty text falls back to a default. AdTextHelper may then rework the label from
        // the action function and the bound ad.
        buttonView.setText(TextUtils.isEmpty(text) ? StringDecoder.decode(new byte[]{}, 8) : text);
        AdTextHelper.applyButtonText(context, adActionFunction, adInfo, buttonView);
    }

    @Override
    public void onClick(View view) {

        if (clickListener != null) {
            // Tag 9 is set on the card before the listener is called.
            setTag(9);
            AdClickInfo info;
            try {
                // Uses the coordinates stored by onTouchEvent; NativeManager supplies the clicked
                // area and the jump flag for this view.
                info = AdClickInfo.create(
                        rawX, rawY, localX, localY, true, ((AdType.ClickParam) null).value
                ).setClickTrigger(1).setMetric(-1.0).setMetric(-1.0).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump
                        (NativeManager.getInstance().handlerJump(view));

                // Maps bigCardMode to its click scene; for example, mode 2 gives scene 1003.
                if (bigCardMode == 1) {
                    info.setClickScene(1002);
                } else if (bigCardMode == 2) {
                    info.setClickScene(1003);
                } else if (bigCardMode == 3) {
                    info.setClickScene(1004);
                }

            } catch (Throwable e) {
                // Any Throwable while building falls back to a default AdClickInfo, so the
                // listener is still notified.
                info = new AdClickInfo();

            }
            clickListener.onClick(view, info);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is recorded. View fires onClick after ACTION_UP, so onClick reads the
        // coordinates of the same tap. Calling super keeps normal click dispatch working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setBigCardMode(int bigCardMode) {
        this.bigCardMode = bigCardMode;
    }

    public void setButtonText(String text) {
        if (buttonView != null) buttonView.setText(
                TextUtils.isEmpty(text) ? StringDecoder.decode(new byte[]{}, 142) : text
        );
    }


    private String actionText(int actionFunction) {
        // Codes 3 and 4 share one text and 1 and 2 share another. Code 5 has its own text, and any
        // other code yields an empty string.
        switch (actionFunction) {

            case 3:
            case 4:
                return StringDecoder.decode(new byte[]{}, 49);

            case 1:
            case 2:
                return StringDecoder.decode(new byte[]{}, 238);

            case 5:
                return SecretDecoder.decryptBase64(new byte[]{}, 123);
        }
        return "";
    }

    public void setCommonActionText(int actionFunction) {
        if (buttonView != null) {

            String text = actionText(actionFunction);
            // Unknown codes get fallback text and keep the tips visible. Known codes widen the
            // action label to 10 ems and hide the tips, so the label holds the row alone.
            if (TextUtils.isEmpty(text)) {
                text = StringDecoder.decode(new byte[]{}, 90);
                // tipsView is created in bindAd together with buttonView, so the buttonView check
                // also covers it here.
                tipsView.setVisibility(VISIBLE);
            } else {
                buttonView.setMaxEms(10);
                tipsView.setVisibility(GONE);
            }

            buttonView.setText(text);
        }
    }


    public void setButtonTextReward(SpannableStringBuilder text) {
        // This variant hides the tips and widens the action label to 20 ems. Empty text falls back
        // to a default.
        if (tipsView != null) {
            tipsView.setVisibility(GONE);
        }
        if (buttonView != null) {
            buttonView.setMaxEms(20);
            buttonView.setText(TextUtils.isEmpty(text) ?
                    SecretDecoder.decryptBase64(new byte[]{}, 37) : text);
        }
    }

    public void setClickTips(String text) {
        // Null or empty text restores a default tips string.
        if (tipsView != null) tipsView.setText(
                TextUtils.isEmpty(text) ? SecretDecoder.decryptBase64(new byte[]{}, 236) : text
        );
    }

    public void setJumpTips(String text) {
        // Null or empty text restores a default jump hint.
        if (jumpView != null) jumpView.setText(
                TextUtils.isEmpty(text) ? StringDecoder.decode(new byte[]{}, 54) : text
        );
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        // Passing null turns click reporting off, because onClick checks for a listener first.
        clickListener = listener;
    }


}
