/*
 * Frame node whose loadElement is just the shared parseView step and its result.
 */
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

public class TextNode extends FrameNode {
    public TextNode(SdkContext context) {
        super(context);
    }

    public boolean loadElement(XmlPullParser p, String tag) {
        return parseView(p, tag);
    }
}
