package app.util;

public class PreferenceStore2 {

    public interface Callback {
    }
}
