/*
 * Builds the dialog from a layout and hides the confirm and cancel buttons until a listener is set
 * for each; the close button keeps the visibility the layout gives it. Confirm clicks go through a
 * ClickForwarder built with this dialog, which can read the stored listener through
 * getConfirmListener. Cancel and close take their listeners directly.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixtemex.R;

// Offers the other pay channels after a failed payment: confirm, cancel (each a channel) and close.
public class PromoDialog extends Dialog {
    private View.OnClickListener confirmListener;

    public PromoDialog(Context context) {
        super(context, R.style.quota_dialog_theme);
        setContentView(R.layout.promo_dialog);
        findViewById(R.id.promo_confirm).setOnClickListener(new ClickForwarder(this));
        // Hidden here and shown again by setConfirmListener, so a dialog without a confirm
        // listener offers no confirm button.
        findViewById(R.id.promo_confirm).setVisibility(View.GONE);
        findViewById(R.id.promo_cancel).setVisibility(View.GONE);
    }

    public static View.OnClickListener getConfirmListener(PromoDialog dialog) {
        return dialog.confirmListener;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Stored in a field rather than set on the view, because the confirm button's click
        // handler was already attached in the constructor.
        confirmListener = listener;
        findViewById(R.id.promo_confirm).setVisibility(View.VISIBLE);
    }

    public void setCancelListener(View.OnClickListener listener) {
        findViewById(R.id.promo_cancel).setOnClickListener(listener);
        findViewById(R.id.promo_cancel).setVisibility(View.VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        findViewById(R.id.promo_close).setOnClickListener(listener);
    }
}
