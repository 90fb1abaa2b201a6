/*
 * Keeps the call-to-action view and the video view in step with playback. bind stores the views
 * and setPlaying switches both. setAutoPlay(true) switches to the playing state at once, while
 * false only records the flag. bind must come first, because setPlaying skips views that are still
 * null.
 */
package com.vivo.mobilead.unified.base.interaction;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.ui.widget.AdViewBase;

// A template ad's end card: its call-to-action view shows while the media doesn't play.
public class EndCardController {
    private ViewBase ctaView;
    private AdViewBase videoView;
    private ViewBase videoHolder;
    private boolean autoPlay;

    public void bind(ViewBase ctaView, AdViewBase videoView, ViewBase videoHolder) {
        this.ctaView = ctaView;
        this.videoView = videoView;
        this.videoHolder = videoHolder;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            setPlaying(true);
        }
    }

    public void setPlaying(boolean playing) {
        if (ctaView != null) {
            // Passes 2 while playing and 1 otherwise, as given; a null view of either kind is
            // skipped.
            ctaView.setVisibility(playing ? 2 : 1);
        }
        if (videoView != null) {
            if (playing) {
                videoView.onShow();
            } else {
                videoView.onHide();
            }
        }
    }
}
