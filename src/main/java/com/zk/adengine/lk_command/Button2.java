package com.zk.adengine.lk_command;

import android.graphics.RectF;

import com.zk.adengine.lk_sdk.SdkContext;
import com.zk.adengine.lk_view.Widget;

import org.xmlpull.v1.XmlPullParser;

// A touch area: its own x, y, w and h, placed relative to the widget that owns it.
public class Button2 extends Widget {
    public Widget owner;
    public final RectF bounds = new RectF();

    public Button2(SdkContext context) {
        super(context);
    }

    public void setOwner(Widget owner) {
        this.owner = owner;
    }

    public boolean loadButton(XmlPullParser p, String tag) {
        if (!parseView(p, tag)) {
            return false;
        }
        updatePosition();
        return true;
    }

    public void updatePosition() {
        float left = getAbsoluteX() + (owner == null ? 0 : owner.getAbsoluteX());
        float top = getAbsoluteY() + (owner == null ? 0 : owner.getAbsoluteY());
        bounds.set(left, top, left + getWidth(), top + getHeight());
    }
}
