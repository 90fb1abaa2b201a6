package app.reward;

import app.core.AppContextHolder;
import app.util.ActivityNames;

import android.content.Context;
import android.content.Intent;

public class RewardChecker {

    // Full-screen ads play in the ad SDK's portrait activity, which the app has to declare.
    public static boolean isReady() {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent().setClassName(context, ActivityNames.getPortraitActivityName());
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
