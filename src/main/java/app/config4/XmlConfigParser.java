/*
 * Parses an XML configuration string with a pull parser into public fields: item lists grouped by
 * section tag, a settings map, and keyword and name lists. A section start tag opens a new list
 * and makes it the current list. An item start tag builds a ConfigItem from its attributes, and
 * the matching item end tag appends it to the current list. A call with the same string as the
 * previous call returns at once and keeps the earlier results. Parse errors are only printed, so
 * fields keep whatever was gathered before the failure.
 */
package app.config4;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {
    /**
     * Each item list field stays null unless its section tag appears in the last parsed XML, and
     * it is replaced by a new list each time that tag occurs.
     */
    public ArrayList<ConfigItem> banners;
    public ArrayList<ConfigItem> feeds;
    public String lastXml;
    public ArrayList<ConfigItem> interstitials;
    /**
     * Unlike the list fields, keywords and names are final and are cleared at the start of each
     * new parse rather than replaced.
     */
    public final ArrayList<String> keywords = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    public ArrayList<ConfigItem> popups;
    public ArrayList<ConfigItem> splashes;
    /**
     * Null unless the parsed XML has a settings section; maps each child tag name to its text, and
     * a repeated child name keeps the later text.
     */
    public HashMap<String, String> settings;

    public void parse(String xml) {
        // lastXml is recorded even after a failed parse, so repeating a string that failed does
        // not parse it again.
        if (lastXml != null && lastXml.equals(xml)) {
            return;
        }

        // Everything is reset first, so a section missing from the new XML reads as null instead
        // of keeping the previous document's data.
        banners = null;
        popups = null;
        splashes = null;
        feeds = null;
        interstitials = null;
        settings = null;
        keywords.clear();
        names.clear();
        // current and item persist across sections: item end tags append to whichever list was
        // opened last.
        ArrayList<ConfigItem> current = null;
        ConfigItem item = null;
        String text;

        XmlPullParser parser = Xml.newPullParser();
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(is, SecretDecoder.decryptBase64(new byte[]{}, 108));
            int event = parser.getEventType();
            boolean isSettings = false;
            while (true) {
                if (event == XmlPullParser.END_DOCUMENT)
                    break;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        text = parser.getName();
                        if (SecretDecoder.decryptBase64(new byte[]{}, 170).equals(text)) {
                            // A repeated section tag opens a fresh list, so the field keeps only
                            // the items from the last occurrence of that tag.
                            current = new ArrayList<>();
                            banners = current;
                        } else if (SecretDecoder.decryptBase64(new byte[]{}, 151).equals(text)) {
                            current = new ArrayList<>();
                            popups = current;
                        } else if (SecretDecoder.decryptBase64(new byte[]{}, 150).equals(text)) {
                            current = new ArrayList<>();
                            splashes = current;
                        } else if (StringDecoder.decryptBase64(new byte[]{}, 86).equals(text)) {
                            current = new ArrayList<>();
                            feeds = current;
                        } else if (StringDecoder.decryptBase64(new byte[]{}, 211).equals(text)) {
                            current = new ArrayList<>();
                            interstitials = current;
                        } else if (StringDecoder.decryptBase64(new byte[]{}, 61).equals(text)) {
                            // Attributes are copied into a map here, but the item joins a list
                            // only when its end tag is reached.
                            HashMap<String, String> map = new HashMap<>();
                            for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                                map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            item = new ConfigItem(map);
                        } else if (StringDecoder.decryptBase64(new byte[]{}, 91).equals(text)) {
                            // While isSettings is true, any start tag not matched by an earlier
                            // branch is stored as a setting; nextText reads its text and moves the
                            // parser to that child's end tag.
                            isSettings = true;
                            settings = new HashMap<>();
                        } else if (isSettings) {
                            settings.put(text, parser.nextText());
                        } else if (SecretDecoder.decryptBase64(new byte[]{}, 136).equals(text)) {
                            text = parser.nextText();
                            if (text.length() > 0) {
                                // split takes a regular expression, and empty text is skipped so
                                // no empty keyword is added.
                                String[] array = text.split(SecretDecoder.decryptBase64(new byte[]{}, 232));
                                if (array.length > 0) {
                                    Collections.addAll(keywords, array);
                                }
                            }
                        } else if (SecretDecoder.decryptBase64(new byte[]{}, 21).equals(text)) {
                            // The attribute is read without a namespace; a tag lacking it adds
                            // nothing.
                            text = parser.getAttributeValue(null, SecretDecoder.decryptBase64(new byte[]{}, 21));
                            if (text != null) {
                                names.add(text);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        text = parser.getName();
                        if (SecretDecoder.decryptBase64(new byte[]{}, 173).equals(text)) {
                            if (current != null) {
                                // Appends the most recently built item, and drops it if no section
                                // list has been opened yet.
                                current.add(item);
                            }
                        } else if (SecretDecoder.decryptBase64(new byte[]{}, 139).equals(text)) {
                            // Leaving the settings section stops later unknown tags from being
                            // captured as settings.
                            isSettings = false;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        lastXml = xml;
    }
}
