/*
 * Reads stored values from the app's private shared preferences on each request and, for URLs that
 * AdValidator accepts as a known host with both required values set, builds a JSON payload with
 * them, scenes, the platform and the package name, then gets the app's reporter; other requests
 * continue down the chain unchanged.
 */
package app.network;

import app.core.AppContextHolder;
import app.http.Request;
import app.http.Response;
import app.util.AdValidator;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class StatsInterceptor implements Interceptor {

    public SharedPreferences prefs;

    @Override
    public Response intercept(Chain chain) throws Exception {
        Context context = AppContextHolder.getInstance().getContext();

        Request request = chain.request();

        prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // -1 marks the first two values and scenes as unset, while extraValue defaults to 0.
        int primaryValue = prefs.getInt("", -1);
        int secondaryValue = prefs.getInt("", -1);
        int extraValue = prefs.getInt("", 0);
        int scenes = prefs.getInt("scenes", -1);
        if (AdValidator.isKnownHost(request.getUrl()) && primaryValue != -1 && secondaryValue != -1) {
            JSONObject object = new JSONObject();
            object.put("", secondaryValue);
            object.put("", primaryValue);
            object.put("scenes", scenes);
            object.put("", extraValue);
            object.put("", "android");
            object.put("c_pkgname", context.getPackageName());
            AppContextHolder.getInstance().getReporter();
            throw null;
        }

        return chain.proceed(request);
    }
}
