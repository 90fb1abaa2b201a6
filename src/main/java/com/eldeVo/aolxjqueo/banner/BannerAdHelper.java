/*
 * Inserts a colored strip below a chosen container in the top activity's content view, then asks
 * AdManager to open an ad. initWithBottomMargin or initBanner records the margin and probes for
 * three view classes and a single-ad mode, storing the results in static flags. It then posts
 * showBannerFor to the main thread, and checkContentView posts a depth-first scan of
 * android.R.id.content that hands the first matching view to a callback. The callback shrinks the
 * match with a bottom margin, builds a TextView of the same height, adds it to the match's parent,
 * and opens an ad only when that add succeeds. All state is static and shared, and once
 * targetFound is set no later scan reports anything.
 */
package com.eldeVo.aolxjqueo.banner;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eldeVo.dispatch.AdManager;

import app.util3.LogUtils;

import app.events.SdkCore;

import app.config4.AdConfigManager;

public class BannerAdHelper {
    /**
     * Main-looper handler, so initBanner's follow-up view work runs on the UI thread even when
     * initBanner is called from another thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by initBanner from classExists, and each one enables one matching rule in scanViewTree.
     * The primary flag takes precedence over singleAdMode, and the secondary flag takes precedence
     * over the tertiary one.
     */
    public static boolean hasPrimaryViewClass = false;
    public static boolean hasSecondaryViewClass = false;
    public static boolean hasTertiaryViewClass = false;
    /**
     * Only ever set to true, by initBanner, when Analytics.tracker is non-null and AdManager
     * reports isSingleHJ. It is consulted only when hasPrimaryViewClass is false.
     */
    public static boolean singleAdMode = false;

    /**
     * Latch for the whole process: scanViewTree sets it on its first match and returns at once on
     * every later call, so at most one callback fires across all scans while it stays true.
     */
    public static boolean targetFound = false;
    /**
     * Checked only by initWithBottomMargin. initBanner sets it before probing, so a direct
     * initBanner call can still run again.
     */
    public static boolean initialized = false;
    /**
     * Margin in dp, converted by dpToPx in applyBottomMargin. The same pixel value also becomes
     * the banner height.
     */
    public static int bottomMarginDp = 0;

    public static final String decoded181 = StringDecoder.decode(new byte[]{},
            181);
    public static final String decoded32 = StringDecoder.decode(new byte[]{}, 32);
    public static final String decoded126 = SecretDecoder.decryptBase64(new byte[]{}, 126);
    public static final String decoded218 = StringDecoder.decode(new byte[]{}, 218);
    public static final String decoded186 = SecretDecoder.decryptBase64(new byte[]{}, 186);
    public static final String decoded93 = SecretDecoder.decryptBase64(new byte[]{}, 93);

    public static final String decoded1 = SecretDecoder.decryptBase64(new byte[]{}, 1);

