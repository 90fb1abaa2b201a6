package app.ias;

import app.util3.MmkvStore;

public class IasExpHelper {
    private static final IasExpHelper instance = new IasExpHelper();

    public static IasExpHelper getInstance() {
        return instance;
    }

    // The experiment stored under this key is on for the given scene.
    public boolean isHostAllowed(String key, int scene) {
        return MmkvStore.getInt(key, 0) == scene;
    }
}
