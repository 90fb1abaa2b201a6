/*
 * Dialog that lets the user type a CD key and hands it to a CdKeyListener. onCreate inflates the
 * layout, wires the close and confirm buttons to onClick, then sizes the window to 90% of the
 * screen width. Confirming with empty text shows a short toast and stops. Otherwise the text goes
 * to the listener if one is set, and close dismisses the dialog.
 */
package com.eldeVo.dispatch;

import app.crypto.SecretDecoder;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import res.LayoutIds;
import res.ViewIds;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public String packageName;
    public LayoutInflater inflater;

    /**
     * 输入CDKey的EditText
     */
    public EditText cdKeyInput;

    /**
     * 确认按钮
     */
    public ImageView confirmButton;

    /**
     * 关闭按钮
     */
    public ImageView closeButton;

    public CdKeyListener listener;

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置Dialog的宽度
     * @param widthScale 宽度与屏幕宽度的比例
     */
    public void applyWidthRatio(float widthScale) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        double displayWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen width in pixels times the ratio, truncated, so 1080 px at 0.9
        // gives 972 px, while the height wraps the content.
        lp.width = (int) (displayWidth * widthScale);
        // The attributes must be written back for the new size to take effect.
        dialogWindow.setAttributes(lp);
    }

    public void initViews() {
        Context context = getContext();
        packageName = context.getPackageName();
        // The system service named by the decoded string is cast to LayoutInflater.
        inflater = (LayoutInflater) context.getSystemService(SecretDecoder.decryptBase64(new byte[]{}, 55));
        // Inflated without a parent, because setContentView below attaches it.
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.cdKeyDialog, null);
        closeButton = root.findViewById(ViewIds.cdKeyClose);
        cdKeyInput = root.findViewById(ViewIds.cdKeyInput);
        confirmButton = root.findViewById(ViewIds.cdKeyConfirm);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // 设置View
        setContentView(root);
        // 设置背景透明
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Every click first starts a 300 ms fade-in of the tapped view from transparent, before
        // either action runs.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                v,
                View.ALPHA,
                0.0f, 1.0f
        );
        alpha.setDuration(300);
        alpha.start();
        if (v.getId() == ViewIds.cdKeyConfirm) {
            String cdKey = cdKeyInput.getText().toString();
            // Empty input shows a short toast and returns without calling the listener.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(getContext(), SecretDecoder.decryptBase64(new byte[]{}, 191), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, confirming a non-empty key does nothing beyond the animation.
            if (listener != null) {
                listener.startUseCDKey(cdKey);
            }
        } else if (v.getId() == ViewIds.cdKeyClose) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first so the content is set before the window is sized and the
        // outside-touch rule is applied.
        initViews();
        applyWidthRatio(0.9F);
        setCanceledOnTouchOutside(true);
    }

    /**
     * onClick reads this field at click time, so it may be set before or after the dialog is
     * shown.
     */
    public void setListener(CdKeyListener listener) {
        this.listener = listener;
    }
}
