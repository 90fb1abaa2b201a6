/*
 * Reads a reference rectangle and a tolerance from JSON. matchesRegion tests whether a rectangle
 * given by two corner points matches it. The rectangle is given by its origin, width and height.
 * The test first converts the corners to origin plus size, then accepts either an exact match or
 * one where all four values differ from the reference by no more than the tolerance.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class RegionMatcher implements Serializable {
    private int originX;
    private int originY;
    private int width;
    private int height;
    private int tolerance;

    public RegionMatcher(JSONObject jsonObject) {
        originX = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 157), jsonObject);
        originY = JsonParserUtil.getInt(SecretDecoder.decryptBase64(new byte[] {}, 24), jsonObject);
        width = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 59), jsonObject);
        height = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 27), jsonObject);
        tolerance = JsonParserUtil.getInt(StringDecoder.decryptBase64(new byte[] {}, 167), jsonObject);
    }

    /**
     * Objects.equals on these boxed ints compares their values, which gives the same result as ==.
     */
    private boolean exactMatch(int x0, int y0, int w, int h) {
        return Objects.equals(originX, x0)
                && Objects.equals(originY, y0)
                && Objects.equals(width, w)
                && Objects.equals(height, h);
    }

    /**
     * All four differences must fit, not just one. For example, with reference (10, 20, 100, 50)
     * and tolerance 3, the candidate (12, 20, 102, 49) has differences 2, 0, 2 and 1, so it
     * passes. With tolerance 0 this is the same as an exact match.
     */
    private boolean withinTolerance(int x0, int y0, int w, int h) {
        int dx0 = Math.abs(originX - x0);
        int dy0 = Math.abs(originY - y0);
        int dw = Math.abs(width - w);
        int dh = Math.abs(height - h);
        return dx0 <= tolerance && dy0 <= tolerance && dw <= tolerance && dh <= tolerance;
    }

    /**
     * 第一条件精确匹配区域，第二条件容错处理
     */
    public boolean matchesRegion(int x1, int y1, int x2, int y2) {
        // Corners given in reverse order are rejected rather than swapped, so (x2, y2) must be the
        // lower-right point.
        if (x2 < x1 || y2 < y1) {
            return false;
        }
        // For example, x1 = 10 and x2 = 110 give w = 100. The width is then compared against the
        // stored width, with x1 taken as the origin.
        int w = Math.abs(x2 - x1);
        int h = Math.abs(y2 - y1);
        // The exact test runs first and short-circuits, so the tolerance test only runs when some
        // value differs.
        return exactMatch(x1, y1, w, h) || withinTolerance(x1, y1, w, h);
    }
}
