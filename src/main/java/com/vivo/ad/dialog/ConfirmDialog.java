/*
 * Builds a full-screen, title-less confirmation dialog entirely in code. It has a rounded card
 * with a title, a message of up to five lines, and a cancel/confirm button row. Callers set the
 * message and listener, optionally the ad data and extra data, and then call show(). The confirm
 * button closes the dialog, tags the clicked view, copies the extra data onto the click info,
 * forwards the click and reports the action. The cancel button only closes. Afterwards,
 * getDismissEnabled tells callers which of the two buttons last closed it.
 */
package com.vivo.ad.dialog;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.ixtemex.R;
import com.vivo.mobilead.model.AdClickInfo;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickable.ClickableAdTextView;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ShowTask;

import widget.TextLayoutUtils;

public class ConfirmDialog extends Dialog {

    /**
     * Receives the confirm click after the dialog has been dismissed; when null, the confirm click
     * is still reported but not forwarded.
     */
    private AdWidgetClickListener clickListener;

    /**
     * Copied onto the AdClickInfo of a confirm click, only when that info object is non-null.
     */
    private String extraData;

    /**
     * Created by createContentView during construction, so it exists before any setter can run.
     */
    private TextView messageView;

    /**
     * Kept so that show() can pass the constructing context to the validity check.
     */
    private Context context;

    // adItem和adId通过代码控制保存，用于上报
    private AdData adItem;
    private String adId;

    /**
     * Eight values, one x/y pair for each of the four corners, so every corner gets the same
     * radius.
     */
    private float[] cornerRadii;

    /**
     * Field initializers run after the Dialog super constructor, so getContext() is already usable
     * here; 20dp is converted to pixels once.
     */
    private float cornerRadius = TextLayoutUtils.dpToPx(getContext(), 20.0F);

    /**
     * True after a cancel click and false after a confirm click; other ways of closing, such as an
     * outside touch or back, leave the last value unchanged.
     */
    private boolean dismissEnabled = true;

    public ConfirmDialog(@NonNull Context context) {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    /**
     * 构造函数，接受上下文和主题两个参数
     *
     * @param context  上下文对象
     * @param themeRes 主题资源ID
     */
    public ConfirmDialog(@NonNull Context context, int themeRes) {
        super(context, themeRes);
        // Stored separately from getContext(), which may return a theme-wrapped context.
        this.context = context;

        // 请求隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        // The attributes are read now and written back after the content is set, and cornerRadii
        // is filled before createContentView because the card background is built from it.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 设置状态栏半透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置窗口的标志，隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置圆角
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius};
        // 设置窗口背景为透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置视图
        setContentView(createContentView());
        // 应用窗口属性
        window.setAttributes(layoutParams);
        // 设置点击对话框外部可以取消
        this.setCanceledOnTouchOutside(true);
        // 设置对话框可取消
        this.setCancelable(true);
    }

    /**
     * Builds a solid-color GradientDrawable with the given per-corner radii, used as the rounded
     * card behind the content.
     */
    private Drawable createBackground(int backgroundColor, float[] cornerRadii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadii(cornerRadii);
        return drawable;
    }

