/*
 * Image node whose loadElement is loadImage unchanged, so it keeps srcExp and then parses the
 * shared view attributes.
 */
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

public class ImageNumberNode extends ImageNode {
    public ImageNumberNode(SdkContext context) {
        super(context);
    }

    public boolean loadElement(XmlPullParser p, String tag) {
        return loadImage(p, tag);
    }
}