    /**
     * Reports whether a class can be loaded by name. A ClassNotFoundException is logged and turned
     * into false, but other loading errors are not caught here.
     */
    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 222), SecretDecoder.decryptBase64(new byte[]{},53) + e);
            return false;
        }
    }

    // Walks the view tree until a known container class is found, then reports it once.
    public static void scanViewTree(View root, GroupCallback callback) {
        // A null root ends only this branch, and the sibling branches in the caller's loop still
        // run.
        if (root == null) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 94), SecretDecoder.decryptBase64(new byte[]{},191));
            return;
        }
        // Once a match has been reported, every further call returns here without work, including
        // the remaining siblings in the loop below.
        if (targetFound) {
            return;
        }

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 60), SecretDecoder.decryptBase64(new byte[]{},138) + targetFound);

        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            int childCount = vg.getChildCount();
            String className = vg.getClass().getName();

            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 4), SecretDecoder.decryptBase64(new byte[]{}, 110) + className + SecretDecoder.decryptBase64(new byte[]{}, 141) + childCount);

            // Group rules are tested before recursing, so the outermost matching container wins
            // over any nested match. The primary rule fully shadows the single-ad rule whenever
            // hasPrimaryViewClass is true.
            if (hasPrimaryViewClass) {
                if (SecretDecoder.decryptBase64(new byte[]{}, 78).equals(className)) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 226));
                    targetFound = true;
                    callback.onGroupFound(vg, true);
                    return;
                }
            } else if (singleAdMode) {
                if (SecretDecoder.decryptBase64(new byte[]{}, 231).equals(className) ||
                        SecretDecoder.decryptBase64(new byte[]{}, 207).equals(className)) {
                    LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 128), SecretDecoder.decryptBase64(new byte[]{}, 113));
                    targetFound = true;
                    callback.onGroupFound(vg, true);
                    return;
                }
            }

            // Depth-first, in child order. Children of a matched group are never visited because
            // of the returns above.
            for (int i = 0; i < childCount; i++) {
                scanViewTree(vg.getChildAt(i), callback);
            }
        } else {
            String className = root.getClass().getName();
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 212), SecretDecoder.decryptBase64(new byte[]{}, 12) + className);

            // Leaf rules report the leaf's parent rather than the leaf, with false as the second
            // argument. The cast requires that parent to be a ViewGroup.
            if (hasSecondaryViewClass) {
                if (StringDecoder.decode(new byte[]{}, 5).equals(className)) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 197), SecretDecoder.decryptBase64(new byte[]{}, 3));
                    targetFound = true;
                    callback.onGroupFound((ViewGroup) root.getParent(), false);
                }
            } else if (hasTertiaryViewClass) {
                if (StringDecoder.decode(new byte[]{}, 73).equals(className)) {
                    LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 176));
                    targetFound = true;
                    callback.onGroupFound((ViewGroup) root.getParent(), false);
                }
            }
        }
    }

    /**
     * Receives the container to decorate. The flag is true for a group matched directly and false
     * for a leaf's parent.
     */
    public interface GroupCallback {
        void onGroupFound(ViewGroup groupView, boolean isAdiMode);
    }

    /**
     * Requires a non-null activity. The scan is posted to the content view's queue rather than run
     * at once, so it executes later on the UI thread.
     */
    public static void checkContentView(final Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 83));
            return;
        }
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 76) + content.getClass());
        content.post(new Runnable() {
            @Override
            public void run() {
                scanViews(content, new GroupCallback() {
                    @Override
                    public void onGroupFound(ViewGroup groupView, boolean isAdiMode) {
                        // A matched leaf with no parent arrives here as null and is dropped.
                        // Because targetFound is already set, nothing is placed for this scan or
                        // any later one.
                        if (groupView == null) {
                            return;
                        }
                        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 226), SecretDecoder.decryptBase64(new byte[]{}, 112) + groupView.getClass());
                        boolean applied = placeBanner(groupView, activity);
                        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 248), SecretDecoder.decryptBase64(new byte[]{}, 177) + applied);
                        // The ad is opened only when the banner was actually added to a parent.
                        if (applied) {
                            AdManager.getInstance().openAd(SecretDecoder.decryptBase64(new byte[]{}, 218));
                        }
                    }
                });
            }
        });
    }

    public static boolean placeBanner(View targetView, Activity activity) {
        return applyBottomMargin(targetView, activity);
    }

    /**
     * Requires the target's layout params to be MarginLayoutParams, otherwise the cast throws. The
     * margin is applied before the banner is attached and is kept even when addBannerToParent
     * returns false.
     */
    public static boolean applyBottomMargin(View targetView, Activity activity) {
        if (targetView == null) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 65), SecretDecoder.decryptBase64(new byte[]{}, 130));
            return false;
        }

        // With bottomMarginDp 50 on a density-2.75 screen, dpToPx gives (int)(137.5 + 0.5) = 138
        // px, which is used for both the margin and the banner height.
        int marginPx = dpToPx(activity, bottomMarginDp);
        LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 3) + marginPx);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        layoutParams.bottomMargin = marginPx;
        targetView.setLayoutParams(layoutParams);
        targetView.invalidate();

        // Width is the target's current layout width, which is 0 if the target has not been laid
        // out yet.
        TextView bannerView = createBannerView(activity, targetView.getWidth(), marginPx);
        return addBannerToParent(targetView.getParent(), bannerView);
    }

    public static void scanViews(View root, GroupCallback callback) {
        scanViewTree(root, callback);
    }

    /**
     * Builds a plain TextView of the given pixel size, with its background taken from a remote
     * config string. A null or empty value, or one that Color.parseColor rejects, falls back to
     * the fixed opaque color 0xFFE6E4E4.
     */
    @NonNull
    public static TextView createBannerView(Activity activity, int widthPx, int heightPx) {
        int bgColor;
        String configuredColor = AdConfigManager.getInstance()
                .getRemoteString(SecretDecoder.decryptBase64(new byte[]{}, 191));

        if (!TextUtils.isEmpty(configuredColor)) {
            // A fixed prefix is added when the configured value does not already start with it, so
            // the stored value may be given with or without it.
            String colorStr = configuredColor.startsWith(StringDecoder.decode(new byte[]{}, 168)) ? configuredColor : StringDecoder.decode(new byte[]{}, 241) + configuredColor;
            try {
                bgColor = Color.parseColor(colorStr);
            } catch (Exception e) {
                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 221), SecretDecoder.decryptBase64(new byte[]{}, 168) + e);
                bgColor = 0xFFE6E4E4;
            }
        } else {
            bgColor = 0xFFE6E4E4;
        }

        TextView bannerView = new TextView(activity);
        bannerView.setBackgroundColor(bgColor);
        bannerView.setWidth(widthPx);
        bannerView.setHeight(heightPx);
        return bannerView;
    }

    /**
     * Chooses layout params from the parent's concrete type, checked in order: an exact class-name
     * match first, then FrameLayout, ConstraintLayout and LinearLayout subclasses. Any other
     * parent, or one that is not a ViewGroup, returns false and nothing is added.
     */
    public static boolean addBannerToParent(ViewParent parent, TextView bannerView) {
        if (parent == null) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 45));
            return false;
        }

        SecretDecoder.decryptBase64(new byte[]{}, 232);
        ViewGroup.LayoutParams lp = null;
        String parentClass = parent.getClass().getName();

        // This test uses equals on the class name, so it matches only that exact class and not its
        // subclasses. It gets the same FrameLayout params as the next branch.
        if (SecretDecoder.decryptBase64(new byte[]{}, 73).equals(parentClass)) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 215), SecretDecoder.decryptBase64(new byte[]{}, 52));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = 81;
            lp = flp;
        } else if (parent instanceof FrameLayout) {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 108), SecretDecoder.decryptBase64(new byte[]{},108));
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = 81;
            lp = flp;
        } else if (parent instanceof ConstraintLayout) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 72), SecretDecoder.decryptBase64(new byte[]{},94));
            ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the bottom edge is constrained, which pins the banner to the parent's bottom.
            clp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp = clp;
        } else if (parent instanceof LinearLayout) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 153), SecretDecoder.decryptBase64(new byte[]{}, 63));
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.BOTTOM;
            lp = llp;
        } else {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 22), SecretDecoder.decryptBase64(new byte[]{}, 101));
        }

        if (lp == null) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 166), SecretDecoder.decryptBase64(new byte[]{}, 130));
            return false;
        }

        // A ViewParent is not necessarily a ViewGroup, so this is checked before calling addView.
        if (parent instanceof ViewGroup) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{},135), StringDecoder.decode(new byte[]{}, 243));
            ((ViewGroup) parent).addView(bannerView, lp);
            return true;
        } else {
            LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 192), SecretDecoder.decryptBase64(new byte[]{}, 85));
            return false;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 1.75 gives (int)(17.5 + 0.5) = 18.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * Uses SdkCore's top activity, and a null result is caught by initBanner's guard. After
     * initBanner has set initialized, further calls here are ignored.
     */
    public static void initWithBottomMargin(int marginDp) {
        if (initialized) {
            return;
        }
        Activity activity = SdkCore.getInstance().getTopActivity();
        initBanner(activity, marginDp);
    }

    public static void initBanner(final Activity activity, int marginDp) {
        // This early return leaves the flags and initialized untouched, so a later call can retry.
        if (activity == null || activity.getResources() == null) {
            LogUtils.logWithStack(SecretDecoder.decryptBase64(new byte[]{}, 203), SecretDecoder.decryptBase64(new byte[]{}, 62));
            return;
        }

        // Set before the probes and the posted work, so it marks that initialization started, not
        // that a banner was placed.
        initialized = true;
        bottomMarginDp = marginDp;

        hasPrimaryViewClass = classExists(SecretDecoder.decryptBase64(new byte[]{}, 88));
        hasSecondaryViewClass = classExists(StringDecoder.decode(new byte[]{}, 141));
        hasTertiaryViewClass = classExists(StringDecoder.decode(new byte[]{}, 190));

        boolean hjAdsEnabled = AdManager.getInstance().isSingleHJ();
        if (Analytics.tracker != null && hjAdsEnabled) {
            singleAdMode = true;
        }

        LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 185), SecretDecoder.decryptBase64(new byte[]{}, 140) + hasPrimaryViewClass
                + StringDecoder.decode(new byte[]{}, 248) + hasSecondaryViewClass
                + StringDecoder.decode(new byte[]{}, 217) + singleAdMode
                + SecretDecoder.decryptBase64(new byte[]{}, 155) + hasTertiaryViewClass);

        // Defers the view-tree work to the main thread. checkContentView then posts the scan once
        // more through the content view.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showBannerFor(activity);
            }
        });
    }

    public static void showBannerFor(Activity activity) {
        checkContentView(activity);
    }
}