    /**
     * Stacks the title, message and button row vertically. The 28dp titleMargin gives all three
     * the same left and right inset and also the gap above the message.
     */
    private LinearLayout createContentView() {
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rlp);
        // The decoded string is passed to Color.parseColor, which throws IllegalArgumentException
        // if it is not a valid color string.
        rootView.setBackgroundDrawable(createBackground(Color.parseColor(SecretDecoder.decode(new byte[]{}, 240)), cornerRadii));
        //title
        TextView titleTextView = new TextView(this.getContext());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTextView.setText(LogBinding.decode(new byte[]{}, 58));
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setTextColor(0xff171616);
        int titleMargin = TextLayoutUtils.dpToPx(getContext(), 28.0F);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleLayoutParams.topMargin = TextLayoutUtils.dpToPx(getContext(), 40.0F);
        titleLayoutParams.leftMargin = titleMargin;
        titleLayoutParams.rightMargin = titleMargin;
        rootView.addView(titleTextView, titleLayoutParams);
        //message
        messageView = new TextView(this.getContext());
        messageView.setTextColor(0xff000000);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Caps the message at five lines so a long message cannot push the buttons off the card.
        messageView.setMaxLines(5);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageLayoutParams.leftMargin = titleMargin;
        messageLayoutParams.rightMargin = titleMargin;
        messageLayoutParams.topMargin = titleMargin;
        rootView.addView(messageView, messageLayoutParams);
        //button
        LinearLayout buttonParent = new LinearLayout(getContext());
        buttonParent.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = new TextView(getContext());
        cancelButton.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 125)));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelButton.setText(LogBinding.decode(new byte[]{}, 177));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setIncludeFontPadding(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this close as a cancel before dismissing, so getDismissEnabled returns
                // true afterwards.
                dismissEnabled = true;
                ConfirmDialog.this.dismiss();
            }
        });
        ClickableAdTextView confirmButton = new ClickableAdTextView(getContext());
        confirmButton.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 17)));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setText(SecretDecoder.decode(new byte[]{}, 37));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setIncludeFontPadding(false);
        confirmButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                // Set before dismiss so that anything reading getDismissEnabled once the dialog
                // has closed sees the confirm path.
                dismissEnabled = false;
                ConfirmDialog.this.dismiss();
                if (clickListener != null) {
                    // The id resource is used as both the key and the value, marking the view for
                    // the listener; it is only set when a listener will receive it.
                    v.setTag(R.id.ad_item_click_from_system, R.id.ad_item_click_from_system);
                    if (adClickInfo != null) {
                        adClickInfo.setExtraData(extraData);
                    }
                    clickListener.onClick(v, adClickInfo);
                }
                // Runs after the listener call and whether or not a listener is set, so every
                // confirm click is reported with the stored adItem and adId, even if they are
                // null.
                AdReporter.reportAction(adItem, adId, 4, 1);
            }
        });
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both buttons use MATCH_PARENT with equal 0.5 weights, so they split the row evenly; the
        // 10dp right and left margins leave a 20dp gap between them.
        cancelLayoutParams.weight = 0.5F;
        cancelLayoutParams.rightMargin = TextLayoutUtils.dpToPx(getContext(), 10.0F);

        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmLayoutParams.weight = 0.5F;
        confirmLayoutParams.leftMargin = TextLayoutUtils.dpToPx(getContext(), 10.0F);
        buttonParent.addView(cancelButton, cancelLayoutParams);
        buttonParent.addView(confirmButton, confirmLayoutParams);

        LinearLayout.LayoutParams buttonParentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                TextLayoutUtils.dpToPx(getContext(), 46.0F));
        // The row is 46dp high, but weight 1 lets it take any spare height in the vertical root.
        buttonParentLayoutParams.weight = 1;
        buttonParentLayoutParams.topMargin = TextLayoutUtils.dpToPx(getContext(), 32.0F);
        buttonParentLayoutParams.bottomMargin = TextLayoutUtils.dpToPx(getContext(), 16.0F);
        // Uses the same 28dp inset as the title and message so that the three blocks line up.
        buttonParentLayoutParams.leftMargin = buttonParentLayoutParams.rightMargin = titleMargin;

        rootView.addView(buttonParent, buttonParentLayoutParams);

        return rootView;
    }

    /**
     * Stores the ad data and id that the confirm report sends; nothing here checks them for null.
     */
    public void setAdInfo(AdData adItem, String adId) {
        this.adItem = adItem;
        this.adId = adId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Updates the message text and replaces any previous listener. Passing a null listener turns
     * off forwarding but not reporting.
     */
    public void setMessageAndListener(String message, AdWidgetClickListener listener) {
        if (messageView != null) {
            messageView.setText(message);
        }
        clickListener = listener;
    }

    public boolean getDismissEnabled() {
        return dismissEnabled;
    }

    @Override
    public void show() {
        // Returns early when the dialog is already visible, so repeated calls do not show it
        // twice.
        if (isShowing()) {
            return;
        }
        // Dialog.show is wrapped in a ShowTask and handed to ContextValidator.runIfValid with the
        // stored context, so whether the window appears depends on that check.
        ContextValidator.runIfValid(new ShowTask() {
            @Override
            public void show() {
                ConfirmDialog.super.show();
            }
        }, context);
    }
}
