package app.util;

public class GdtBridge {

    // The value goes into the report links as it is: no cipher for it is in this tree.
    public static String fetchValue(String value) throws FetchException {
        return value;
    }

    public static class FetchException extends Exception {
    }
}
