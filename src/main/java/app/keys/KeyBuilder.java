/*
 * Joins a cookie and an ad slot's id with an underscore; cookie "abc" and id 7 give "abc_7".
 */
package app.keys;

import app.ads.AdSlot;

public class KeyBuilder {
    public static String buildKey(String cookie, AdSlot slot){
        StringBuilder sb = new StringBuilder();
        sb.append(cookie);
        sb.append("_");
        sb.append(slot.getId());

        return sb.toString();
    }
}
