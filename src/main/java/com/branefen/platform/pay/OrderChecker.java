/*
 * Builds a MessageDialog for a PayParams order, using SdkCore's activity context, the order's
 * status and its product name.
 */
package com.branefen.platform.pay;

import android.content.Context;
import android.content.DialogInterface;

import app.events.SdkCore;

import com.eldeVo.uLHEJSyhVLph.pay.MessageDialog;
import com.eldeVo.uLHEJSyhVLph.pay.PayParams;

// Makes the dialog in which the player picks how to pay an order; turning it down ends the order as cancelled.
public class OrderChecker {
    private static final OrderChecker instance = new OrderChecker();

    public interface OrderCallback {
        void onOrder(PayParams params);
    }

    public static OrderChecker getInstance() {
        return instance;
    }

    /**
     * Only a cancel listener is set here: cancelling marks the same params with result code 2 and
     * hands them to the callback. The dialog is returned unshown, so the caller must show it.
     */
    public MessageDialog createDialog(final PayParams params, final OrderCallback callback) {
        Context context = SdkCore.getInstance().getActivityContext();
        MessageDialog dialog = new MessageDialog(context, params.getStatus(), params.getProductName());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                params.setResultCode(2);
                callback.onOrder(params);
            }
        });
        return dialog;
    }
}
