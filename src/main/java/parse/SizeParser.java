/*
 * Splits a size string at each run of non-digits and parses the first two pieces, so "640x480"
 * gives (640, 480).
 */
package parse;

import android.util.Pair;

public class SizeParser {

    public static Pair<Integer, Integer> parse(String size) {
        String[] parts = size.split("[^0-9]+");
        return new Pair<>(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }
}
