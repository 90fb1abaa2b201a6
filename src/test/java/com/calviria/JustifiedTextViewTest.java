/*
 * Checks, with Robolectric drawing natively, that JustifiedTextView draws wrapped text inside its
 * horizontal padding and keeps the first visible character of a line that starts with spaces. Each
 * test measures the view at exactly 300 pixels wide with unbounded height and lays it out at that
 * size. It then calls onDraw with an anonymous Canvas whose drawText override records each call
 * instead of painting.
 */
package com.calviria;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JustifiedTextViewTest {

    // Every character of a wrapped text is drawn inside the padding, from the left padding to the right one.
    @Test
    public void wrappedTextIsDrawnWithinThePadding() {
        JustifiedTextView view = new JustifiedTextView(RuntimeEnvironment.getApplication());
        view.setPadding(40, 0, 40, 0);
        view.setText("one two three four five six seven eight nine");
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        // The array is used because the anonymous Canvas can only capture effectively final
        // locals. range[0] starts at Float.MAX_VALUE so the first min replaces it, and range[1]
        // starts at 0 for the running max.
        final float[] range = {Float.MAX_VALUE, 0};
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                float[] point = {x, y};
                // Mapping through the canvas's current matrix adds any translation the view
                // applied before drawing, so the recorded x is where the text really lands.
                getMatrix().mapPoints(point);
                range[0] = Math.min(range[0], point[0]);
                range[1] = Math.max(range[1], point[0] + paint.measureText(text));
            }
        });
        // Without more than one line the text never wrapped, and the padding checks below would
        // prove nothing about wrapping.
        assertTrue(view.getLayout().getLineCount() > 1);
        assertTrue("from " + range[0], range[0] >= 40);
        // The right edge is 300 minus 40 of right padding, which is 260; the bound of 261 allows
        // one pixel beyond that.
        assertTrue("to " + range[1], range[1] <= 261);
    }

    // A justified line indented by two spaces keeps its first character.
    @Test
    public void anIndentedJustifiedLineKeepsItsFirstCharacter() {
        JustifiedTextView view = new JustifiedTextView(RuntimeEnvironment.getApplication());
        view.setText("  Xone two three four five six seven eight nine ten eleven");
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        final StringBuilder drawn = new StringBuilder();
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        // The drawn pieces are concatenated in call order. The result must begin with "Xone", so
        // the two leading spaces are not drawn as text and the X is not dropped.
        assertTrue(drawn.toString(), drawn.toString().startsWith("Xone"));
    }
}
