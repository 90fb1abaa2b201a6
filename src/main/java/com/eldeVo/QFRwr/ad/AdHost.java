/*
 * Base for hosts that place ad views; getActivity returns AdManager's current activity, or null
 * once none is held.
 */
package com.eldeVo.QFRwr.ad;

import android.app.Activity;
import android.view.View;

public abstract class AdHost {

    public abstract void addADView(View view, String tag);

    public Activity getActivity() {
        return AdManager.obtainInstance().activity.get();
    }
}
