/*
 * Checks that applyBackgroundColor puts a ColorDrawable of the given colour on the card's first
 * child view.
 */
package com.adsdk.core.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCardViewTest {

    @Test
    public void theBackgroundColourGoesToTheCardsBackgroundLayer() {
        AdCardView card = new AdCardView(RuntimeEnvironment.getApplication());
        card.applyBackgroundColor(Color.RED);
        // The cast fails if the first child's background is anything other than a ColorDrawable.
        assertEquals(Color.RED, ((ColorDrawable) card.getChildAt(0).getBackground()).getColor());
    }
}
