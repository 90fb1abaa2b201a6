/*
 * Builds a dialog whose content is a DialogLayout, caches that layout's title, content and two
 * button views, and makes the window background transparent. The constructor runs initLayout, then
 * bindViews, then hideWindowBackground. A subclass that overrides initLayout must assign
 * contentLayout there, or every view field stays null.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    public DialogLayout contentLayout;
    public Context dialogContext;
    /**
     * Subclasses set this on a press; only resetClicked clears it.
     */
    public boolean clicked = false;
    private TextView titleView;
    private TextView contentView;
    private TextView rightButton;
    private TextView leftButton;

    public BaseDialog(Context context) {
        super(context);
        this.dialogContext = context;
        setCanceledOnTouchOutside(false);
        initLayout();
        bindViews();
        hideWindowBackground();
    }

    private void bindViews() {
        // If initLayout left contentLayout null, the fields stay null and the title and content
        // setters do nothing.
        if (contentLayout != null) {
            titleView = contentLayout.getTitleTextView();
            contentView = contentLayout.getContentView();
            leftButton = contentLayout.getLeftButton();
            rightButton = contentLayout.getRightButton();
        }
    }

    private void hideWindowBackground() {
        try {
            // Any failure, including a lookup that finds no view so v is null, is swallowed and
            // the dialog still shows.
            int id = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 197), null, null);
            View v = findViewById(id);
            v.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }

    public View getContentView() {
        return contentView;
    }

    public Context getDialogContext() {
        return dialogContext;
    }

    public void initLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DialogLayout dialog = new DialogLayout(dialogContext);
        setContentView(dialog, dialog.getDefaultLayoutParams());
        contentLayout = dialog;
    }

    public void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(str));
        }
    }

    public void setContentText(String str) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(str));
        }
    }

    /**
     * There is no null check here, so this relies on bindViews having found the layout. Returning
     * the view lets callers chain a click listener.
     */
    public TextView setLeftButtonText(String str) {
        leftButton.setText(str);
        return leftButton;
    }

    public TextView setRightButtonText(String str) {
        rightButton.setText(str);
        return rightButton;
    }

    public void resetClicked() {
        clicked = false;
    }
}
