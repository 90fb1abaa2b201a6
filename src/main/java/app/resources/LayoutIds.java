/*
 * Collects int constants for layouts. The numbered fields are literals whose names repeat their
 * values, and the last five read R.layout fields from the generated R class. No field here refers
 * to another.
 */
package app.resources;

import com.ixtemex.R;

public final class LayoutIds {
    /**
     * Literal static final ints are compile-time constants, which javac copies into every class
     * that reads them. A changed value reaches those classes only after they are recompiled.
     */
    public static final int layoutId2131492997 = 2131492997;
    public static final int layoutId2131493016 = 2131493016;
    public static final int layoutId2131493013 = 2131493013;
    public static final int layoutId2131493001 = 2131493001;
    public static final int layoutId2131493011 = 2131493011;
    public static final int layoutId2131493008 = 2131493008;
    public static final int layoutId2131493002 = 2131493002;
    public static final int layoutId2131493007 = 2131493007;
    public static final int layoutId2131493027 = 2131493027;
    public static final int layoutId2131493012 = 2131493012;
    public static final int layoutId2131493020 = 2131493020;
    public static final int layoutId2131493017 = 2131493017;
    public static final int layoutId2131493005 = 2131493005;
    public static final int layoutId2131493000 = 2131493000;
    public static final int layoutId2131493015 = 2131493015;
    public static final int layoutId2131492996 = 2131492996;
    public static final int layoutId2131493003 = 2131493003;
    public static final int layoutId2131493004 = 2131493004;
    public static final int layoutId2131493009 = 2131493009;
    public static final int layoutId2131493022 = 2131493022;
    public static final int layoutId2131493018 = 2131493018;
    public static final int layoutId2131493025 = 2131493025;
    public static final int layoutId2131492961 = 2131492961;
    public static final int layoutId2131493028 = 2131493028;
    public static final int layoutId2131493023 = 2131493023;
    public static final int layoutId2131493010 = 2131493010;
    public static final int layoutId2131493021 = 2131493021;
    public static final int layoutId2131493019 = 2131493019;
    public static final int layoutId2131493014 = 2131493014;
    public static final int layoutId2131493050 = 2131493050;
    public static final int layoutId2131493026 = 2131493026;
    public static final int layoutId2131492999 = 2131492999;
    public static final int layoutId2131493024 = 2131493024;
    /**
     * From here on, values come from R.layout, so they follow whatever the resource build assigns
     * to each named layout instead of a fixed number.
     */
    public static final int layout_native_banner_ad = R.layout.native_banner_ad;
    public static final int nativeAdRoot = R.layout.native_ad_root;
    public static final int adInfoLayout = R.layout.native_ad_info;
    public static final int activityAdSplash = R.layout.activity_ad_splash;
    /**
     * ViewIds also declares adContainer, bound there to R.id.adContainer, so unqualified uses
     * after statically importing both classes are ambiguous.
     */
    public static final int adContainer = R.layout.native_ad_container;
}
