/*
 * Checks two paths of a plugin update query. A PluginUpdateTask run through call() with no network
 * must report a failure code to its listener. A PluginUpdater whose pluginInterface is replaced by
 * a stub must tag the entity it hands to its c callback with the slot it was asked for. Each test
 * keeps its callback's argument in a one-element array, because the anonymous classes can only
 * write into an effectively final holder.
 */
package com.vivo.mobilead.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.galbetec.PluginUpdater;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.AdEntity;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginUpdateTaskTest {

    @Test
    public void anUpdateQueryWithoutNetworkReportsTheNetworkFailureCode() throws Exception {
        // Stays 0 if onFailure never runs, so the assertion also fails when the task reports
        // success or nothing at all.
        final int[] failure = new int[1];
        new PluginUpdateTask(6280, 1, new PluginInterface.OnPluginUpdateListener() {
            @Override
            public void onFailure(String message, int errorCode) {
                failure[0] = errorCode;
            }

            @Override
            public void onSuccess(String jsonData) {
            }
        }).call();
        // The assertion expects the listener to have run inside call(), with 40216 as the code for
        // a query made with no network.
        assertEquals(40216, failure[0]);
    }

    @Test
    public void anUpdateFoundForASlotIsTaggedWithThatSlot() {
        PluginUpdater updater = new PluginUpdater(RuntimeEnvironment.getApplication());
        // The stub answers every query at once with an empty JSON object, so the updater gets a
        // success without touching the network; downloadPlugin returns null and both report
        // methods do nothing.
        updater.pluginInterface = new PluginInterface() {
            @Override
            public File downloadPlugin(Context context, String url, String path, String signature, PluginDownloadListener listener) {
                return null;
            }

            @Override
            public void queryNetWorkUpdate(int slot, int type, OnPluginUpdateListener listener) {
                listener.onSuccess("{}");
            }

            @Override
            public void reportPlugin(String event, HashMap<String, String> params) {
            }

            @Override
            public void reportPlugin(Map<String, String> params) {
            }
        };
        final AdEntity[] found = new AdEntity[1];
        updater.a(7, new c() {
            @Override
            public void a(AdEntity entity) {
                found[0] = entity;
            }

            @Override
            public void onFailure(String message, int errorCode) {
            }
        });
        // If a(...) never delivers an entity, found[0] stays null and the test fails with a
        // NullPointerException rather than an assertion error.
        assertEquals(7, found[0].getSlot());
    }
}
