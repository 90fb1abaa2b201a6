/*
 * Builds a payment-style dialog from one of three layouts, picked at construction by which named
 * layout resources exist in the app package, and routes its buttons to two caller-supplied click
 * listeners. The constructor calls init, which looks up the layout ids and a stored default
 * option, then hands off to initShowLayout, initMatchLayout or initDefaultLayout. Each of these
 * inflates its layout, caches views in public fields, shows an integer price divided by 100 and
 * sets the title text. Callers then register handlers through setConfirmListener and
 * setCancelListener, which also show or hide the matching button and so need the button field that
 * the chosen path set. The static accessors let the anonymous click handlers read and write the
 * dialog's state.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.res.ids.IdRes;
import app.util3.LogUtils;
import app.util3.PrefsHelper;
import widget.TextLayoutUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Which view fields are non-null depends on the layout path init took: progressText, progressIcon
 * and titleText are set only by the default path, headerImage and the option layouts only by the
 * match path, and payButton only by the show path.
 */
public class MessageDialog extends Dialog {
    public View cancelButton;
    public LinearLayout contentLayout;
    public TextView progressText;
    public ImageView payButton;
    public LinearLayout firstOptionLayout;
    public ImageView progressIcon;
    /**
     * Resource id looked up by name in initMatchLayout; it is 0 when no such id exists, and it is
     * kept as a field because it serves as the RelativeLayout anchor for placing the other option.
     */
    public int secondOptionLayoutId;
    public ImageView headerImage;
    public int firstOptionLayoutId;
    public TextView titleText;
    public TextView messageText;
    public TextView priceText;
    public LinearLayout secondOptionLayout;
    public ImageView closeButton;
    /**
     * Read from preferences in init and 0 when nothing is stored; 0 marks the first option as the
     * default and 1 the second, while any other value leaves both option layouts as inflated.
     */
    public int defaultOption;
    public View confirmButton;
    /**
     * Both listeners are read at click time through the static accessors, so setting them after
     * the dialog is built still takes effect; while null, clicks that would reach them do nothing.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    /**
     * Starts true and is changed only in the show layout, where the confirm and cancel buttons
     * toggle it and the pay button reads it to choose which listener to call.
     */
    public boolean firstSelected = true;

    /**
     * All view setup runs here, so every field that the chosen layout path fills is ready by the
     * time the constructor returns.
     */
    public MessageDialog(Context context, int progress, String title) {
        super(context);
        init(context, progress, title);
    }

    /**
     * These static helpers exist for the anonymous click handlers below; setFirstSelected returns
     * the value it stored.
     */
    public static View.OnClickListener getCancelListener(MessageDialog dialog) {
        return dialog.cancelListener;
    }

    public static boolean setFirstSelected(MessageDialog dialog, boolean selected) {
        dialog.firstSelected = selected;
        return selected;
    }

    public static boolean isFirstSelected(MessageDialog dialog) {
        return dialog.firstSelected;
    }

    public static View.OnClickListener getConfirmListener(MessageDialog dialog) {
        return dialog.confirmListener;
    }

