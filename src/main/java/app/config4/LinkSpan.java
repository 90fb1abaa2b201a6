/*
 * A clickable, underlined span in a fixed colour that opens its URL through AdConfigManager.
 */
package app.config4;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    public final String url;
    public final int colour;

    public LinkSpan(AdConfigManager manager, String url, int colour) {
        this.url = url;
        this.colour = colour;
    }

    @Override
    public void onClick(View view) {
        // The view's context must be an Activity, or the cast throws ClassCastException.
        AdConfigManager.openLink((Activity) view.getContext(), url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(colour);
        ds.setUnderlineText(true);
    }
}
