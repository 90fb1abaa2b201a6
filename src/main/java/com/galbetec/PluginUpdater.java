package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.manager.base.LoadListener;
import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.Decoders.SecretDecoder;
import com.galbetec.Decoders.StringDecoder;

import java.io.File;

public class PluginUpdater implements LoadListener {

    public Application application;
    public PluginInterface pluginInterface;
    public volatile boolean querying;
    public volatile long lastQueryTime;

    public PluginUpdater(Application application) {
        this.application = application;
    }

    @Override
    public File a(Context context, final AdEntity entity, final b callback) {
        if (pluginInterface != null) {
            File downloadPlugin = pluginInterface.downloadPlugin(context, entity.filePath, entity.packageName, entity.label, new PluginDownloadListener() {

                final boolean exists = new File(entity.packageName).exists();

                @Override
                public void onDownloadComplete(File file) {
                    ReportManager2.getInstance().reportDownloadEvent(entity.type + "", entity.name, entity.priority + "", 1, "", entity.url, exists);
                    b loadCallback = callback;
                    if (loadCallback != null) {
                        loadCallback.a(entity);
                    }
                }

                @Override
                public void onDownloadStart(long downloaded, long total) {
                    b loadCallback = callback;
                    if (loadCallback != null) {
                        loadCallback.onDownloadStart(downloaded, total);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    b loadCallback = callback;
                    if (loadCallback != null) {
                        loadCallback.onError(code, message);
                    }
                    ReportManager2.getInstance().reportDownloadEvent(entity.type + "", entity.name, entity.priority + "", 0, message, entity.url, exists);
                }

                @Override
                public void onPaused() {
                    b loadCallback = callback;
                    if (loadCallback != null) {
                        loadCallback.onPaused();
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    b loadCallback = callback;
                    if (loadCallback != null) {
                        loadCallback.onProgressUpdate(progress);
                    }
                }
            });
            return downloadPlugin;
        }
        return null;
    }

    @Override
    public synchronized void a(int slot, final c result) {
        try {
            if (querying) {
                return;
            }
            querying = true;

            if (pluginInterface == null) {
                Object obj = PluginLoader.createPluginInterface(application);
                if (obj instanceof PluginInterface) {
                    pluginInterface = (PluginInterface) obj;
                } else {
                    VADLog.e(SecretDecoder.decryptBase64(new byte[]{}, 45), StringDecoder.decryptBase64(new byte[]{}, 183));
                    querying = false;
                    if (result != null) {
                        result.onFailure(SecretDecoder.decryptBase64(new byte[]{}, 114), -1);
                    }
                    return;
                }
            }

            pluginInterface.queryNetWorkUpdate(slot, 1, new PluginInterface.OnPluginUpdateListener() {
                @Override
                public void onFailure(String message, int errorCode) {
                    querying = false;
                    String errorInfo = SecretDecoder.decryptBase64(new byte[]{}, 102) + message +
                            StringDecoder.decryptBase64((new byte[]{}), 227) + errorCode;
                    VADLog.e(StringDecoder.decryptBase64(new byte[]{}, 12), errorInfo);
                    if (result != null) {
                        result.onFailure(message, errorCode);
                    }
                }

                @Override
                public void onSuccess(String jsonData) {
                    querying = false;
                    VADLog.d(SecretDecoder.decryptBase64(new byte[]{}, 119), jsonData);
                    if (!TextUtils.isEmpty(jsonData)) {
                        AdEntity entity = new AdEntity();
                        entity.setSlot(slot);
                        entity.parseFromJson(jsonData);
                        lastQueryTime = entity.getTimestamp();
                        if (result != null) {
                            result.a(entity);
                        }
                    }
                }
            });
        } catch (Exception e) {
            querying = false;
            VADLog.e(SecretDecoder.decryptBase64((new byte[]{}), 137), "", e);
        }
    }

    @Override
    public void a(AdEntity entity) {
    }

    public long getLastQueryTime() {
        return lastQueryTime;
    }
}
