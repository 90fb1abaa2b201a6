/*
 * Mutable state shared by an overlay window and its touch handler; the maximum sizes start
 * unbounded.
 */
package app.overlay;

import app.listener.PopupListener;

public class OverlayOptions {
    public boolean touchable;
    public boolean visible;
    public PopupListener listener;
    public int offsetX;
    public int offsetY;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
}