    public static TextView getMessageText(MessageDialog dialog) {
        return dialog.messageText;
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of the given name and type exists, so the
     * > 0 tests decide which layout variant the app ships. The show layout wins over the match
     * layout, and the default layout is used only when neither is found; for example, if both ids
     * are 0x7f0b0012 and 0x7f0b0013, initShowLayout runs.
     */
    public void init(Context context, int progress, String title) {
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int matchLayoutVar = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 67),
                StringDecoder.decode(new byte[]{}, 90), packageName);
        Resources resources2 = getContext().getResources();
        String packageName2 = getContext().getPackageName();
        int showLayoutVar = resources2.getIdentifier(StringDecoder.decode(new byte[]{}, 110),
                SecretDecoder.decode(new byte[]{}, 70), packageName2);
        // Must be read before the layout methods run, since initShowLayout and initMatchLayout
        // both branch on defaultOption.
        this.defaultOption = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 199),
                SecretDecoder.decode(new byte[]{}, 74), 0);
        String logMessage = SecretDecoder.decode(new byte[]{}, 76) + this.defaultOption
                + SecretDecoder.decode(new byte[]{}, 24) + progress
                + SecretDecoder.decode(new byte[]{}, 7)
                + matchLayoutVar
                + SecretDecoder.decode(new byte[]{}, 100)
                + showLayoutVar;
        LogUtils.logDebug(SecretDecoder.decode(new byte[]{}, 88), logMessage);
        // Each branch receives the id that was already looked up, so the layout methods do not
        // repeat this lookup.
        if (showLayoutVar > 0) {
            initShowLayout(context, progress, title, showLayoutVar);
        } else if (matchLayoutVar > 0) {
            initMatchLayout(context, progress, title, matchLayoutVar);
        } else {
            initDefaultLayout(context, progress, title);
        }
    }

    /**
     * Unlike the other two paths, this one keeps the window centred and sized to its content and
     * never calls setupWindow, so the dialog is not stretched to the full screen.
     */
    public final void initDefaultLayout(Context context, int progress, String title) {
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        Resources resources = context.getResources();
        String packageName2 = context.getPackageName();
        int contentResId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 217),
                SecretDecoder.decode(new byte[]{}, 235), packageName2);
        // Inflated with no parent, so the root's own layout params are not applied until
        // setContentView attaches it; the message text is filled in before that.
        View dialogView = (ViewGroup) LayoutInflater.from(context).inflate(contentResId, null);
        ((TextView) dialogView.findViewById(IdRes.messageText))
                .setText(SecretDecoder.decode(new byte[]{}, 44));
        setContentView(dialogView);
        int bgResId = context.getResources()
                .getIdentifier(SecretDecoder.decode(new byte[]{}, 145),
                        StringDecoder.decode(new byte[]{}, 5), packageName);
        // The background drawable is set after setContentView, on the window rather than on the
        // inflated view.
        getWindow().setBackgroundDrawableResource(bgResId);
        // A progress of 0 or less leaves the progress text as inflated; otherwise the value is
        // divided by 100, so 1999 becomes the double 19.99 before the decimal pattern formats it
        // and a suffix is appended.
        if (progress > 0) {
            NumberFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 71));
            Resources resources3 = context.getResources();
            String packageName3 = context.getPackageName();
            TextView progressText0 = (TextView) findViewById(resources3.getIdentifier(SecretDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 142), packageName3));
            if (progressText0 != null) {
                progressText0.setText(df.format(progress / 100.0) + SecretDecoder.decode(new byte[]{}, 158));
            }
        }
        // The title must be non-null because length() is called on it; an empty title leaves the
        // view's text as inflated.
        if (title.length() > 0) {
            Resources resources4 = context.getResources();
            String packageName4 = context.getPackageName();
            TextView title0 = (TextView) findViewById(resources4.getIdentifier(SecretDecoder.decode(new byte[]{}, 219), SecretDecoder.decode(new byte[]{}, 98), packageName4));
            if (title0 != null) {
                // Horizontal scrolling with a repeat limit of -1 lets a long title scroll as a
                // marquee without end, and the view needs focus for the marquee to run, hence the
                // focus calls.
                title0.setHorizontallyScrolling(true);
                title0.setMarqueeRepeatLimit(-1);
                title0.setClickable(true);
                title0.setFocusableInTouchMode(true);
                title0.requestFocus();
                title0.setText(title);
            }
        }
        Resources resources5 = context.getResources();
        String packageName5 = context.getPackageName();
        // These two fields are filled only here and are what setProgress writes to later.
        this.progressText = (TextView) findViewById(resources5.getIdentifier(SecretDecoder.decode(new byte[]{}, 39), SecretDecoder.decode(new byte[]{}, 237), packageName5));
        Resources resources6 = context.getResources();
        String packageName6 = context.getPackageName();
        this.progressIcon = (ImageView) findViewById(resources6.getIdentifier(StringDecoder.decode(new byte[]{}, 144), SecretDecoder.decode(new byte[]{}, 214), packageName6));
        Resources resources7 = context.getResources();
        String packageName7 = context.getPackageName();
        View closeBtn = (ImageView) findViewById(resources7.getIdentifier(SecretDecoder.decode(new byte[]{}, 5), SecretDecoder.decode(new byte[]{}, 196), packageName7));
        if (closeBtn != null) {
            // Closing dismisses the dialog directly, whether or not any listener is set.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                }
            });
        }
        Resources resources8 = context.getResources();
        String packageName8 = context.getPackageName();
        View confirmBtn = findViewById(resources8.getIdentifier(SecretDecoder.decode(new byte[]{}, 219),
                SecretDecoder.decode(new byte[]{}, 9), packageName8));
        this.confirmButton = confirmBtn;
        if (confirmBtn != null) {
            // The handler forwards to whatever confirmListener holds at click time and does
            // nothing while it is null.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MessageDialog.getConfirmListener(MessageDialog.this) != null) {
                        MessageDialog.getConfirmListener(MessageDialog.this).onClick(v);
                    }
                }
            });
        }
        // The confirm button starts hidden and becomes visible only when setConfirmListener
        // receives a non-null listener; this line needs the view to have been found above.
        this.confirmButton.setVisibility(View.GONE);
        Resources resources9 = context.getResources();
        String packageName9 = context.getPackageName();
        View cancelBtn = findViewById(resources9.getIdentifier(StringDecoder.decode(new byte[]{}, 42), SecretDecoder.decode(new byte[]{}, 142), packageName9));
        this.cancelButton = cancelBtn;
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MessageDialog.getCancelListener(MessageDialog.this) != null) {
                        MessageDialog.getCancelListener(MessageDialog.this).onClick(v);
                    }
                }
            });
        }
        // Same rule as the confirm button: hidden until setCancelListener receives a non-null
        // listener.
        this.cancelButton.setVisibility(View.GONE);
        Resources resources10 = context.getResources();
        String packageName10 = context.getPackageName();
        // titleText is assigned only on this path, so setTitle has no visible effect with the show
        // or match layouts.
        this.titleText = (TextView) findViewById(resources10.getIdentifier(SecretDecoder.decode(new byte[]{}, 2),
                SecretDecoder.decode(new byte[]{}, 12), packageName10));
    }

    /**
     * Visibility follows the argument: null hides the button, anything else shows it. With the
     * show layout the confirm button selects the first option, so passing null hides that
     * selector, and the pay button then does nothing while the first option is selected.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmButton.setVisibility(confirmListener == null ? View.GONE : View.VISIBLE);
        this.confirmListener = confirmListener;
    }

    /**
     * The inflated root is cast to RelativeLayout, so the layout resource must have one as its
     * root; all lookups go through getContext() rather than the context argument.
     */
    public final void initShowLayout(Context context, int progress, String title, int showLayoutId) {
        View showLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(showLayoutId, null);
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        this.contentLayout = (LinearLayout) showLayout.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 100), packageName));
        Resources resources2 = getContext().getResources();
        String packageName2 = getContext().getPackageName();
        this.messageText = (TextView) showLayout.findViewById(resources2.getIdentifier(StringDecoder.decode(new byte[]{},
                19), SecretDecoder.decode(new byte[]{}, 149), packageName2));
        Resources resources3 = getContext().getResources();
        String packageName3 = getContext().getPackageName();
        this.priceText = (TextView) showLayout.findViewById(resources3.getIdentifier(SecretDecoder.decode(new byte[]{}, 142),
                SecretDecoder.decode(new byte[]{}, 14), packageName3));
        Resources resources4 = getContext().getResources();
        String packageName4 = getContext().getPackageName();
        this.confirmButton = showLayout.findViewById(resources4.getIdentifier(StringDecoder.decode(new byte[]{},
                171), StringDecoder.decode(new byte[]{}, 35), packageName4));
        Resources resources5 = getContext().getResources();
        String packageName5 = getContext().getPackageName();
        this.cancelButton = showLayout.findViewById(resources5.getIdentifier(StringDecoder.decode(new byte[]{},
                11), SecretDecoder.decode(new byte[]{}, 77), packageName5));
        Resources resources6 = getContext().getResources();
        String packageName6 = getContext().getPackageName();
        this.closeButton = (ImageView) showLayout.findViewById(resources6.getIdentifier(SecretDecoder.decode(new byte[]{}, 204),
                SecretDecoder.decode(new byte[]{}, 38), packageName6));
        Resources resources7 = getContext().getResources();
        String packageName7 = getContext().getPackageName();
        this.payButton = (ImageView) showLayout.findViewById(resources7.getIdentifier(SecretDecoder.decode(new byte[]{}, 232), SecretDecoder.decode(new byte[]{}, 41), packageName7));
        Resources resources8 = getContext().getResources();
        String packageName8 = getContext().getPackageName();
        // Two drawable ids: the first marks the selected option's background and the second the
        // unselected one, and the selection handlers below swap them between the two option
        // layouts.
        int selectedDrawableRes = resources8.getIdentifier(StringDecoder.decode(new byte[]{}, 124),
                StringDecoder.decode(new byte[]{}, 214),
                packageName8);
        Resources resources9 = getContext().getResources();
        String packageName9 = getContext().getPackageName();
        int unselectedDrawableRes = resources9.getIdentifier(SecretDecoder.decode(new byte[]{}, 233),
                StringDecoder.decode(new byte[]{}, 153),
                packageName9);
        Resources resources10 = getContext().getResources();
        String packageName10 = getContext().getPackageName();
        int leftLayoutId = resources10.getIdentifier(StringDecoder.decode(new byte[]{}, 11),
                StringDecoder.decode(new byte[]{}, 189), packageName10);
        Resources resources11 = getContext().getResources();
        String packageName11 = getContext().getPackageName();
        int rightLayoutId = resources11.getIdentifier(StringDecoder.decode(new byte[]{}, 26),
                SecretDecoder.decode(new byte[]{}, 122), packageName11);
        final LinearLayout leftLayout = (LinearLayout) showLayout.findViewById(leftLayoutId);
        final LinearLayout rightLayout = (LinearLayout) showLayout.findViewById(rightLayoutId);
        // 0 selects the left option and 1 the right one; any other stored value changes no
        // backgrounds and leaves firstSelected at its initial true.
        int option = this.defaultOption;
        if (option == 0) {
            this.firstSelected = true;
            leftLayout.setBackgroundResource(selectedDrawableRes);
            rightLayout.setBackgroundResource(unselectedDrawableRes);
        } else if (option == 1) {
            this.firstSelected = false;
            rightLayout.setBackgroundResource(selectedDrawableRes);
            leftLayout.setBackgroundResource(unselectedDrawableRes);
        }
        // Here the text is a prefix followed by the formatted number, whereas the match layout
        // appends a suffix instead; for example, 500 is formatted from 5.0.
        if (progress > 0) {
            NumberFormat df = new DecimalFormat(SecretDecoder.decode(new byte[]{}, 32));
            if (this.priceText != null) {
                String formatted = df.format(progress / 100.0);
                this.priceText.setText(SecretDecoder.decode(new byte[]{}, 24) + formatted);
            }
        }
        // TextUtils.isEmpty accepts null, so a null title is simply skipped on this path, unlike
        // the default and match paths.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = this.messageText;
            if (titleView != null) {
                titleView.setText(title);
                this.messageText.setHorizontallyScrolling(true);
                this.messageText.setMarqueeRepeatLimit(-1);
                this.messageText.setClickable(true);
                this.messageText.setFocusableInTouchMode(true);
                this.messageText.requestFocus();
                // Tapping the message again makes it clickable, focusable and focused once more,
                // so the marquee starts again if the text lost focus.
                this.messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageDialog.getMessageText(MessageDialog.this).setClickable(true);
                        MessageDialog.getMessageText(MessageDialog.this).setFocusableInTouchMode(true);
                        MessageDialog.getMessageText(MessageDialog.this).requestFocus();
                    }
                });
            }
        }
        // closeButton is used without a null check, so the layout must contain the close view.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.this.dismiss();
            }
        });
        // On this path the confirm and cancel buttons do not fire the caller's listeners; they
        // only record which option is chosen in firstSelected and swap the two option backgrounds.
        View confirmBtn = this.confirmButton;
        View.OnClickListener selectFirstListener;
        selectFirstListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.setFirstSelected(MessageDialog.this, true);
                leftLayout.setBackgroundResource(selectedDrawableRes);
                rightLayout.setBackgroundResource(unselectedDrawableRes);
            }
        };
        confirmBtn.setOnClickListener(selectFirstListener);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.setFirstSelected(MessageDialog.this, false);
                rightLayout.setBackgroundResource(selectedDrawableRes);
                leftLayout.setBackgroundResource(unselectedDrawableRes);
            }
        });
        // The pay button is the only control that reaches the caller: with firstSelected true it
        // calls confirmListener, otherwise cancelListener, passing the pay button as the clicked
        // view. If the chosen listener is null, the click is dropped.
        this.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = SecretDecoder.decode(new byte[]{}, 141)
                        + MessageDialog.isFirstSelected(MessageDialog.this);
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 217), message);
                View.OnClickListener listener;
                if (MessageDialog.isFirstSelected(MessageDialog.this)) {
                    if (MessageDialog.getConfirmListener(MessageDialog.this) == null) {
                        return;
                    }
                    listener = MessageDialog.getConfirmListener(MessageDialog.this);
                } else {
                    if (MessageDialog.getCancelListener(MessageDialog.this) == null) {
                        return;
                    }
                    listener = MessageDialog.getCancelListener(MessageDialog.this);
                }
                listener.onClick(v);
            }
        });
        // Reads the full size of the default display in pixels; width greater than height is
        // treated as landscape below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int actWidth = metrics.widthPixels;
        int actHeight = metrics.heightPixels;
        // On this path the 60dp and 350dp values only go into the log line.
        int dialogMinDef = TextLayoutUtils.dpToPx(getContext(), 60.0F);
        int dialogMaxDef = TextLayoutUtils.dpToPx(getContext(), 350.0F);
        String sizeLog = SecretDecoder.decode(new byte[]{}, 254) + dialogMaxDef
                + StringDecoder.decode(new byte[]{}, 98) + actHeight
                + SecretDecoder.decode(new byte[]{}, 33) + actWidth
                + SecretDecoder.decode(new byte[]{}, 4) + dialogMinDef;
        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 73), sizeLog);
        // Only landscape changes the layout here: both option labels shrink to 12sp, and the
        // content block gets a fixed 320dp width, centred, with its height wrapping the content.
        if (actWidth > actHeight) {
            Resources resources12 = getContext().getResources();
            String packageName12 = getContext().getPackageName();
            TextView firstLabel = (TextView) showLayout.findViewById(resources12.getIdentifier(SecretDecoder.decode(new byte[]{}, 188),
                    StringDecoder.decode(new byte[]{}, 86), packageName12));
            Resources resources13 = getContext().getResources();
            String packageName13 = getContext().getPackageName();
            TextView secondLabel = (TextView) showLayout.findViewById(resources13.getIdentifier(SecretDecoder.decode(new byte[]{}, 96),
                    StringDecoder.decode(new byte[]{}, 170), packageName13));
            if (firstLabel != null && secondLabel != null) {
                firstLabel.setTextSize(12.0F);
                secondLabel.setTextSize(12.0F);
                LogUtils.logWithStack(SecretDecoder.decode(new byte[]{}, 116),
                        StringDecoder.decode(new byte[]{}, 206));
            }
            // contentHeight is the larger of 70% of the screen height and 280dp; for example, a
            // 1080 px tall screen at density 3 gives 756 against 840, so 840 is used, though only
            // contentWidth goes into the layout params.
            int scaledHeight = (int) (actHeight * 0.7);
            int minHeight = TextLayoutUtils.dpToPx(getContext(), 280.0F);
            int contentHeight = scaledHeight < minHeight ? minHeight : scaledHeight;
            int contentWidth = TextLayoutUtils.dpToPx(getContext(), 320.0F);
            String layoutLog = StringDecoder.decode(new byte[]{}, 79) + contentWidth
                    + SecretDecoder.decode(new byte[]{}, 16) + contentHeight;
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 0), layoutLog);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(contentParams);
        }
        // requestWindowFeature has to be called before setContentView, because Android rejects
        // window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root fills the window, and setupWindow then makes the window itself full-screen and
        // transparent, so the centred content floats over a dimmed background.
        setContentView(showLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupWindow();
    }

    /**
     * Takes a fraction and shows it as a whole percentage, truncated; for example, 0.456F gives
     * 45. Values of 0 or less change nothing. It writes to progressText and progressIcon, which
     * only initDefaultLayout assigns.
     */
    public void setProgress(float progress) {
        if (progress > 0.0F) {
            this.progressText.setText(StringDecoder.decode(new byte[]{}, 7)
                    + (int) (progress * 100.0F) + SecretDecoder.decode(new byte[]{}, 112));
            this.progressText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the show and match paths after their content is set: the decor padding is removed,
     * the background made transparent, the window sized to match its parent and the area behind
     * dimmed to half. Nothing happens if there is no window.
     */
    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(1026);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5F);
        }
    }

    /**
     * Mirrors setConfirmListener: null hides the cancel button and non-null shows it; with the
     * show layout this button selects the second option instead of calling the listener.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelButton.setVisibility(cancelListener == null ? View.GONE : View.VISIBLE);
        this.cancelListener = cancelListener;
    }

    /**
     * The inflated root must be a RelativeLayout; contentLayoutId and headerImageId are kept as
     * locals because the landscape and portrait branches below use them as layout anchors.
     */
    public final void initMatchLayout(Context context, int progress, String title, int matchLayoutId) {
        View matchLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(matchLayoutId, null);
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        int contentLayoutId = resources.getIdentifier(SecretDecoder.decode(new byte[]{}, 233),
                StringDecoder.decode(new byte[]{}, 119), packageName);
        Resources resources2 = getContext().getResources();
        String packageName2 = getContext().getPackageName();
        int headerImageId = resources2.getIdentifier(SecretDecoder.decode(new byte[]{}, 225), SecretDecoder.decode(new byte[]{}, 151), packageName2);
        this.contentLayout = (LinearLayout) matchLayout.findViewById(contentLayoutId);
        this.headerImage = (ImageView) matchLayout.findViewById(headerImageId);
        Resources resources3 = getContext().getResources();
        String packageName3 = getContext().getPackageName();
        this.messageText = (TextView) matchLayout.findViewById(resources3.getIdentifier(SecretDecoder.decode(new byte[]{}, 83), SecretDecoder.decode(new byte[]{}, 8), packageName3));
        Resources resources4 = getContext().getResources();
        String packageName4 = getContext().getPackageName();
        this.priceText = (TextView) matchLayout.findViewById(resources4.getIdentifier(SecretDecoder.decode(new byte[]{}, 164),
                SecretDecoder.decode(new byte[]{}, 99), packageName4));
        Resources resources5 = getContext().getResources();
        String packageName5 = getContext().getPackageName();
        this.confirmButton = matchLayout.findViewById(resources5.getIdentifier(SecretDecoder.decode(new byte[]{}, 119), SecretDecoder.decode(new byte[]{}, 27), packageName5));
        Resources resources6 = getContext().getResources();
        String packageName6 = getContext().getPackageName();
        this.cancelButton = matchLayout.findViewById(resources6.getIdentifier(SecretDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 189),
                packageName6));
        Resources resources7 = getContext().getResources();
        String packageName7 = getContext().getPackageName();
        this.closeButton = (ImageView) matchLayout.findViewById(resources7.getIdentifier(SecretDecoder.decode(new byte[]{}, 134),
                SecretDecoder.decode(new byte[]{}, 191), packageName7));
        Resources resources8 = getContext().getResources();
        String packageName8 = getContext().getPackageName();
        this.firstOptionLayoutId = resources8.getIdentifier(SecretDecoder.decode(new byte[]{}, 111), SecretDecoder.decode(new byte[]{}, 229), packageName8);
        Resources resources9 = getContext().getResources();
        String packageName9 = getContext().getPackageName();
        this.secondOptionLayoutId = resources9.getIdentifier(SecretDecoder.decode(new byte[]{}, 107), SecretDecoder.decode(new byte[]{}, 167), packageName9);
        this.firstOptionLayout = (LinearLayout) matchLayout.findViewById(this.firstOptionLayoutId);
        this.secondOptionLayout = (LinearLayout) matchLayout.findViewById(this.secondOptionLayoutId);
        int option = this.defaultOption;
        RelativeLayout.LayoutParams optionParams;
        View movedOption;
        // The non-default option is placed below the default one
        if (option == 0) {
            optionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionParams.addRule(RelativeLayout.BELOW, this.firstOptionLayoutId);
            optionParams.topMargin = TextLayoutUtils.dpToPx(context, 10.0F);
            movedOption = this.secondOptionLayout;
            movedOption.setLayoutParams(optionParams);
        } else if (option == 1) {
            optionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionParams.addRule(RelativeLayout.BELOW, this.secondOptionLayoutId);
            optionParams.topMargin = TextLayoutUtils.dpToPx(context, 10.0F);
            movedOption = this.firstOptionLayout;
            movedOption.setLayoutParams(optionParams);
        }
        // The price is divided by 100, formatted with this path's pattern, and followed by a
        // suffix; for example, 1250 is formatted from 12.5.
        if (progress > 0) {
            NumberFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{},
                    191));
            if (this.priceText != null) {
                String formatted = df.format(progress / 100.0) + StringDecoder.decode(new byte[]{}, 133);
                this.priceText.setText(formatted);
            }
        }
        // As on the default path, the title must be non-null because length() is called on it.
        if (title.length() > 0) {
            TextView titleView = this.messageText;
            if (titleView != null) {
                titleView.setText(title);
                this.messageText.setHorizontallyScrolling(true);
                this.messageText.setMarqueeRepeatLimit(-1);
                this.messageText.setClickable(true);
                this.messageText.setFocusableInTouchMode(true);
                this.messageText.requestFocus();
                this.messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageDialog.getMessageText(MessageDialog.this).setClickable(true);
                        MessageDialog.getMessageText(MessageDialog.this).setFocusableInTouchMode(true);
                        MessageDialog.getMessageText(MessageDialog.this).requestFocus();
                    }
                });
            }
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.this.dismiss();
            }
        });
        // Unlike the show layout, confirm and cancel here forward straight to the caller's
        // listeners, reading them at click time and skipping a null one.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDialog.getConfirmListener(MessageDialog.this) != null) {
                    MessageDialog.getConfirmListener(MessageDialog.this).onClick(v);
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MessageDialog.getCancelListener(MessageDialog.this) != null) {
                    MessageDialog.getCancelListener(MessageDialog.this).onClick(v);
                }
            }
        });
        // dialogMinDef (60dp) and dialogMaxDef (350dp) set the header height and the cap on
        // content size below; the log line shows the screen size before any capping.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int actWidth = metrics.widthPixels;
        int actHeight = metrics.heightPixels;
        int dialogMinDef = TextLayoutUtils.dpToPx(getContext(), 60.0F);
        int dialogMaxDef = TextLayoutUtils.dpToPx(getContext(), 350.0F);
        String sizeLog = SecretDecoder.decode(new byte[]{},
                162) + dialogMaxDef
                + SecretDecoder.decode(new byte[]{}, 17)
                + actWidth
                + SecretDecoder.decode(new byte[]{}, 38)
                + actHeight;
        LogUtils.logDebug(SecretDecoder.decode(new byte[]{}, 67), sizeLog);
        RelativeLayout.LayoutParams targetParams;
        View targetView;
        // Landscape: the screen height is capped at 350dp and the content width is that minus
        // 60dp, with a height 10dp less than its width. At density 2 on an 800 px tall screen: cap
        // 700, min 120, content 580 by 560 px.
        if (actWidth > actHeight) {
            if (dialogMaxDef <= actHeight) {
                actHeight = dialogMaxDef;
            }
            int contentWidth = actHeight - dialogMinDef;
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(contentWidth,
                    contentWidth - TextLayoutUtils.dpToPx(getContext(), 10.0F));
            // The bottom margin is minus 60dp, the same value as the header height, and the layout
            // is still centred in the parent.
            contentParams.bottomMargin = dialogMinDef * -1;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(contentParams);
            String heightLog = StringDecoder.decode(new byte[]{}, 128)
                    + actHeight;
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 21), heightLog);
            String minLog = SecretDecoder.decode(new byte[]{}, 150) + dialogMinDef;
            LogUtils.logDebug(SecretDecoder.decode(new byte[]{}, 84),
                    minLog);
            int headerInset = TextLayoutUtils.dpToPx(getContext(), 70.0F);
            // The header is the capped height minus twice 70dp wide and 60dp tall, sits above the
            // content with a -34dp bottom margin, and is centred horizontally; with the numbers
            // above it is 420 by 120 px.
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(actHeight - headerInset * 2,
                    dialogMinDef);
            headerParams.bottomMargin = TextLayoutUtils.dpToPx(getContext(), -34.0F);
            headerParams.topMargin = TextLayoutUtils.dpToPx(getContext(), 10.0F);
            headerParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            headerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.headerImage.setLayoutParams(headerParams);
            // In landscape, the 40dp square close button goes to the right of the header, 10dp
            // from it and 18dp from the top; in portrait, it keeps its position from the layout
            // file.
            int closeSize = TextLayoutUtils.dpToPx(getContext(), 40.0F);
            targetParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            targetParams.addRule(RelativeLayout.RIGHT_OF, headerImageId);
            targetParams.leftMargin = TextLayoutUtils.dpToPx(getContext(), 10.0F);
            targetParams.topMargin = TextLayoutUtils.dpToPx(getContext(), 18.0F);
            targetView = this.closeButton;
        } else {
            // Portrait: the content fills the width minus 30dp on each side and is 350dp tall,
            // centred; the header spans the width minus 70dp on each side, is 60dp tall and sits
            // above the content with a -22dp bottom margin.
            int sideMargin = TextLayoutUtils.dpToPx(getContext(), 30.0F);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogMaxDef);
            contentParams.rightMargin = sideMargin;
            contentParams.leftMargin = sideMargin;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.setLayoutParams(contentParams);
            int headerInset = TextLayoutUtils.dpToPx(getContext(), 70.0F);
            targetParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogMinDef);
            targetParams.rightMargin = headerInset;
            targetParams.leftMargin = headerInset;
            targetParams.bottomMargin = TextLayoutUtils.dpToPx(getContext(), -22.0F);
            targetParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            targetParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            targetView = this.headerImage;
        }
        // A single call applies whichever params the branch built: the close button's in
        // landscape, where the header's params were already set, or the header's in portrait.
        targetView.setLayoutParams(targetParams);
        // As in the show path, the feature request must come before setContentView, and
        // setupWindow follows it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(matchLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupWindow();
    }

    @Override
    public void setTitle(CharSequence text) {
        if (text.length() > 0) {
            TextView view = this.titleText;
            if (view != null) {
                view.setText(text);
            }
        }
    }
}
