package app.util;

public class GdtBridge {

    // The bid value goes into report links as it is: the ad SDK's cipher for it is not in this tree.
    public static String fetchValue(String value) throws FetchException {
        return value;
    }

    public static class FetchException extends Exception {
    }
}
