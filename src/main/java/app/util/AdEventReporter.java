package app.util;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import app.core.AppContextHolder;

public class AdEventReporter {

    public static void reportAdEvent(long adId, int showType, String tag, app.report.AdEvent eventData) {
        app.report.AdRequest request = new app.report.AdRequest(2020002)
                .setAdId(adId)
                .setType(showType);
        request.setEvent(eventData);
        request.setParams(new app.report.ReportCallback()
                .putString(SecretDecoder.decryptBase64(new byte[]{}, 84), tag));
        app.report.EventReporter.report(request);
    }

    public static void reportAdEventWithParam(long adId, String tag, app.report.AdEvent eventData, int extraParam) {
        app.report.AdRequest request = new app.report.AdRequest(2020009).setAdId(adId);
        request.setEvent(eventData);
        request.setParams(new app.report.ReportCallback()
                .putString(StringDecoder.decode(new byte[]{-102, -17}, 236), tag)
                .putInt(SecretDecoder.decryptBase64(new byte[]{}, 251), extraParam));
        app.report.EventReporter.report(request);
    }

    public static void reportEventSync(long adId, int code, String tag, app.report.AdEvent eventData) {
        new app.report.AdRequest(2020001)
                .setAdId(adId)
                .setType(code)
                .setEvent(eventData);
        AppContextHolder.getInstance().prepare();
        throw null;
    }
}
