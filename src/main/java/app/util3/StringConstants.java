/*
 * Holds string constants for the package. Ten of them are produced once, at class load, by running
 * byte arrays through decodeBytes and building a String from the result; three are plain key
 * names.
 */
package app.util3;

public class StringConstants {
    public static final String stringConstant0 = new String(decodeBytes(new byte[]{}, 0));
    public static final String stringConstant1 = new String(decodeBytes(new byte[]{}, 38));
    public static final String stringConstant2 = new String(decodeBytes(new byte[]{}, 159));
    public static final String stringConstant3 = new String(decodeBytes(new byte[]{}, 132));
    public static final String stringConstant4 = new String(decodeBytes(new byte[]{}, 112));
    public static final String stringConstant5 = new String(decodeBytes(new byte[]{}, 112));
    public static final String stringConstant6 = new String(decodeBytes(new byte[]{}, 46));
    public static final String stringConstant7 = new String(decodeBytes(new byte[]{}, 143));
    public static final String stringConstant8 = new String(decodeBytes(new byte[]{}, 84));
    public static final String stringConstant9 = new String(decodeBytes(new byte[]{}, 90));
    public static final String adgroupIdKey = "adgroup_id";
    public static final String creativeIdKey = "creative_id";
    public static final String campaignIdKey = "campaign_id";

    // XORs each byte with its predecessor (in place), then the first byte with the key
    public static byte[] decodeBytes(byte[] input, Integer key) {
        // Walking from the end means each byte is XORed with the unchanged value of its
        // predecessor, e.g. {5, 7, 1} with key 3 becomes {6, 2, 6}; the array passed in is
        // modified and returned.
        for (int i = input.length - 1; i > 0; i--) {
            input[i] = (byte) (input[i] ^ input[i - 1]);
        }
        if (input.length > 0) {
            input[0] = (byte) (input[0] ^ key.byteValue());
        }
        return input;
    }
}
