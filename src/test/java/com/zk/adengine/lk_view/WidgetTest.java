/*
 * Checks that a Widget parsed from Group XML evaluates its attribute expressions against the
 * SdkContext variables and evaluates them again when a variable changes. It also checks that named
 * children are registered and that position, alpha and visibility are passed down to them.
 * Starting the group runs its alpha animation, whose first frame sets alpha to 0.
 */
package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.zk.adengine.lk_sdk.SdkContext;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetTest {

    @Test
    public void groupFromXmlFollowsItsVariablesAndPassesStateToChildren() throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader("<Group name=\"g\" x=\"#left * 2 + 1\" visibility=\"#show\" alpha=\"128\">"
                + "<Image name=\"i\" x=\"5\" alpha=\"255\"/><Frame name=\"f\"/>"
                + "<AlphaAnimation><Alpha a=\"0\" time=\"0\"/><Alpha a=\"255\" time=\"100\"/></AlphaAnimation></Group>"));
        p.nextTag();
        SdkContext context = new SdkContext();
        context.variables.put("show", "1");
        context.variables.put("left", "10");
        Widget group = new Widget(context);

        assertTrue(group.parseView(p, "Group"));
        Widget image = (Widget) context.namedElements.get("i");
        // The group's x is left * 2 + 1 = 21 with left at 10; adding the image's own 5 gives 26.
        assertEquals(26f, image.getAbsoluteX(), 0f);
        // The image's own alpha of 255, scaled by the group's 128 out of 255, gives 128.
        assertEquals(128f, image.getAbsoluteAlpha(), 0f);
        assertTrue(context.namedElements.containsKey("f"));

        context.setVariable("left", "20");
        // With left at 20 the group sits at 41, so the image sits at 46.
        assertEquals(46f, image.getAbsoluteX(), 0f);
        context.setVariable("show", "0");
        assertEquals(0f, image.getEffectiveVisibility(), 0f);
        // The group's computed visibility is written back to the variables as g.visibility, here
        // 0.0.
        assertEquals("0.0", context.variables.get("g.visibility"));

        group.start();
        // The first keyframe has a = 0 at time 0, so the image's alpha drops to 0 as soon as the
        // animation starts.
        assertEquals(0f, image.getAbsoluteAlpha(), 0f);
    }
}
