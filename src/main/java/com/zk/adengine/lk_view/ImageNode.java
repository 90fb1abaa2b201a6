/*
 * Frame node that also keeps the element's srcExp attribute, read from the parser before the
 * shared view parsing; it stays null when the element has no such attribute.
 */
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SdkContext;

import org.xmlpull.v1.XmlPullParser;

public class ImageNode extends FrameNode {
    public String sourceExpression;

    public ImageNode(SdkContext context) {
        super(context);
    }

    public boolean loadImage(XmlPullParser p, String tag) {
        sourceExpression = p.getAttributeValue(null, "srcExp");
        return parseView(p, tag);
    }

    public String getSourceExpression() {
        return sourceExpression;
    }
}
