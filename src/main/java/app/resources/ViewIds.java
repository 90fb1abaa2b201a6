/*
 * Gathers int constants for views. The first block holds literals whose names repeat their values,
 * and the rest read R.id fields from the generated R class. No field refers to another, and the
 * class declares only fields.
 */
package app.resources;

import com.ixtemex.R;

public final class ViewIds {
    /**
     * These literals are compile-time constants that javac copies into each reading class. Editing
     * one has no effect on a caller until that caller is recompiled too.
     */
    public static final int resId2131296919 = 2131296919;
    public static final int resId2131296329 = 2131296329;
    public static final int resId2131296441 = 2131296441;
    public static final int resId2131296438 = 2131296438;
    public static final int resId2131296337 = 2131296337;
    public static final int resId2131296436 = 2131296436;
    public static final int resId2131296373 = 2131296373;
    public static final int resId2131296338 = 2131296338;
    public static final int resId2131296836 = 2131296836;
    public static final int resId2131296360 = 2131296360;
    public static final int resId2131296630 = 2131296630;
    public static final int resId2131296437 = 2131296437;
    public static final int resId2131296528 = 2131296528;
    public static final int resId2131297056 = 2131297056;
    public static final int resId2131296723 = 2131296723;
    public static final int resId2131296448 = 2131296448;
    public static final int resId2131296762 = 2131296762;
    public static final int resId2131296359 = 2131296359;
    public static final int resId2131296336 = 2131296336;
    public static final int resId2131296440 = 2131296440;
    public static final int resId2131297039 = 2131297039;
    public static final int resId2131296673 = 2131296673;
    public static final int resId2131297042 = 2131297042;
    public static final int resId2131296328 = 2131296328;
    public static final int resId2131296339 = 2131296339;
    public static final int resId2131296358 = 2131296358;
    public static final int resId2131296387 = 2131296387;
    public static final int resId2131296748 = 2131296748;
    public static final int resId2131296532 = 2131296532;
    public static final int resId2131296763 = 2131296763;
    public static final int resId2131296456 = 2131296456;
    public static final int resId2131296539 = 2131296539;
    public static final int resId2131296327 = 2131296327;
    public static final int resId2131296670 = 2131296670;
    public static final int resId2131296707 = 2131296707;
    public static final int resId2131296536 = 2131296536;
    public static final int resId2131296758 = 2131296758;
    public static final int resId2131296761 = 2131296761;
    public static final int resId2131296403 = 2131296403;
    public static final int resId2131296531 = 2131296531;
    public static final int resId2131296675 = 2131296675;
    public static final int resId2131296672 = 2131296672;
    public static final int resId2131296760 = 2131296760;
    public static final int resId2131296516 = 2131296516;
    public static final int resId2131297007 = 2131297007;
    public static final int resId2131296439 = 2131296439;
    public static final int resId2131296671 = 2131296671;
    public static final int resId2131296596 = 2131296596;
    public static final int resId2131296330 = 2131296330;
    public static final int resId2131297054 = 2131297054;
    public static final int resId2131296538 = 2131296538;
    public static final int resId2131297003 = 2131297003;
    /**
     * Values from here on are read from R.id, so they track whatever the resource build assigns to
     * each named view rather than a fixed number.
     */
    public static final int rootLayout = R.id.root_layout;
    public static final int imageContainer = R.id.image_container;
    public static final int infoBar = R.id.info_bar;
    public static final int adSource = R.id.ad_source;
    public static final int adLogo = R.id.ad_logo;
    /**
     * ad_container and adContainer read two different R.id entries, so the names are not
     * interchangeable despite their likeness.
     */
    public static final int ad_container = R.id.ad_container;
    /**
     * iv_close, closeButton and closeArea likewise point at three separate ids.
     */
    public static final int iv_close = R.id.iv_close;
    public static final int ad_label_container = R.id.ad_label_container;
    public static final int ad_image = R.id.ad_image;
    public static final int coverImage = R.id.cover_image;
    public static final int mediaContainer = R.id.media_container;
    public static final int title = R.id.title;
    /**
     * icon and iconView read distinct entries, as do actionButton and adButton.
     */
    public static final int icon = R.id.icon;
    public static final int description = R.id.description;
    public static final int actionButton = R.id.action_button;
    /**
     * LayoutIds also declares adContainer, bound there to R.layout.native_ad_container. A static
     * import of both classes makes the simple name ambiguous wherever it is used unqualified.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int logoContainer = R.id.logoContainer;
    public static final int countdownView = R.id.countdownView;
    public static final int closeButton = R.id.closeButton;
    public static final int footerLayout = R.id.footerLayout;
    public static final int contentView = R.id.contentView;
    public static final int adButton = R.id.adButton;
    public static final int touchArea = R.id.touchArea;
    public static final int badgeView = R.id.badgeView;
    public static final int iconView = R.id.iconView;
    public static final int closeArea = R.id.closeArea;
}
