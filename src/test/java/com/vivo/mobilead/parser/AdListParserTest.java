/*
 * Checks that AdListParser rejects responses that carry no ad list by throwing AdException: a null
 * response, and objects holding only a code under the empty key.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.vivo.mobilead.net.AdException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdListParserTest {

    @Test
    public void responsesWithoutAnAdListFailWithAnAdException() {
        AdListParser parser = new AdListParser(5, 43);
        // A null response must fail as AdException, not as a NullPointerException.
        assertThrows(AdException.class, () -> parser.parseResponse(null));
        // the hidden keys are all the empty key: code 1 there, but no item array under it
        assertThrows(AdException.class, () -> parser.parseResponse(new JSONObject().put("", 1)));
        // A different code under the same key is refused too, so the refusal does not depend on
        // the code being 1.
        assertThrows(AdException.class, () -> parser.parseResponse(new JSONObject().put("", 20240401)));
    }
}
