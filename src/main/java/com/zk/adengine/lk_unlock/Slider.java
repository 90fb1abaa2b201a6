/*
 * Widget whose loading is only the shared parseView step, returning its success flag for the
 * element under the given tag.
 */
package com.zk.adengine.lk_unlock;

import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_view.Widget;

import org.xmlpull.v1.XmlPullParser;

public class Slider extends Widget {
    public Slider(SdkContext context) {
        super(context);
    }

    public boolean loadSlider(XmlPullParser p, String tag) {
        return parseView(p, tag);
    }
}
