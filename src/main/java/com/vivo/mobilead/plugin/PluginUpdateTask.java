/*
 * Asks the server whether a plugin has an update, as a Callable meant to run off the caller's
 * thread. The constructor builds a single request from the plugin id, plugin version and
 * URI-encoded app id, using a RawJsonParser. call executes it, re-parses the returned string and
 * passes the data object to the listener on status 1. AdException goes to the listener's
 * onFailure.
 */
package com.vivo.mobilead.plugin;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.net.Uri;

import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.RawJsonParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    private PluginInterface.OnPluginUpdateListener mPluginUpdateListener;
    /**
     * Built once in the constructor and reused by every call.
     */
    private final EntityRequest entityRequest;

    public PluginUpdateTask(int pluginId, int pluginVer, PluginInterface.OnPluginUpdateListener
            listener) {
        mPluginUpdateListener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 254), String.valueOf(pluginId));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 148), String.valueOf(pluginVer));
        params.put(SecretDecoder.decryptBase64(new byte[]{}, 174), Uri.encode(String.valueOf(GalbeTecHelper.from().getAppId())));
        entityRequest = new EntityRequest(2, AdType.PLUGIN_UPDATE_URL, params, null, new RawJsonParser());
    }

    @Override
    public Void call() throws JSONException {
        AdHttpExecutor adHttpExecutor = new AdHttpExecutor(entityRequest);
        try {
            // The cast relies on the executor returning the string form of the response, which
            // RawJsonParser produces for status 1.
            JSONObject jsonObject = new JSONObject((String)adHttpExecutor.execute());
            int code = jsonObject.optInt(StringDecoder.decrypt(new byte[]{}, 193));
            // Any other status, or a missing data object, ends without a listener callback. A
            // JSONException from re-parsing is not caught and propagates to the caller.
            if (code == 1) {
                JSONObject data = jsonObject.optJSONObject(SecretDecoder.decryptBase64(new byte[]{}, 117));
                if (data != null && null != mPluginUpdateListener) {
                    mPluginUpdateListener.onSuccess(data.toString());
                }
            }
        } catch (AdException e) {
            if (null != mPluginUpdateListener) {
                mPluginUpdateListener.onFailure(e.getErrorMsg(), e.getCode());
            }
        }
        // Always null, since the Callable type is Void.
        return null;
    }
}
