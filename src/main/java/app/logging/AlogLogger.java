/*
 * Declares a logging service interface. The interface carries an ATSApi name, and each method
 * carries its own ATSMethod number. It covers setup from a JSON config or a string config with a
 * prefix, level and prefix changes, logging at several levels (some with a Throwable), flushing,
 * releasing and closing.
 */
package app.logging;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import org.json.JSONObject;

/**
 * Each ATSMethod number below is distinct, so changing one alters the identifier its method
 * carries.
 */
@ATSApi("alog")
public interface AlogLogger {

    @ATSMethod(1)
    void init(Context context, JSONObject config);

    @ATSMethod(3)
    void release();

    @ATSMethod(4)
    void setLevel(int level);

    @ATSMethod(5)
    void initWithConfig(Context context, String config, String prefix);

    @ATSMethod(6)
    void setPrefix(String prefix);

    @ATSMethod(7)
    void flush();

    @ATSMethod(8)
    void logEvent(String tag, String message);

    @ATSMethod(9)
    void logDebug(String tag, String message);

    @ATSMethod(10)
    void logSummary(String tag, String message);

    @ATSMethod(11)
    void logInfo(String tag, String message);

    @ATSMethod(13)
    void logEventError(String tag, String message, Throwable throwable);

    @ATSMethod(14)
    void logWarn(String tag, String message);

    @ATSMethod(15)
    void logErrorDetail(String tag, String message, Throwable throwable);

    /**
     * Unlike the two three-argument error variants, this one takes no message text.
     */
    @ATSMethod(16)
    void logError(String tag, Throwable throwable);

    @ATSMethod(17)
    void close();
}
