/*
 * Shows a fatal error alert for a UI delegate. showDialog reads a message from the params map and
 * shows an ErrorAlert, whose single right button kills the current process. Back press does
 * nothing in the alert, and handleBack always returns true without calling super, so the alert
 * stays up until the button is pressed.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.UiDelegate;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.Map;

public class ErrorDialog extends UiDelegate {
    public ErrorDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        LogUtils.d(StringDecoder.decode(new byte[]{}, 16), SecretDecoder.decode(new byte[]{}, 223));
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public boolean handleBack() {
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 244));
        return true;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // A missing key gives null, which setupViews replaces with a default message.
        String error = params.get(SecretDecoder.decode(new byte[]{}, 112));
        ErrorAlert errorAlert = new ErrorAlert(this.activity, error);
        errorAlert.show();
    }

    public static class ErrorAlert extends BaseDialog {
        public String message;

        public ErrorAlert(Context context, String msg) {
            super(context);
            this.message = msg;
            // This runs after message is set; the base constructor has already built and bound the
            // views by then.
            setupViews();
        }

        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout dialog = new DialogLayout(dialogContext, DialogLayout.Theme.DEFAULT);
            setContentView(dialog, dialog.getDefaultLayoutParams());
            contentLayout = dialog;
        }

        public void setupViews() {
            setTitleText(SecretDecoder.decode(new byte[]{}, 247));
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 43);
            }

            setContentText(message);

            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16 dp to pixels for the current density and truncates to int; at
                // density 2.0 this gives 32 px of left padding.
                int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        16F, dialogContext.getResources().getDisplayMetrics());
                contentView.setPadding(pxLeft, 0, 0, 0);
            }

            setRightButtonText(SecretDecoder.decode(new byte[]{}, 194)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        /**
         * This empty override replaces Dialog.onBackPressed, which would otherwise cancel the
         * alert, so back does nothing.
         */
        @Override
        public void onBackPressed() {
            // back press is ignored
        }
    }
}
