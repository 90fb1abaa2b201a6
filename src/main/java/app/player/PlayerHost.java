/*
 * Carries player settings in public fields: a touch mode, JSON parameters, a default state, a
 * disallow-parent flag and two Controller references, each read back through a plain getter.
 * Nothing inside the class assigns these fields, so callers set them directly. Until then the
 * objects are null, the ints are 0 and the flag is false.
 */
package app.player;

import android.content.Context;

import app.ads.AdSlot;

import org.json.JSONObject;

public class PlayerHost {

    public int touchMode;
    public JSONObject params;
    public int defaultState;
    public boolean disallowParent;
    /**
     * Kept apart from defaultController; each getter returns its own field as assigned, with no
     * fallback from one to the other.
     */
    public Controller delayController;
    public Controller defaultController;

    public int getTouchMode() {
        return touchMode;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getDefaultState() {
        return defaultState;
    }

    public boolean shouldDisallowParent() {
        return disallowParent;
    }

    public Controller getDelayController() {
        return delayController;
    }

    public Controller getDefaultController() {
        return defaultController;
    }

    public boolean isReady() {
        throw null;
    }

    public ViewListener getViewListener() {
        throw null;
    }

    public AdSlot getSettings() {
        throw null;
    }

    public FileLoader getLoader() {
        throw null;
    }

    public void setVolume(int value) {
        throw null;
    }

    public int getPosition() {
        throw null;
    }

    public int getBufferSize() {
        throw null;
    }

    public BufferedController getBufferedController() {
        throw null;
    }

    public Controller getController() {
        throw null;
    }

    public Context getContext() {
        throw null;
    }

    public String getSourceUrl() {
        throw null;
    }
}
