package app.config2;

// The publisher's compliance config (the age-tip level and its text) comes from a service that is not in this
// tree: without it there is no age tip (level 0) and no text of its own.
public class RemoteConfig {
    private static RemoteConfig instance;

    public interface ResultCallback {
        void onResult(int result);
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public int getPrivacyMode() {
        return 0;
    }

    public String getPrivacyText() {
        return "";
    }

    public int getVersion() {
        return 0;
    }

    public boolean hasJson() {
        return false;
    }
}
