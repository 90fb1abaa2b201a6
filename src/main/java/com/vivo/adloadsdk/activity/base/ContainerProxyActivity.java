/*
 * On creation, reads a target class name from an intent extra and starts that activity with a copy
 * of the incoming intent. It logs a warning when the name is empty or no matching activity exists.
 * It finishes itself in every case, so it never stays on screen.
 */
package com.vivo.adloadsdk.activity.base;

import app.crypto.StringDecoder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;

/**
 * Host container: starts the module activity that ContainerLoader put in its extras, then closes.
 */
public class ContainerProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra's key is produced at runtime by StringDecoder rather than written as a
        // literal.
        String target = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 133));
        if (!TextUtils.isEmpty(target)) {
            // Copying the intent carries over its extras, data and flags. Only the target
            // component changes.
            Intent next = new Intent(getIntent());
            // The class name is resolved inside this app's own package, using this activity as the
            // context.
            next.setClassName(this, target);
            try {
                startActivity(next);
            } catch (ActivityNotFoundException e) {
                AdLog.warn(getClass().getSimpleName(), target, e);
            }
        } else {
            // With no target, the extras are logged so the malformed launch can be traced.
            AdLog.warn(getClass().getSimpleName(), String.valueOf(getIntent().getExtras()));
        }
        // Runs after every branch, including failures.
        finish();
    }
}
