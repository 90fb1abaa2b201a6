/*
 * Holds a time-seeded shared Random and a check that initializes the app context holder and always
 * returns false.
 */
package app.util;

import app.core.AppContextHolder;

import java.util.Random;

public class RandomUtil {

    public static final Random random = new Random(System.currentTimeMillis());
    
    public static boolean isAllowed() {
        AppContextHolder.getInstance().ensureInit();
        return false;
    }
}
