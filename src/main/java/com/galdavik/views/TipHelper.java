/*
 * Shows a tip dialog that cannot be cancelled, with a title and message passed in by the caller.
 * showTip2 finds the views by name, shows the dialog, fills the text and sizes the window from the
 * default display. It wires the close view to call the confirm listener and then dismiss, the only
 * way the dialog closes.
 */
package com.galdavik.views;

import crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResourceIds;

public class TipHelper {
    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public TipHelper(Context act) {
        this.act = act;
    }

    public void showTip(String title, String message) {

    }


    /**
     * TipDialog's constructor already set the content view, so these lookups work before the
     * dialog is shown.
     */
    public void showTip2(String title, String message) {
        TipDialog dialog = new TipDialog(act);
        final TextView tvTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 51)));
        final TextView tvContent = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), LogBinding.decode(new byte[]{}, 164)));

        // The cast requires the view found by this name to be a TextView; only its click listener
        // is used.
        View ivClose = (TextView) dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), SecretDecoder.decryptBase64(new byte[]{}, 146)));


        dialog.show();

        tvTitle.setText(title);
        tvContent.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes taps on clickable spans in the content, and the transparent
        // highlight hides the tint on a pressed span.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(message);

        /**
         * 设置dialog的宽度为当前手机屏幕的宽度*0.8
         */


        Display d = ((WindowManager) act.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 159))).getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值



        // Width is 80% of the display and y is 15% of its height above the gravity position: a
        // 720x1280 display gives 576 and -192.
        p.width = (int) (d.getWidth() * 0.8);


        p.y = -(int) (0.15 * d.getHeight());
        dialog.getWindow().setAttributes(p);


        // The confirm listener runs before the dismiss, so it still sees the dialog open.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });


    }

    public interface OnSweetClickListener {
        void onClick();
    }

    /**
     * Setters return this so they can be chained before showTip2.
     */
    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }
}
