package analytics;

import android.content.Context;

import java.util.Map;

public class Analytics {
    public static Tracker tracker;

    public interface Tracker {
        void track(Context context, String event, Map<String, String> params);
    }
}
