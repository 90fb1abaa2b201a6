package com.galbetec;

import android.app.Application;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.Decoders.SecretDecoder;
import com.galbetec.Decoders.StringDecoder;
import com.galbetec.ad.AdInitializer;

import java.util.HashMap;
import java.util.Map;

public class ReportManager2 {
    public volatile static ReportManager2 instance;
    public HashMap<String, HashMap<String, String>> pendingReports = new HashMap<>();

    public static ReportManager2 getInstance() {
        if (instance == null) {
            synchronized (ReportManager2.class) {
                if (instance == null) {
                    instance = new ReportManager2();
                }
            }
        }
        return instance;
    }

    public void reportPluginStatus(Application application, String errorMessage, long startTime, int status, boolean immediate) {
        HashMap<String, String> params = new HashMap<>();

        AdEntity pluginEntity = LightApp.getInstance().getReadyPlugin();
        if (pluginEntity != null) {
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 105), String.valueOf(pluginEntity.type));
            params.put(StringDecoder.decryptBase64(new byte[]{}, 204), String.valueOf(pluginEntity.name));
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 101), String.valueOf(pluginEntity.priority));
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 52), String.valueOf(pluginEntity.url));
        }
        if (status == -1) {
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 223), errorMessage);
        }
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 0), String.valueOf(System.currentTimeMillis() - startTime));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 112), String.valueOf(status));

        if (immediate) {
            getInstance().sendReport(application, SecretDecoder.decryptBase64(new byte[]{}, 224), params);
        } else {
            getInstance().cacheReport(SecretDecoder.decryptBase64(new byte[]{}, 150), params);
        }
    }

    public void reportDownloadEvent(String pluginType, String pluginName, String priority, int status, String error, String url, boolean existed) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decryptBase64(new byte[]{}, 62), pluginType);
        params.put(StringDecoder.decryptBase64(new byte[]{}, 120), pluginName);
        params.put(StringDecoder.decryptBase64(new byte[]{}, 59), priority);
        params.put(StringDecoder.decryptBase64(new byte[]{}, 212), SecretDecoder.decryptBase64(new byte[]{}, 242));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 91), String.valueOf(status));
        if (status == 0) {
            params.put(StringDecoder.decryptBase64(new byte[]{}, 135), error);
        }
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 180), String.valueOf(url));
        params.put(StringDecoder.decryptBase64(new byte[]{}, 171), existed ? StringDecoder.decryptBase64(new byte[]{74}, 123) : StringDecoder.decryptBase64(new byte[]{23}, 39));
        getInstance().reportMap(params);
    }

    public void cacheReport(String event, HashMap<String, String> params) {
        pendingReports.put(event, params);
    }

    public void reportPluginState(Application application, boolean success, long startTime, int status, String error) {
        HashMap<String, String> params = new HashMap<>();

        AdEntity pluginEntity = LightApp.getInstance().getReadyPlugin();
        if (pluginEntity != null) {
            params.put(StringDecoder.decryptBase64(new byte[]{}, 30), String.valueOf(pluginEntity.type));
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 147), String.valueOf(pluginEntity.name));
            params.put(StringDecoder.decryptBase64(new byte[]{}, 175), String.valueOf(pluginEntity.priority));
        }
        params.put(StringDecoder.decryptBase64(new byte[]{}, 161), String.valueOf(status));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 157), success
                ? StringDecoder.decryptBase64(new byte[]{-90}, 151)
                : StringDecoder.decryptBase64(new byte[]{100}, 84));
        params.put(StringDecoder.decryptBase64(new byte[]{}, 226), String.valueOf(startTime));

        if (!success) {
            params.put(SecretDecoder.decryptBase64(new byte[]{}, 160), error);
        }

        // Failures in plugin mode are held back until the cache is flushed
        if (success || !PluginLoader.isPluginEnabled()) {
            getInstance().sendReport(application, StringDecoder.decryptBase64(new byte[]{}, 216), params);
        } else {
            getInstance().cacheReport(StringDecoder.decryptBase64(new byte[]{}, 121), params);
        }
    }

    public void flushCachedReports(Application application) {
        try {
            if (!pendingReports.isEmpty()) {
                PluginInterface plugin = (PluginInterface) PluginLoader.createPluginInterface(application);
                for (String event : pendingReports.keySet()) {
                    if (plugin != null) {
                        plugin.reportPlugin(event, pendingReports.get(event));
                    }
                }
                pendingReports.clear();
            }
        } catch (Exception ignored) {
        }
    }

    public void reportMap(Map<String, String> params) {
        try {
            Application application = AdInitializer.getInstance().getApplication2();
            if (application != null) {
                PluginInterface plugin = (PluginInterface) PluginLoader.createPluginInterface(application);
                if (plugin != null) {
                    plugin.reportPlugin(params);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void sendReport(Application application, String event, HashMap<String, String> params) {
        try {
            PluginInterface plugin = (PluginInterface) PluginLoader.createPluginInterface(application);
            if (plugin != null) {
                plugin.reportPlugin(event, params);
            }
        } catch (Exception ignored) {
        }
    }
}
