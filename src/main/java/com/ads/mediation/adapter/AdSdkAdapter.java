package com.ads.mediation.adapter;

import android.app.Activity;

import java.lang.ref.Reference;

// The ad screens of the mediated ad networks that are showing, kept so that the game can close them.
public class AdSdkAdapter {
    public static Reference<Activity> rewardActivity;
    public static Reference<Activity> ttVideoActivity;
    public static Reference<Activity> gdtVideoActivity;
    public static Reference<Activity> plaqueImageActivity;
}
