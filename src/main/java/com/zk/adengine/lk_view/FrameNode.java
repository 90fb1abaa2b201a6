/*
 * Widget loaded through the shared parseView step; attachTo makes the given widget its parent
 * through setParent.
 */
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

public class FrameNode extends Widget {
    public FrameNode(SdkContext context) {
        super(context);
    }

    public boolean loadFrame(XmlPullParser p, String tag) {
        return parseView(p, tag);
    }

    public void attachTo(Widget owner) {
        setParent(owner);
    }
}
