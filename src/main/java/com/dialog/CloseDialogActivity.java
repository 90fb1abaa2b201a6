/*
 * Shows a centered, full-width dialog activity that closes only through its close button, because
 * back presses are swallowed.
 */
package com.dialog;

import res.LayoutIds;
import res.ViewIds;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.config4.AdConfigManager;

public class CloseDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the close button finishes the activity.
        if (v.getId() == ViewIds.closeButton) {
            finish();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // API level 26 skips the orientation request.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(AdConfigManager.getInstance().getAdLevel());
        }
        // Runs before super.onCreate and setContentView, so the fullscreen settings are applied
        // before content is attached.
        AdConfigManager.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialogLayout);
        findViewById(ViewIds.closeButton).setOnClickListener(this);
        // The window layout is set after the content, with full width, wrapped height and centered
        // placement.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Left empty, so the back key never closes the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so touches reaching the activity are never consumed here.
        return false;
    }
}
