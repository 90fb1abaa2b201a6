/*
 * Builds overlay windows. A Presenter collects a tag and an anchor view, and show creates the
 * window and registers it under that tag in the shared SessionRegistry. The facade also logs
 * warnings, tagged with its simple name.
 */
package app.overlay;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class OverlayFacade {

    public static Presenter createPresenter(Context context) {
        return new Presenter(context);
    }

    public static void logWarning(String message) {
        Log.w(OverlayFacade.class.getSimpleName(), message);
    }

    public static class Presenter {
        private final Context context;
        private String tag;
        private View anchor;

        /**
         * Package-private, so presenters come from createPresenter.
         */
        Presenter(Context context) {
            this.context = context;
        }

        public Presenter setMessage(String tag) {
            this.tag = tag;
            return this;
        }

        public Presenter setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public OverlayWindow show() {
            // The tag is the registry key, so show requires it. The anchor is set through
            // setAnchor, and OverlayWindow calls methods on it.
            if (tag == null) {
                throw new IllegalStateException("Message tag must be set before show()");
            }
            OverlayWindow window = new OverlayWindow(context, anchor);
            // A tag that is already registered has its earlier window replaced in the registry.
            SessionRegistry.INSTANCE.register(tag, window);
            return window;
        }
    }
}
