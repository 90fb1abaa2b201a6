package app.config2;

import android.app.Activity;

import com.fenrofen.WebPageActivity;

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

    // no agreement flag without the service (the agreement screen then takes its default)
    public int getAgreementFlag() {
        return -1;
    }

    // without the service's pages, the app's own agreement and privacy pages
    public void openUserAgreement(Activity activity, int companyIndex) {
        activity.startActivity(WebPageActivity.intent(activity, "", WebPageActivity.PAGE_AGREEMENT, ""));
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        activity.startActivity(WebPageActivity.intent(activity, "", WebPageActivity.PAGE_PRIVACY, ""));
    }

    public void openChildPrivacyRules(Activity activity, int companyIndex) {
        openPrivacyPolicy(activity, companyIndex);
    }
}
