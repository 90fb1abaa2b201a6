/*
 * Reads an XML stream with a pull parser and builds a ComponentList from the start tags it
 * recognizes. Each recognized tag name adds an activity, a component, intent-filter detail, a
 * config entry or a name string to the list. Two locals carry state from one tag to the next:
 * nowComponent holds the latest component or config entry, and intentFilter holds the latest
 * filter. So action, category and data tags only make sense after the tags that set those locals.
 * Any exception ends parsing, and whatever was collected so far is returned.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {

    /**
     * Returns null only for a null stream; otherwise it returns a list, which may be partial or
     * empty if parsing fails part way.
     */
    public static ComponentList parse(Context context, InputStream is) {
        if (is == null) {
            return null;
        }

        ComponentList out = new ComponentList();

        try {
            XmlPullParser xpp = Xml.newPullParser();
            // The input encoding passed to the parser is itself produced by the decoder.
            xpp.setInput(is, StringDecoder.decode(new byte[]{}, 156));

            ComponentInfo nowComponent = null;
            IntentFilter intentFilter = null;
            // On a fresh parser this is START_DOCUMENT, so the loop runs at least once before
            // reaching the end.
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                String name = xpp.getName();
                // Only start tags are handled, so end tags, text and the document start just
                // advance the loop.
                if (eventType == XmlPullParser.START_TAG) {
                    if (SecretDecoder.decode(new byte[]{}, 171).equals(name)) {
                        String packageOrShortname = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 94));
                        // A null or empty attribute skips the substitution and is passed on to the
                        // activity unchanged.
                        if (!TextUtils.isEmpty(packageOrShortname)) {
                            // A placeholder in the name stands for the host package
                            packageOrShortname = packageOrShortname.replace(StringDecoder.decode(new byte[]{}, 94), context.getPackageName());
                        }
                        ActivityComponent activity = new ActivityComponent(packageOrShortname);
                        // Helpers.stringToBoolean is called with true as its second argument. When
                        // it yields false, the activity goes to the disabled list and no theme is
                        // looked up; otherwise the activity is added and its theme is resolved.
                        boolean disable = Helpers.stringToBoolean(xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 248)), true);
                        if (!disable) {
                            out.addDisabledActivity(activity);
                        } else {
                            out.addActivity(activity);
                            String icon = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 96));
                            int resid = 0;
                            if (!TextUtils.isEmpty(icon)) {
                                // Keeps only the text after the last separator. When the separator
                                // is absent, lastIndexOf gives -1, so the start index becomes 0
                                // and the whole string is kept.
                                icon = icon.substring(icon.lastIndexOf(SecretDecoder.decode(new byte[]{}, 78)) + 1, icon.length());
                                if (!TextUtils.isEmpty(icon)) {
                                    // getIdentifier returns 0 when nothing matches, so an unknown
                                    // name and a missing icon both leave the theme at 0.
                                    resid = context.getResources().getIdentifier(icon, SecretDecoder.decode(new byte[]{}, 148),
                                            StringDecoder.decode(new byte[]{}, 239));
                                }
                            }
                            activity.setTheme(resid);
                        }
                        // Set in both branches, so later filter tags attach to this activity even
                        // when it was put on the disabled list.
                        nowComponent = activity;
                    } else if (SecretDecoder.decode(new byte[]{}, 212).equals(name)) {
                        String packageOrShortname = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 237));
                        ActivityComponent activity = new ActivityComponent(packageOrShortname);
                        // This activity becomes current before the flag check, so its filters are
                        // built even when it is not added to the list.
                        nowComponent = activity;
                        boolean disable = Helpers.stringToBoolean(xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 153)), true);
                        if (!disable) {
                            out.addExtraActivity(activity);
                        }
                    } else if (SecretDecoder.decode(new byte[]{}, 126).equals(name)) {
                        String packageOrShortname = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 166));
                        nowComponent = new ComponentInfo(packageOrShortname);
                        boolean disable = Helpers.stringToBoolean(xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 156)), true);
                        if (!disable) {
                            out.addComponent(nowComponent);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 45).equals(name)) {
                        // The filter is attached first and filled by the tags that follow.
                        // nowComponent must be an ActivityComponent here, which only the two
                        // activity tags above provide.
                        intentFilter = new IntentFilter();
                        ((ActivityComponent) nowComponent).addIntentFilter(intentFilter);
                    } else if (SecretDecoder.decode(new byte[]{}, 197).equals(name)) {
                        String action = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 151));
                        // Goes to the filter created by the most recent filter tag.
                        intentFilter.addAction(action);
                    } else if (StringDecoder.decode(new byte[]{}, 137).equals(name)) {
                        String category = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 59));
                        intentFilter.addCategory(category);
                    } else if (StringDecoder.decode(new byte[]{}, 84).equals(name)) {
                        String scheme = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 195));
                        // Each data attribute is optional: an empty or missing value adds nothing
                        // to the filter.
                        if (!TextUtils.isEmpty(scheme)) {
                            scheme = scheme.replace(StringDecoder.decode(new byte[]{}, 57), context.getPackageName());
                            intentFilter.addDataScheme(scheme);
                        }

                        String host = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 116));
                        if (!TextUtils.isEmpty(host)) {
                            // The host is added with a null port.
                            intentFilter.addDataAuthority(host, null);
                        }

                        String path = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 196));
                        if (!TextUtils.isEmpty(path)) {
                            // The path must match exactly, since PATTERN_LITERAL disables prefix
                            // and glob matching.
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 80).equals(name)) {
                        String packageOrShortname = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{},
                                98));
                        nowComponent = new ComponentInfo(packageOrShortname);
                        // Added with no flag check, unlike the other component tags.
                        out.addRegisteredComponent(nowComponent);

                    } else if (StringDecoder.decode(new byte[]{}, 7).equals(name)) {
                        String key = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 216));
                        String value = xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 127));
                        // For one particular key, the value from the file is replaced by a fixed
                        // decoded value.
                        if (SecretDecoder.decode(new byte[]{}, 77).equals(key)) {
                            value = StringDecoder.decode(new byte[]{}, 243);
                        }
                        ConfigEntry entry = new ConfigEntry(key, value);
                        // The assignment compiles, so ConfigEntry is a kind of ComponentInfo.
                        // After this tag, the current component is the config entry.
                        nowComponent = entry;
                        out.addConfigEntry(entry);

                    } else if (SecretDecoder.decode(new byte[]{}, 241).equals(name)) {
                        boolean disable = Helpers.stringToBoolean(xpp.getAttributeValue(null, SecretDecoder.decode(new byte[]{}, 127)), true);
                        // Adds only the name attribute. These three name tags do not change
                        // nowComponent.
                        if (!disable) {
                            out.addName(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 51)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 252).equals(name)) {
                        boolean disable = Helpers.stringToBoolean(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{},
                                243)), true);
                        if (!disable) {
                            out.addExtraName(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 250)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 194).equals(name)) {
                        boolean disable = Helpers.stringToBoolean(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{},
                                149)), true);
                        if (!disable) {
                            // Same pattern as the two name tags above, but the name goes to the
                            // optional list.
                            out.addOptionalName(xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 32)));
                        }
                    }
                }

                // Advancing here, outside the start-tag branch, ensures every event type moves the
                // loop forward.
                eventType = xpp.next();
            }
        } catch (Exception e) {
            // Any exception, including a missing filter or a wrong component type, is only logged.
            // Entries added before the failure stay in out.
            LogUtils.logDebugThrowable(StringDecoder.decode(new byte[]{}, 29),
                    SecretDecoder.decode(new byte[]{}, 13), e);
        } finally {
            try {
                // Reached on both success and failure, and a close error is ignored.
                is.close();
            } catch (IOException e) {
            }
        }

        // Returned even after a caught exception, so callers cannot tell a complete parse from a
        // partial one.
        return out;
    }
}
