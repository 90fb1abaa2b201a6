package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.sdk.analytics.manager.AnalyticsManager;

// Shapes the app's events for the vendor agents: parameters with values only, the event names as the app gives them.
public final class AnalyticsDataMapper {
    private static Context context;

    public static void initialize(Context context) {
        AnalyticsDataMapper.context = context.getApplicationContext();
    }

    public static HashMap<String, Object> convertParams(Map<String, String> params) {
        return mapData(params);
    }

    public static String mapEventName(String eventId) {
        return eventId;
    }

    public static HashMap<String, Object> mapData(Map<String, ?> params) {
        HashMap<String, Object> data = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return data;
    }

    // a crash log was written: it goes to the providers' crash records
    public static void recordLog(String logType) {
        AnalyticsManager.getInstance().crashUpload(logType, new HashMap<String, Object>());
    }
}
