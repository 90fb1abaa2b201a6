/*
 * Provides one static factory method that takes a context, a player controller, video options,
 * lifecycle and request callbacks, an event object, a touch listener and a MediaView, and declares
 * VideoController as its return type.
 */
package app.video;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.nativeadunified.O0O0OO_2;
import com.qq.e.comm.plugin.nativeadunified.OOo0o0oo_2;

import video.player.VideoPlayer;
import video.player.AdRequest;

public class VideoControllerFactory {

    public static VideoController create(
            Context ctx,
            OOo0o0oo_2 videoPlayController,
            VideoOption option,
            VideoPlayer.LifecycleListener videoLifeCycleListener,
            AdRequest deviceInfoCallback,
            O0O0OO_2 statickEvent,
            View.OnTouchListener blankAreaClickListener,
            MediaView mediaView) {
        throw null;
    }
}
