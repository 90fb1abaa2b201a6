// Stand-in for Unity's UnityPlayer (the game engine's view), which is not rebuilt here:
// a plain view, and messages to the game are printed instead of delivered.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.rgb(32, 48, 96));
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void destroy() {
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }
}
