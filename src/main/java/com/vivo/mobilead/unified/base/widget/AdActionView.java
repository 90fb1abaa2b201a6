/*
 * Builds a vertical panel with a bold title, a subtitle and a bar of two equal-width text buttons,
 * and forwards button taps to an ActionClickListener. onTouchEvent stores the coordinates of the
 * last ACTION_UP this layout receives. Each button's click handler copies those stored values into
 * a ClickInfo and passes it to onLeftClick or onRightClick. Until a listener is set through
 * setActionClickListener, taps on the buttons do nothing.
 */
package com.vivo.mobilead.unified.base.widget;

import O0OO0o0.Oo0O_2;
import O0OO0o0.o0ooO0oo_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.tagging.TaggingConfig;
import com.vivo.mobilead.unified.base.bridge.ActionClickListener;
import com.vivo.mobilead.unified.base.widget.dialog.model.ClickInfo;
import com.vivo.mobilead.util.DensityUtils;

public class AdActionView extends LinearLayout {

    private TextView titleText;
    private TextView subtitleText;
    private TextView leftButton;
    private TextView rightButton;
    private ActionClickListener actionListener;
    /**
     * Last ACTION_UP position relative to this view; touchRawX and touchRawY below hold the same
     * point in screen coordinates. All four stay 0 until onTouchEvent records an ACTION_UP.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    public AdActionView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // One 20dp value, converted to pixels, is used as the padding on all four sides.
        int pading = DensityUtils.dip2px(context, 20);
        setPadding(pading, pading, pading, pading);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleText.setTextColor(Color.BLACK);
        titleText.setText(Oo0O_2.o0ooO0oo(new byte[]{}, 222));
        titleText.setGravity(Gravity.CENTER);
        addView(titleText,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        subtitleText = new TextView(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        subtitleText.setTextColor(Color.parseColor(Oo0O_2.o0ooO0oo(new byte[]{}, 29)));
        subtitleText.setText(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 189));
        LayoutParams subtitleParams =
            new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(subtitleText, subtitleParams);

        LinearLayout bottomButtons = new LinearLayout(context);
        bottomButtons.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams buttonBarParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonBarParams.topMargin = DensityUtils.dip2px(context, 34.67f);
        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        leftButton.setTextColor(Color.parseColor(Oo0O_2.o0ooO0oo(new byte[]{}, 234)));
        leftButton.setText(Oo0O_2.o0ooO0oo(new byte[]{}, 22));
        leftButton.setGravity(Gravity.CENTER);
        LayoutParams leftParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Both buttons have MATCH_PARENT width and weight 1, so the horizontal LinearLayout splits
        // the bar equally; in a 300px bar each button ends up 150px wide.
        leftParams.weight = 1;
        bottomButtons.addView(leftButton, leftParams);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped. The ClickInfo takes the raw
                // screen point first, then the view-relative point.
                if (actionListener != null) {
                    ClickInfo info = new ClickInfo(touchRawX, touchRawY, touchX, touchY);
                    actionListener.onLeftClick(v, info, ((TaggingConfig) null).postTagging);
                }
            }
        });

        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        rightButton.setTextColor(Color.parseColor(Oo0O_2.o0ooO0oo(new byte[]{}, 166)));
        rightButton.setText(Oo0O_2.o0ooO0oo(new byte[]{}, 154));
        rightButton.setGravity(Gravity.CENTER);
        LayoutParams rightParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rightParams.weight = 1;
        bottomButtons.addView(rightButton, rightParams);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as the left button, but reports through onRightClick.
                if (actionListener != null) {
                    ClickInfo info = new ClickInfo(touchRawX, touchRawY, touchX, touchY);
                    actionListener.onRightClick(v, info, ((TaggingConfig) null).postTagging);
                }
            }
        });
        addView(bottomButtons, buttonBarParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release point is stored, and other actions leave the last values in place. The
        // event still goes to the superclass, so normal touch handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; passing null stops both buttons from reporting clicks.
     */
    public void setActionClickListener(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
