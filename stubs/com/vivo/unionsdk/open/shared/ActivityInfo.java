// Stand-in for the vivo union SDK's shared record of an activity and its lifecycle state.
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }
}
