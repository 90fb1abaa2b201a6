/*
 * Shows an ad information dialog inside its own activity. launch packs the ad, the source and the
 * tab into an intent. onCreate unpacks them, opens the dialog at that tab, and ties the activity's
 * life to the dialog: the activity finishes when the dialog is dismissed, or at once when no ad
 * arrived.
 */
package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.model.AdData;

public class PrivacyPermissionActivity extends Activity {
    private static final String EXTRA_AD = "ad";
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_TAB = "tab";

    public static void launch(Context context, AdData adData, String source, int tab) {
        Intent intent = new Intent(context, PrivacyPermissionActivity.class);
        intent.putExtra(EXTRA_AD, adData);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_TAB, tab);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK or Android
        // throws; an activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdData adData = (AdData) getIntent().getSerializableExtra(EXTRA_AD);
        // A missing ad closes the activity at once, so no empty screen stays up.
        if (adData == null) {
            finish();
            return;
        }
        AdInfoDialog dialog = new AdInfoDialog(this, adData, getIntent().getStringExtra(EXTRA_SOURCE));
        dialog.setCallback(new AdInfoDialog.Callback2() {
            @Override
            public void onShow() {
            }

            @Override
            public void dismiss() {
                finish();
            }
        });
        // The tab defaults to 0 when the extra is absent.
        dialog.showTab(getIntent().getIntExtra(EXTRA_TAB, 0));
    }
}
