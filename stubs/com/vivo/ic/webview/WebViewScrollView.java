// Stand-in for WebViewScrollView of the vivo ad SDK maker's common library (com.vivo.ic), which is not here:
// a ScrollView holding a header and a web view; it keeps its own scrolling while the header is shown or the
// web view is scrolled to its top, and otherwise leaves the touch to the web view.
package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WebViewScrollView extends ScrollView {
    private boolean recLayoutShow = true;
    private boolean webViewOnTop = true;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public void setIsRecLayoutShow(boolean show) {
        this.recLayoutShow = show;
    }

    public void setIsWebViewOnTop(boolean onTop) {
        this.webViewOnTop = onTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!recLayoutShow && !webViewOnTop) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
