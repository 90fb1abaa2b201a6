/*
 * TextView that counts whole numbers down to 0, spreading the steps evenly over maxTime.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private long maxTime;
    private long interval;
    private long secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.valueOf(secondsLeft));
            if (secondsLeft > 0) {
                secondsLeft--;
                postDelayed(this, interval);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setSecondCount(long secondCount) {
        // Stops any countdown in progress before starting a new one.
        removeCallbacks(tick);
        secondsLeft = secondCount;
        // maxTime must be set first. With maxTime 5000 and count 5, the steps are 1000 ms apart
        // and show 5 down to 0. The long division truncates, so 1000 over 3 gives 333.
        interval = secondCount > 0 ? maxTime / secondCount : 0;
        tick.run();
    }
}
