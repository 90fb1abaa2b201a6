/*
 * Decides whether to show the privacy dialog, and when it does, fills the message with two
 * colored, enlarged, clickable phrases. check compares a stored acceptance flag and a stored
 * version code with the app's current version code. It shows the dialog unless both match;
 * otherwise it calls the confirm listener at once. The dialog's confirm view calls the listener,
 * dismisses the dialog and saves the current version and the flag, so the dialog comes back after
 * each version change. Listeners must be set before check or showPrivacy, because those read the
 * fields when they run.
 */
package com.galdavik.views;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.DeviceUtils;
import com.galdavik.utils.PrefsUtils;
import com.galdavik.utils.ResourceIds;
import com.eldeVo.dispatch.AdManager;

import app.util3.LogUtils;

public class PrivicyHelper {

    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;
    /**
     * Static fields are shared by every instance. check writes them and the confirm handler reads
     * currentVersionCode, so a showPrivacy without a prior check saves whatever the last check
     * left, or 0.
     */
    private static long currentVersionCode;
    private static long versionCode;
    private static String SP_VERSION_CODE;
    private static String SP_PRIVACY;
    private static boolean isCheckPrivacy;

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() {

        currentVersionCode = DeviceUtils.getAppVersionCode(act);

        // The stored version defaults to 0 when unset, so on a fresh install it differs from any
        // nonzero current version and the dialog shows.
        versionCode = (long) PrefsUtils.get(act, SP_VERSION_CODE, (long) 0);

        isCheckPrivacy = (boolean) PrefsUtils.get(act, SP_PRIVACY, false);


        // Example: flag true, stored version 3 and current version 4 shows the dialog; flag true
        // with both versions at 4 runs the confirm callback directly.
        if (!(isCheckPrivacy && versionCode == currentVersionCode)) {
            showPrivacy();
        } else {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
        }


    }

    public void showPrivacy() {
        LogUtils.logDebugMessage(SecretDecoder.decryptBase64(new byte[]{}, 60), LogBinding.decode(new byte[]{}, 151));
        // The no-argument form passes true to the overload.
        showPrivacy(true);
    }

    public void showPrivacy(boolean isCancel) {
        LogUtils.logDebugMessage(LogBinding.decode(new byte[]{}, 215), LogBinding.decode(new byte[]{}, 238));

        // The constructor already set the content view, so findViewById can locate these views by
        // name before the dialog is shown.
        PrivacyDialog dialog = new PrivacyDialog(act);
        final TextView tvMessage = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 120)));
        final TextView tvTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), LogBinding.decode(new byte[]{}, 1)));
        final TextView tvContent2 = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 150)));


        // The dialog is shown first; the spans are then built and set on the visible text view.
        dialog.show();


        String message1 = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 85)));
        String message2 = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), LogBinding.decode(new byte[]{}, 93)));
        String message3 = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 137)));

        // Start positions of the two phrases inside the full message. Each phrase must occur in
        // message1, since indexOf returns -1 otherwise. For "Read A and B" with phrase "A", i1 is
        // 5 and the span covers 5 to 6.
        int i1 = message1.indexOf(message2);
        int i2 = message1.indexOf(message3);

        SpannableString spannable = new SpannableString(message1);
        // Each phrase gets a color span, an 18 dip size span and a ClickableSpan, all over the
        // same range.
        spannable.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), LogBinding.decode(new byte[]{}, 95)))),
                i1,
                i1 + message2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 55)))),
                i2,
                i2 + message3.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new AbsoluteSizeSpan(18, true), i1, i1 + message2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(18, true), i2, i2 + message3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Overriding updateDrawState without calling super drops the default underline and link
        // color, so the ForegroundColorSpan color shows.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //不设置下划线
            }

            @Override
            public void onClick(View widget) {
                // Tapping the first phrase opens the user agreement through the AdManager
                // singleton.
                AdManager.getInstance().openUserAgreement();
            }
        }, i1, i1 + message2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //不设置下划线
            }

            @Override
            public void onClick(View widget) {
                // Tapping the second phrase opens the privacy policy.
                AdManager.getInstance().openPrivacyPolicy();

            }
        }, i2, i2 + message3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod sends taps to the ClickableSpan handlers; the transparent highlight
        // hides the tint it draws on a pressed span.
        tvMessage.setHighlightColor(Color.TRANSPARENT);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(spannable);


        /**
         * 设置dialog的宽度为当前手机屏幕的宽度*0.8
         */


        Display d = ((WindowManager) act.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 178))).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值



        p.width = (int) (d.getWidth() * 0.8);


        p.y = -(int) (0.15 * d.getHeight());
        // Applying the changed attributes after show updates the window that is already visible.
        dialog.getWindow().setAttributes(p);


        // The dialog is not cancelable, so this view is its only way out. It calls the confirm
        // listener, then dismisses and saves the acceptance, so later checks skip the dialog until
        // the version changes.
        tvContent2
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mConfirmClickListener != null) {
                            mConfirmClickListener.onClick();
                        }
                        dialog.dismiss();
                        PrefsUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                        PrefsUtils.put(act, SP_PRIVACY, true);
                    }
                });
    }


    /**
     * Returns this so setters can be chained before check.
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * Callback with no arguments, used for the confirm and cancel actions.
     */
    public interface OnSweetClickListener {
        void onClick();
    }


}
