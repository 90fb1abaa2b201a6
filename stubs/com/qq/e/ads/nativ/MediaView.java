// Stand-in for the GDT (Tencent ad SDK) public API com.qq.e.ads.nativ.MediaView: the container that a native ad's video plays in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
