package app.player;

import android.content.Context;

import app.ad.AdSlot;

public class PlayerHost {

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
