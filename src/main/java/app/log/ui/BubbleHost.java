/*
 * Contract for a showable bubble exposing its icon, title, content, action and close views.
 */
package app.log.ui;

import android.view.View;

public interface BubbleHost extends Showable {

    View getIconView();

    View getTitleView();

    View getContentView();

    View getActionView();

    View getCloseView();

}
