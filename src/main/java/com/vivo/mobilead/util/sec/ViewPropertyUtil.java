/*
 * Measures how a view is really shown on screen by walking up its chain of ViewGroup ancestors:
 * the product of the scale factors, the lowest alpha, the smallest width and height, the nearest
 * visibility that is not VISIBLE, and the later siblings whose screen rectangles overlap it.
 * buildViewJson packs some of these figures into JSON. applyClickPriority compares them with
 * thresholds in the ad's remote strategy and records one matching rule on the click.
 * buildClickInfo fills an AdClickInfo from touch data and from component info that the clicked
 * views expose, then calls applyClickPriority as its last step, because that method reads the
 * closeRect, closeRects, visibleRect and touch-up fields set here. Every method is static and the
 * class has no fields, so calls share no state beyond the AdClickInfo passed between them.
 */
package com.vivo.mobilead.util.sec;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.ad.dialog.AnimationView;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItemConfig;
import com.vivo.ad.model.AdResource;
import com.vivo.ad.model.AdRule;
import com.vivo.ad.model.AdRuleSet;
import com.vivo.ad.model.AdSettings;
import com.vivo.ad.model.FrequencyConfig;
import com.vivo.ad.model.FrequencyRule;
import com.vivo.ad.model.RemoteAdConfig;
import com.vivo.ad.widget.base.OverlayView;
import com.vivo.mobilead.config.PriorityExemptLayout;
import com.vivo.mobilead.config.PriorityExemptView;
import com.vivo.mobilead.dialog.ClickInfoProvider;
import com.vivo.mobilead.dialog.CloseCompntInfosProvider;
import com.vivo.mobilead.dialog.ViewCompntInfoProvider;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.nativecard.NativeCardOverlay;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.SystemInfoUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPropertyUtil {

    /**
     * A zero or negative scale maps to exactly 0, so a collapsed view keeps a product of 0 in the
     * callers. Any other value is held within [0.0001, 10000]: 0.00005 becomes 0.0001, 25000
     * becomes 10000, and -2 becomes 0. NaN fails every comparison and comes back unchanged.
     */
    public static double clampScale(double d) {
        if (d <= 0.0d) {
            return 0.0d;
        }
        if (d <= 1.0E-4d) {
            return 1.0E-4d;
        }
        if (d >= 10000.0d) {
            return 10000.0d;
        }
        return d;
    }

    /**
     * Multiplies the clamped scaleX of the view and of each ViewGroup ancestor, then clamps the
     * product. The walk stops at the first parent that is not a ViewGroup. A view at 0.5 inside a
     * parent at 2.0 inside a root at 1.0 gives 1.0. A null view or any Throwable gives -1, which
     * callers must keep apart from the 0 that a zero scale produces.
     */
    public static double getTotalScaleX(View view) {
        if (view == null) {
            return -1.0d;
        }
        try {
            double clampScale = clampScale((double) view.getScaleX());
            // The body reassigns view to the parent, so the update clause reads the parent's
            // parent and the loop climbs one level per pass.
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = view.getParent()) {
                view = (ViewGroup) parent;
                clampScale *= clampScale((double) view.getScaleX());
            }
            return clampScale(clampScale);
        } catch (Throwable th) {
            VOpenLog.e(SecretDecoder.decryptBase64(new byte[]{}, 245), SecretDecoder.decryptBase64(new byte[]{}, 38) + th.getMessage());
            return -1.0d;
        }
    }

    /**
     * Same walk and clamping as getTotalScaleX, using scaleY. It also returns -1 for a null view
     * or on failure.
     */
    public static double getTotalScaleY(View view) {
        if (view == null) {
            return -1.0d;
        }
        try {
            double clampScale = clampScale((double) view.getScaleY());
            for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = view.getParent()) {
                view = (ViewGroup) parent;
                clampScale *= clampScale((double) view.getScaleY());
            }
            return clampScale(clampScale);
        } catch (Throwable th) {
            VOpenLog.e(StringDecoder.decrypt(new byte[]{}, 57), StringDecoder.decrypt(new byte[]{}, 55) + th.getMessage());
            return -1.0d;
        }
    }

    // Lowest alpha found along the view and its ancestors, as a percentage.
    public static int getAlphaPercent(View view) {
        // -1 marks a null view or an Exception. The catch takes Exception rather than Throwable,
        // unlike the scale and size methods.
        if (view == null) {
            return -1;
        }
        try {
            float alpha = view.getAlpha();
            // The ancestor alphas are not multiplied together; only the minimum is kept. A view at
            // 0.5 inside a parent at 0.5 reports 50, not 25.
            while (view.getParent() instanceof ViewGroup) {
                view = (ViewGroup) view.getParent();
                if (view.getAlpha() < alpha) {
                    alpha = view.getAlpha();
                }
            }
            // The cast truncates, so an alpha of 0.555 becomes 55.
            return (int) (alpha * 100.0f);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Only the view's own visibility is checked; an ancestor that is hidden does not cause -1
     * here. The result is the smallest width along the chain: a 300-pixel view inside a 200-pixel
     * parent inside a 1080-pixel root gives 200. An ancestor not yet laid out, with width 0, makes
     * the result 0.
     */
    public static int getTotalWidth(View view) {
        if (view == null || view.getVisibility() != 0) {
            return -1;
        }
        try {
            int width = view.getWidth();
            while (view.getParent() instanceof ViewGroup) {
                view = (ViewGroup) view.getParent();
                width = Math.min(width, view.getWidth());
            }
            return width;
        } catch (Throwable th) {
            VOpenLog.e(SecretDecoder.decryptBase64(new byte[]{}, 20), StringDecoder.decrypt(new byte[]{}, 96) + th.getMessage());
            return -1;
        }
    }

    /**
     * Same rules as getTotalWidth, applied to heights. A view 400 high inside a parent 150 high
     * gives 150. -1 marks a null view, a view that is not VISIBLE, or a failure.
     */
    public static int getTotalHeight(View view) {
        if (view == null || view.getVisibility() != 0) {
            return -1;
        }
        try {
            int height = view.getHeight();
            while (view.getParent() instanceof ViewGroup) {
                view = (ViewGroup) view.getParent();
                height = Math.min(height, view.getHeight());
            }
            return height;
        } catch (Throwable th) {
            VOpenLog.e(SecretDecoder.decryptBase64(new byte[]{}, 58), SecretDecoder.decryptBase64(new byte[]{}, 159) + th.getMessage());
            return -1;
        }
    }

    /**
     * A null view counts as GONE (8). Otherwise the result is the nearest visibility that is not
     * VISIBLE, or 0 when the whole chain is visible.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return 8;
        }
        if (view.getVisibility() != 0) {
            return view.getVisibility();
        }
        // The walk returns at the nearest non-visible ancestor. A visible view under an INVISIBLE
        // parent under a GONE grandparent yields 4, not 8.
        while (view.getParent() instanceof ViewGroup) {
            view = (ViewGroup) view.getParent();
            if (view.getVisibility() != 0) {
                return view.getVisibility();
            }
        }
        return 0;
    }

    /**
     * Reads only this view's alpha, ignoring ancestors. It returns -1 when the view is null or not
     * VISIBLE.
     */
    public static int getSelfAlphaPercent(View view) {
        if (view == null || view.getVisibility() != 0) {
            return -1;
        }
        return (int) (view.getAlpha() * 100.0f);
    }

    /**
     * Matches the child by reference. When the view is not found it returns the child count.
     * Callers start scanning at that value plus one, so they then scan nothing: with 3 children
     * and no match, the scan starts at 4.
     */
    private static int indexOfChild(View view, ViewGroup viewGroup) {
        int i = 0;
        while (i < viewGroup.getChildCount() && viewGroup.getChildAt(i) != view) {
            i++;
        }
        return i;
    }

    /**
     * Returns null for a null or non-VISIBLE view, or if the JSON put fails. Otherwise the value
     * holds the screen left, top, right and bottom, joined by encoded separators.
     */
    private static JSONObject buildRectJson(View view) {
        if (view == null || view.getVisibility() != 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int i = location[0];
        int i2 = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(StringDecoder.decrypt(new byte[]{}, 67));
        sb.append(i2);
        sb.append(SecretDecoder.decryptBase64(new byte[]{}, 129));
        // Right and bottom are the origin plus the size. A view at (100, 200) measuring 50 by 40
        // yields 100, 200, 150 and 240 in that order.
        sb.append(width + i);
        sb.append(StringDecoder.decrypt(new byte[]{}, 233));
        sb.append(height + i2);
        try {
            JSONObject jSONObject = new JSONObject();
            // The single key is the view's simple class name, so two overlapping siblings of the
            // same class still land in separate objects in the caller's array.
            jSONObject.put(view.getClass().getSimpleName(), sb.toString());
            return jSONObject;
        } catch (Exception e) {
            return null;
        }
    }

    // Describes siblings drawn above the view (or above any of its ancestors) that overlap it.
    public static JSONArray getOverlapSiblings(View view) {
        // A null result means the view is not VISIBLE, has no visible part on screen, or has a
        // non-VISIBLE ancestor. An empty array means the view is visible and nothing overlaps it.
        if (view == null || view.getVisibility() != 0) {
            return null;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return null;
        }
        Rect rect2 = new Rect();
        view.getGlobalVisibleRect(rect2);
        JSONArray jSONArray = new JSONArray();
        // The rectangle tested never changes and stays that of the starting view. Only the index
        // lookup moves up, with view becoming the current ViewGroup at the end of each pass.
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = view.getParent()) {
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup.getVisibility() != 0) {
                return null;
            }
            // Only children after the current one in child order are examined, so earlier siblings
            // are never reported.
            int indexOfChild = indexOfChild(view, viewGroup) + 1;
            while (indexOfChild < viewGroup.getChildCount()) {
                View childAt = viewGroup.getChildAt(indexOfChild);
                Rect rect3 = new Rect();
                childAt.getGlobalVisibleRect(rect3);
                if (Rect.intersects(rect2, rect3)) {
                    // A sibling whose rectangle intersects but which is not VISIBLE makes
                    // buildRectJson return null, so it is dropped.
                    JSONObject rectJson = buildRectJson(childAt);
                    if (rectJson != null) {
                        jSONArray.put(rectJson);
                    }
                }
                indexOfChild++;
            }
            view = viewGroup;
        }
        return jSONArray;
    }

    /**
     * Walks the view's ancestors in the same way as getOverlapSiblings and has the same null
     * cases. It returns the raw global visible rectangles instead of JSON, and an empty list when
     * nothing overlaps. applyClickPriority tests these rectangles against the touch-up point.
     */
    public static List<Rect> getOccludingRects(View view) {
        if (view == null || view.getVisibility() != 0) {
            return null;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = view.getParent()) {
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup.getVisibility() != 0) {
                return null;
            }
            int indexOfChild = indexOfChild(view, viewGroup) + 1;
            while (indexOfChild < viewGroup.getChildCount()) {
                View childAt = viewGroup.getChildAt(indexOfChild);
                // Later siblings of the video, animation and overlay view types listed here are
                // not counted as occluders, even when they overlap the view.
                if (!(childAt instanceof NativeVideoView) && !(childAt instanceof AnimationView) && !(childAt instanceof OverlayView) && !(childAt instanceof NativeCardOverlay)) {
                    Rect rect2 = new Rect();
                    childAt.getGlobalVisibleRect(rect2);
                    if (Rect.intersects(rect, rect2)) {
                        arrayList.add(rect2);
                    }
                }
                indexOfChild++;
            }
            view = viewGroup;
        }
        return arrayList;
    }

    /**
     * Gives screen left, top, right and bottom, with right and bottom computed as origin plus
     * width and height. It returns an empty string when the view is null or not VISIBLE.
     */
    public static String getScreenRectString(View view) {
        if (view == null || view.getVisibility() != 0) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int i = location[0];
        int i2 = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        return i + StringDecoder.decrypt(new byte[]{}, 231) + i2 + StringDecoder.decrypt(new byte[]{}, 182) + (width + i) + SecretDecoder.decryptBase64(new byte[]{}, 135) + (height + i2);
    }

    /**
     * Uses only this view's own scale factors, each clamped, with no product over the ancestors.
     * The two numbers sit between an encoded prefix, separator and suffix.
     */
    public static String getScaleString(View view) {
        if (view == null) {
            return "";
        }
        return StringDecoder.decrypt(new byte[]{}, 76) + clampScale((double) view.getScaleX()) + SecretDecoder.decryptBase64(new byte[]{}, 177) + clampScale((double) view.getScaleY()) + SecretDecoder.decryptBase64(new byte[]{}, 140);
    }

    // Scale of the view and up to seven of its ancestors.
    public static String getParentChainString(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // i counts the entries appended so far. The loop ends after the eighth entry, or earlier
        // when the parent is not a ViewGroup.
        int i = 1;
        while (true) {
            sb.append(getScaleString(view));
            ViewParent parent = view.getParent();
            if (!(parent instanceof ViewGroup) || i >= 8) {
                return sb.toString();
            }
            view = (ViewGroup) parent;
            i++;
            // The separator is appended only after moving to the parent, so the string never ends
            // with a separator.
            sb.append(StringDecoder.decrypt(new byte[]{}, 101));
        }
    }

    /**
     * Returns null for a null view or when a put throws. The screen rectangle, effective
     * visibility, minimum alpha, overlapping siblings and parent scale chain are each stored under
     * their own encoded key.
     */
    public static JSONObject buildViewJson(View view) {
        if (view == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decrypt(new byte[]{}, 248), getScreenRectString(view));
            jSONObject.put(SecretDecoder.decryptBase64(new byte[]{}, 32), SystemInfoUtil.formatVisibility(getEffectiveVisibility(view)));
            jSONObject.put(StringDecoder.decrypt(new byte[]{}, 246), getAlphaPercent(view));
            // getOverlapSiblings may return null. org.json's put with a null value removes the
            // key, so the overlap entry is then simply absent.
            jSONObject.put(StringDecoder.decrypt(new byte[]{}, 136), getOverlapSiblings(view));
            jSONObject.put(StringDecoder.decrypt(new byte[]{}, 231), getParentChainString(view));
            return jSONObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Handles only views that implement ViewCompntInfoProvider and returns null for any other
     * view. Non-null ad and close component objects are each wrapped in a one-element array. The
     * button infos are stored as returned, so they may be null. No touch data is filled in.
     */
    public static AdClickInfo buildCompntInfo(View view) {
        if (!(view instanceof ViewCompntInfoProvider)) {
            return null;
        }
        AdClickInfo adClickInfo = new AdClickInfo();
        ViewCompntInfoProvider viewCompntInfoProvider = (ViewCompntInfoProvider) view;
        JSONObject adCompntInfo = viewCompntInfoProvider.getAdCompntInfo();
        if (adCompntInfo != null) {
            adClickInfo.adCompntInfos = new JSONArray().put(adCompntInfo);
        }
        JSONObject closeCompntInfo = viewCompntInfoProvider.getCloseCompntInfo();
        if (closeCompntInfo != null) {
            adClickInfo.closeCompntInfos = new JSONArray().put(closeCompntInfo);
        }
        adClickInfo.btnCompntInfos = viewCompntInfoProvider.getBtnCompntInfos();
        return adClickInfo;
    }

    /**
     * Fills the AdClickInfo passed in, or a new one when it is null, and returns that same object.
     * Touch data comes from view, and component info and the visible rectangle come from view2.
     */
    public static AdClickInfo buildClickInfo(AdData adData, AdClickInfo adClickInfo, View view, View view2) {
        AdClickInfo adClickInfo2;
        ViewClickInfo itemClickInfo;
        if (adClickInfo == null) {
            adClickInfo2 = new AdClickInfo();
        } else {
            adClickInfo2 = adClickInfo;
        }
        // view2 is tried for touch data only when view is not a ClickInfoProvider at all. If view
        // is a provider that returns null, the touch fields stay as they were. The finished and
        // valid flags are stored as 1 or 0.
        if (view instanceof ClickInfoProvider) {
            ViewClickInfo clickInfo = ((ClickInfoProvider) view).getClickInfo();
            if (clickInfo != null) {
                adClickInfo2.downX = clickInfo.getDownX();
                adClickInfo2.downY = clickInfo.getDownY();
                adClickInfo2.downTime = clickInfo.getDownTime();
                adClickInfo2.upX = clickInfo.getUpX();
                adClickInfo2.upY = clickInfo.getUpY();
                adClickInfo2.upTime = clickInfo.getUpTime();
                adClickInfo2.stackInfo = clickInfo.getStackInfo();
                adClickInfo2.finished = clickInfo.isFinished() ? 1 : 0;
                adClickInfo2.valid = clickInfo.isValid() ? 1 : 0;
                adClickInfo2.duration = clickInfo.getDuration();
                adClickInfo2.distance = clickInfo.getDistance();
            }
        } else if (view2 instanceof ClickInfoProvider && (itemClickInfo = ((ClickInfoProvider) view2).getClickInfo()) != null) {
            adClickInfo2.downX = itemClickInfo.getDownX();
            adClickInfo2.downY = itemClickInfo.getDownY();
            adClickInfo2.downTime = itemClickInfo.getDownTime();
            adClickInfo2.upX = itemClickInfo.getUpX();
            adClickInfo2.upY = itemClickInfo.getUpY();
            adClickInfo2.upTime = itemClickInfo.getUpTime();
            adClickInfo2.stackInfo = itemClickInfo.getStackInfo();
            adClickInfo2.finished = itemClickInfo.isFinished() ? 1 : 0;
            adClickInfo2.valid = itemClickInfo.isValid() ? 1 : 0;
            adClickInfo2.duration = itemClickInfo.getDuration();
            adClickInfo2.distance = itemClickInfo.getDistance();
        }
        // The ad component info replaces any earlier array with a one-element array. closeRect is
        // read from the close info under an encoded key. If that key is missing, the catch leaves
        // closeRect unchanged, but the close info is still stored.
        if (view2 instanceof ViewCompntInfoProvider) {
            ViewCompntInfoProvider viewCompntInfoProvider = (ViewCompntInfoProvider) view2;
            JSONObject adCompntInfo = viewCompntInfoProvider.getAdCompntInfo();
            if (adCompntInfo != null) {
                adClickInfo2.adCompntInfos = new JSONArray().put(adCompntInfo);
            }
            JSONObject closeCompntInfo = viewCompntInfoProvider.getCloseCompntInfo();
            if (closeCompntInfo != null) {
                try {
                    adClickInfo2.closeRect = closeCompntInfo.getString(SecretDecoder.decryptBase64(new byte[]{}, 175));
                } catch (Throwable th) {
                }
                adClickInfo2.closeCompntInfos = new JSONArray().put(closeCompntInfo);
            }
            // For each non-null entry, its rectangle string is added to closeRects and the entry
            // is appended to closeCompntInfos, creating that array when no single close info set
            // it. A JSONException on an entry, such as a missing key, ends the loop while keeping
            // the entries already added.
            if (view2 instanceof CloseCompntInfosProvider) {
                try {
                    JSONArray closeCompntInfos = ((CloseCompntInfosProvider) view2).getCloseCompntInfos();
                    if (closeCompntInfos != null && closeCompntInfos.length() > 0) {
                        for (int i = 0; i < closeCompntInfos.length(); i++) {
                            JSONObject closeInfoObject = closeCompntInfos.getJSONObject(i);
                            if (closeInfoObject != null) {
                                String string = closeInfoObject.getString(SecretDecoder.decryptBase64(new byte[]{}, 230));
                                adClickInfo2.closeRects.add(string);
                                if (adClickInfo2.closeCompntInfos == null) {
                                    adClickInfo2.closeCompntInfos = new JSONArray();
                                }
                                adClickInfo2.closeCompntInfos.put(closeInfoObject);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Overwrites the button info with whatever the provider returns, including null.
            adClickInfo2.btnCompntInfos = viewCompntInfoProvider.getBtnCompntInfos();
        }
        // This rectangle is later handed to matchAreaRule as the area the item config is matched
        // against.
        if (view2 != null) {
            Rect rect = new Rect();
            view2.getGlobalVisibleRect(rect);
            adClickInfo2.visibleRect = rect;
        }
        // Must run after every field above is set, since it reads closeRect, closeRects,
        // visibleRect and the touch-up coordinates.
        applyClickPriority(adData, view, adClickInfo2);
        return adClickInfo2;
    }

    // Checks the click against the strategy's rules and records the matching rule with the highest threshold.
    public static void applyClickPriority(AdData adData, View view, AdClickInfo adClickInfo) {
        // When any argument is null, or the view is one of the two exempt types, nothing is
        // written. priority and matchedRule then keep their earlier values.
        if (adData != null && view != null && adClickInfo != null && !(view instanceof PriorityExemptLayout) && !(view instanceof PriorityExemptView)) {
            int alphaPercent = getAlphaPercent(view);
            int totalWidth = getTotalWidth(view);
            int totalHeight = getTotalHeight(view);
            double totalScaleX = getTotalScaleX(view);
            double totalScaleY = getTotalScaleY(view);
            RemoteAdConfig adStrategy = adData.getAdStrategy();
            if (adStrategy != null) {
                AdResource bannerConfig = adStrategy.getBannerConfig();
                if (bannerConfig != null) {
                    AdRuleSet banner = bannerConfig.getBanner();
                    if (banner != null) {
                        AdRule rule = banner.getRule();
                        if (rule != null) {
                            // A single rule on the banner wins at once with priority -1, and none
                            // of the measurements are checked.
                            adClickInfo.priority = -1;
                            adClickInfo.matchedRule = rule;
                            return;
                        }
                        // Every check below sits inside a test for non-null video settings.
                        // Without those settings, no rule is chosen and the click is left
                        // unchanged.
                        AdSettings extraSettings = bannerConfig.getVideo();
                        List<AdRule> rules = banner.getRules();
                        if (rules != null && !rules.isEmpty()) {
                            // Rules are indexed by getLimit. When two rules share a limit, the
                            // later one in the list replaces the earlier.
                            HashMap hashMap = new HashMap();
                            for (AdRule rule2 : rules) {
                                hashMap.put(rule2.getLimit(), rule2);
                            }
                            // The map orders rules by descending getThreshold, so firstKey is the
                            // matched rule with the highest threshold. The comparator returns 0
                            // for equal thresholds or nulls, so a second rule with the same
                            // threshold is treated as the key already stored and does not add an
                            // entry. The stored Integer values are never read.
                            TreeMap treeMap = new TreeMap(new Comparator<AdRule>() {
                                @Override
                                public int compare(AdRule adRule, AdRule adRule2) {
                                    if (adRule == null || adRule2 == null) {
                                        return 0;
                                    }
                                    return Integer.valueOf(adRule2.getThreshold()).compareTo(adRule.getThreshold());
                                }
                            });
                            if (extraSettings != null) {
                                // Rule 4 matches when the click count is at or below getStartTime.
                                if (((long) adClickInfo.clickCount) <= extraSettings.getStartTime()) {
                                    AdRule adRule3 = (AdRule) hashMap.get(4);
                                    if (adRule3 != null) {
                                        treeMap.put(adRule3, 4);
                                    }
                                }
                                // Rule 8 matches when the minimum alpha percent is at or below
                                // getEndTime. The -1 that getAlphaPercent returns on failure
                                // passes this test for any bound of -1 or more.
                                if (((long) alphaPercent) <= extraSettings.getEndTime()) {
                                    AdRule adRule4 = (AdRule) hashMap.get(8);
                                    if (adRule4 != null) {
                                        treeMap.put(adRule4, 8);
                                    }
                                }
                                // Rule 7 matches when the width lies outside the range bounded by
                                // getSkipDelay and getShowTime. With bounds of 10 and 2000, a
                                // width of 5 or 2500 matches and 500 does not. The -1 returned for
                                // a hidden view falls at or below any lower bound of -1 or more.
                                long widthValue = (long) totalWidth;
                                if (widthValue <= extraSettings.getSkipDelay() || widthValue >= extraSettings.getShowTime()) {
                                    AdRule adRule5 = (AdRule) hashMap.get(7);
                                    if (adRule5 != null) {
                                        treeMap.put(adRule5, 7);
                                    }
                                }
                                // Height is tested against getInterval and getCloseDelay and maps
                                // to the same rule 7. Putting that rule again only overwrites its
                                // value.
                                long heightValue = (long) totalHeight;
                                if (heightValue <= extraSettings.getInterval() || heightValue >= extraSettings.getCloseDelay()) {
                                    AdRule adRule6 = (AdRule) hashMap.get(7);
                                    if (adRule6 != null) {
                                        treeMap.put(adRule6, 7);
                                    }
                                }
                                // Rule 6 matches when scaleX falls outside the range bounded by
                                // getHeightRatio and getWidthRatio.
                                if (totalScaleX <= extraSettings.getHeightRatio() || totalScaleX >= extraSettings.getWidthRatio()) {
                                    AdRule adRule7 = (AdRule) hashMap.get(6);
                                    if (adRule7 != null) {
                                        treeMap.put(adRule7, 6);
                                    }
                                }
                                // The same rule 6 is also matched when scaleY falls outside the
                                // range bounded by getYOffset and getXOffset.
                                if (totalScaleY <= extraSettings.getYOffset() || totalScaleY >= extraSettings.getXOffset()) {
                                    AdRule adRule8 = (AdRule) hashMap.get(6);
                                    if (adRule8 != null) {
                                        treeMap.put(adRule8, 6);
                                    }
                                }
                                // The occlusion rules run only when checkOcclusion is set and at
                                // least one later sibling overlaps the view. Rule 9 matches when
                                // the touch-up point, truncated to int, lies inside an occluder,
                                // using Rect.contains, which includes left and top and excludes
                                // right and bottom.
                                if (adClickInfo.checkOcclusion) {
                                    List<Rect> occludingRects = getOccludingRects(view);
                                    if (occludingRects != null && !occludingRects.isEmpty()) {
                                        AdRule adRule9 = (AdRule) hashMap.get(9);
                                        if (adRule9 != null) {
                                            Iterator<Rect> it = occludingRects.iterator();
                                            while (true) {
                                                if (!it.hasNext()) {
                                                    break;
                                                }
                                                Rect next = it.next();
                                                if (next != null && next.contains((int) adClickInfo.upX, (int) adClickInfo.upY)) {
                                                    treeMap.put(adRule9, 9);
                                                    break;
                                                }
                                            }
                                        }
                                        // Rule 11 matches whenever occluders exist and
                                        // getMaxClickCount is exactly 1, wherever the touch
                                        // landed.
                                        AdRule adRule10 = (AdRule) hashMap.get(11);
                                        if (extraSettings.getMaxClickCount() == 1 && adRule10 != null) {
                                            treeMap.put(adRule10, 11);
                                        }
                                        // Rule 10 uses a square around the touch-up point with
                                        // half-side getMaxShowCount. An up point of (100, 200)
                                        // with a value of 20 gives (80, 180, 120, 220), and any
                                        // occluder that intersects it matches.
                                        AdRule adRule11 = (AdRule) hashMap.get(10);
                                        if (adRule11 != null) {
                                            if (extraSettings.getMaxShowCount() > 0) {
                                                Rect rect2 = new Rect();
                                                rect2.left = ((int) adClickInfo.upX) - extraSettings.getMaxShowCount();
                                                rect2.top = ((int) adClickInfo.upY) - extraSettings.getMaxShowCount();
                                                rect2.right = ((int) adClickInfo.upX) + extraSettings.getMaxShowCount();
                                                rect2.bottom = ((int) adClickInfo.upY) + extraSettings.getMaxShowCount();
                                                Iterator<Rect> it2 = occludingRects.iterator();
                                                while (it2.hasNext()) {
                                                    Rect next2 = it2.next();
                                                    if (next2 != null && Rect.intersects(next2, rect2)) {
                                                        treeMap.put(adRule11, 10);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Rule 12 is checked against the item config, using view2's
                                // visible rectangle and the touch-up point. Nothing is checked
                                // when any of these, or the rule, is missing.
                                matchAreaRule(extraSettings.getItemConfig(), adClickInfo.visibleRect, treeMap, (int) adClickInfo.upX, (int) adClickInfo.upY, (AdRule) hashMap.get(12));
                                String str = adClickInfo.closeRect;
                                Rect rect3 = null;
                                // The close rectangle string is split into left, top, right and
                                // bottom. Too few parts or a non-numeric part sets the rectangle
                                // to null, which skips rules 1 and 13 for this source.
                                if (str != null) {
                                    rect3 = new Rect();
                                    try {
                                        String[] split = str.split(SecretDecoder.decryptBase64(new byte[]{}, 74));
                                        rect3.left = Integer.parseInt(split[0]);
                                        rect3.top = Integer.parseInt(split[1]);
                                        rect3.right = Integer.parseInt(split[2]);
                                        rect3.bottom = Integer.parseInt(split[3]);
                                    } catch (Throwable th) {
                                        rect3 = null;
                                    }
                                }
                                // Rule 1 matches when the touch-up point lies inside the close
                                // rectangle. Rule 13 matches when the point lies outside it but
                                // inside the rectangle grown by getPlayCount on each side. For
                                // (900, 50, 980, 130) and 30, the grown rectangle is (870, 20,
                                // 1010, 160): an up point of (880, 60) gives rule 13, and (950,
                                // 90) gives rule 1.
                                if (rect3 != null) {
                                    AdRule adRule12 = (AdRule) hashMap.get(1);
                                    if (adRule12 != null && rect3.contains((int) adClickInfo.upX, (int) adClickInfo.upY)) {
                                        treeMap.put(adRule12, 1);
                                    }
                                    AdRule adRule13 = (AdRule) hashMap.get(13);
                                    int playCount = extraSettings.getPlayCount();
                                    if (adRule13 != null && playCount > 0) {
                                        Rect rect4 = new Rect();
                                        rect4.left = rect3.left - playCount;
                                        rect4.top = rect3.top - playCount;
                                        rect4.right = rect3.right + playCount;
                                        rect4.bottom = rect3.bottom + playCount;
                                        if (!rect3.contains((int) adClickInfo.upX, (int) adClickInfo.upY) && rect4.contains((int) adClickInfo.upX, (int) adClickInfo.upY)) {
                                            treeMap.put(adRule13, 13);
                                        }
                                    }
                                }
                                List<String> list = adClickInfo.closeRects;
                                if (list != null && !list.isEmpty()) {
                                    ArrayList arrayList = new ArrayList();
                                    int i = 0;
                                    // One bad string ends parsing. Rectangles parsed before it are
                                    // kept, and empty strings are skipped.
                                    try {
                                        int i2 = 0;
                                        while (i2 < adClickInfo.closeRects.size()) {
                                            String str2 = adClickInfo.closeRects.get(i2);
                                            if (!TextUtils.isEmpty(str2)) {
                                                String[] split2 = str2.split(SecretDecoder.decryptBase64(new byte[]{}, 90));
                                                Rect rect5 = new Rect();
                                                rect5.left = Integer.parseInt(split2[0]);
                                                rect5.top = Integer.parseInt(split2[1]);
                                                rect5.right = Integer.parseInt(split2[2]);
                                                rect5.bottom = Integer.parseInt(split2[3]);
                                                arrayList.add(rect5);
                                            }
                                            i2++;
                                        }
                                    } catch (Throwable th2) {
                                    }
                                    // The same rule 1 and rule 13 tests as for the single close
                                    // rectangle are applied to each parsed rectangle.
                                    if (!arrayList.isEmpty()) {
                                        AdRule adRule14 = (AdRule) hashMap.get(1);
                                        AdRule adRule15 = (AdRule) hashMap.get(13);
                                        int playCount2 = extraSettings.getPlayCount();
                                        while (i < arrayList.size()) {
                                            Rect rect6 = (Rect) arrayList.get(i);
                                            if (adRule14 != null && rect6.contains((int) adClickInfo.upX, (int) adClickInfo.upY)) {
                                                treeMap.put(adRule14, 1);
                                            }
                                            if (adRule15 != null && playCount2 > 0) {
                                                Rect rect7 = new Rect();
                                                rect7.left = rect6.left - playCount2;
                                                rect7.top = rect6.top - playCount2;
                                                rect7.right = rect6.right + playCount2;
                                                rect7.bottom = rect6.bottom + playCount2;
                                                if (!rect6.contains((int) adClickInfo.upX, (int) adClickInfo.upY) && rect7.contains((int) adClickInfo.upX, (int) adClickInfo.upY)) {
                                                    treeMap.put(adRule15, 13);
                                                }
                                            }
                                            i++;
                                        }
                                    }
                                }
                                // The rule with the highest threshold sets priority to its
                                // getLimit. For example, if rule 4 with threshold 30 and rule 8
                                // with threshold 70 both match, priority becomes 8. When nothing
                                // matched, the earlier values stay.
                                if (!treeMap.isEmpty()) {
                                    AdRule adRule16 = (AdRule) treeMap.firstKey();
                                    if (adRule16 != null) {
                                        adClickInfo.priority = adRule16.getLimit();
                                        adClickInfo.matchedRule = adRule16;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private static void matchAreaRule(AdItemConfig adItemConfig, Rect rect, TreeMap<AdRule, Integer> treeMap, int i, int i2, AdRule adRule) {
        // Works only when the config, rectangle, map and rule are all present. The config is asked
        // for entries matching the rectangle's four edges.
        if (adItemConfig != null && rect != null && treeMap != null && adRule != null) {
            List<FrequencyConfig> matchingItems = adItemConfig.getMatchingItems(rect.left, rect.top, rect.right, rect.bottom);
            if (matchingItems != null && !matchingItems.isEmpty()) {
                boolean matched = false;
                Iterator<FrequencyConfig> it = matchingItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FrequencyConfig next = it.next();
                    if (next != null) {
                        List<FrequencyRule> rules = next.getRules();
                        if (rules != null && !rules.isEmpty()) {
                            Iterator<FrequencyRule> it2 = rules.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                FrequencyRule next2 = it2.next();
                                // The first FrequencyRule that accepts the point records the rule
                                // once under 12 and ends the whole search. Configs with no match
                                // let the search go on to the next config.
                                if (next2 != null && next2.matches(i, i2)) {
                                    treeMap.put(adRule, 12);
                                    matched = true;
                                    break;
                                }
                            }
                            if (matched) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false only when both inputs are present, the click's adScene is not -1, a strategy
     * exists, isShowWhileLoading is false, and the strategy's scene is at least the click's scene.
     * For example, strategy scene 2 with click scene 3 gives true, and with click scene 2 gives
     * false.
     */
    public static boolean checkAdLimit(AdData adData, AdClickInfo adClickInfo) {
        RemoteAdConfig adStrategy;
        if (adData == null || adClickInfo == null || adClickInfo.adScene == -1 || (adStrategy = adData.getAdStrategy()) == null || adStrategy.isShowWhileLoading() || adStrategy.getAdScene() < adClickInfo.adScene) {
            return true;
        }
        return false;
    }
}
