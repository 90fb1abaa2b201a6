/*
 * Builds a dialog view in code: a white, round-cornered vertical box holding a title line, a body
 * text and a row of two equal-width buttons. The constructor makes every child and sizes it in
 * density-independent pixels through dp(). The getters hand out the four text views so that
 * callers can fill in their text and click handlers.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogLayout extends LinearLayout {
    public enum Theme {
        DEFAULT
    }

    private final TextView titleTextView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Theme.DEFAULT);
    }

    public DialogLayout(Context context, Theme theme) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setGravity(Gravity.CENTER);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.DKGRAY);
        // A 16 dp padding above and below keeps the body text apart from the title and from the
        // button row.
        contentView.setPadding(0, pad, 0, pad);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        leftButton = button(context);
        rightButton = button(context);
        // Each button gets width 0 and weight 1, so the two share the row's width evenly at a
        // fixed height of 44 dp.
        buttons.addView(leftButton, new LayoutParams(0, dp(44), 1));
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.rgb(0x41, 0x6f, 0xfc));
        return view;
    }

    /**
     * Converts dp to pixels with this view's display metrics and truncates the result; at density
     * 2.75, 16 dp becomes 44 px and 12 dp becomes 33 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Gives the caller a fixed width of 300 dp and a height that wraps the content, for use when
     * it adds this view to a parent or window.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
