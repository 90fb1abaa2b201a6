// Stand-in for NestedScrollWebView of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// a WebView that tells its listener, on each over-scroll, whether its top is on screen.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView {
    private OnOverScrollListener overScrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener != null) {
            overScrollListener.onOverScrolled(this, scrollY <= 0);
        }
    }

    public interface OnOverScrollListener {
        void onOverScrolled(NestedScrollWebView webView, boolean isTopOnScreen);
    }
}
