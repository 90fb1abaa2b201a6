/*
 * Builds an ad-information dialog with three tabs, docked at the bottom in portrait or on the
 * right in landscape. Tab 0 is a scroll view holding an app-info header and a web view, tab 1 a
 * list of permissions under a header, and tab 2 a scrollable plain-text summary. The constructor
 * sizes the window, then createContentView builds every view at once and keeps them in fields;
 * setTab later shows one pane and hides the rest. Callers construct the dialog, optionally set a
 * Callback2, then call showTab, which picks the tab and shows the dialog. The dialog listens to
 * its own show and dismiss events to notify the callback and report through AdReporter.
 */
package com.vivo.ad.dialog;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.adapter.AdListAdapter;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNotice;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebViewScrollView;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ShowTask;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdInfoDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    /**
     * Tab labels, created in createContentView; setTab recolors all three on every switch.
     */
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    /**
     * Pane shown only for tab 2; it holds a second header and summaryText.
     */
    private ScrollView scrollContainer;
    private TextView summaryText;

    /**
     * 55dp by 1dp underline bars sitting below the header row; setTab makes only the selected
     * tab's bar visible and leaves the others INVISIBLE so the row keeps its layout.
     */
    private View indicatorFirst;
    private View indicatorSecond;
    private View indicatorThird;

    /**
     * Passed unchanged to AdReporter on every show and dismiss.
     */
    private String source; // 标识

    private Context context;
    /**
     * Pane for tab 0; it wraps headerLayout and the web view and is also exposed through
     * getScrollView.
     */
    private WebViewScrollView scrollView;
    private NestedScrollWebView webView;
    /**
     * Held as a plain View because this class only toggles its visibility; it is the ListView
     * built by createListView.
     */
    private View listView;
    private AdData adInfo;

    private Callback2 callback;
    /**
     * Field initializers run after the Dialog super constructor, so getContext already works here,
     * and this value is ready before the constructor body builds cornerRadii from it.
     */
    private float radius = DensityUtils.dip2px(getContext(), 20f);
    /**
     * Eight values as x/y radius pairs for top-left, top-right, bottom-right and bottom-left; it
     * is shared by the window and content backgrounds and must be assigned before
     * createContentView runs.
     */
    private float[] cornerRadii;

    /**
     * Set by createAppInfoHeader; the tab 0 scroll listener tests whether any part of it is still
     * on screen.
     */
    private LinearLayout headerLayout;

    /**
     * Only the public constructor calls this; all views are built here, so the fields used by
     * setTab and showTab are non-null once construction returns.
     */
    private AdInfoDialog(@NonNull Context context, int themeResId, AdData adInfo, String source) {
        super(context, themeResId);
        this.context = context;
        this.adInfo = adInfo;
        this.source = source;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Zero decor padding plus fitsSystemWindows lets the rounded content reach the window
        // edges while still keeping clear of system bars.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams params = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        params.gravity = Gravity.BOTTOM;
        // Portrait makes a full-width sheet 360dp tall at the bottom; landscape makes a 360dp
        // wide, full-height panel at the right edge.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dip2px(context, 360f); // 总高度
            // Only the first two corner pairs get the radius, so just the top-left and top-right
            // corners are rounded, the edges facing away from the bottom of the screen.
            cornerRadii = new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
        } else {
            // 横屏
            params.gravity = Gravity.RIGHT;
            params.width = DensityUtils.dip2px(getContext(), 360f);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Top-left and bottom-left get the radius, which rounds the left edge facing the
            // screen centre when the panel is docked right.
            cornerRadii = new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius};
            // 隐藏水平导航栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        //设置背景色为透明，
        window.setBackgroundDrawable(createRoundedBackground(0, cornerRadii));
        // Must follow the orientation branch because createContentView paints its background with
        // cornerRadii.
        View contentView = createContentView();
        setContentView(contentView);

        // Writes back the gravity and size edited on params; until this call those edits do not
        // reach the window.
        window.setAttributes(params);

        // The dialog is its own listener, so onShow and onDismiss below fire for every show and
        // every dismissal, whether from the close icon, an outside tap or the back key.
        setOnDismissListener(this);
        setOnShowListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public AdInfoDialog(@NonNull Context context, AdData adInfo, String source) {
        // A theme id of 0 makes Dialog fall back to the default dialog theme of the context.
        this(context, 0, adInfo, source);
    }

    /**
     * 创建AppInfoHeader
     */
    private View createHeaderView() {
        // Builds a new header each call, because a view can have only one parent; createListView
        // and createContentView each call it for their own pane.
        int padding = DensityUtils.dip2px(getContext(), 20f);
        int paddingBottom = DensityUtils.dip2px(getContext(), 8f);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout infoLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutLayoutParams.setMargins(padding, padding, padding, paddingBottom);
        infoLayout.setLayoutParams(layoutLayoutParams);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        TextView app_name = new TextView(getContext());
        TextView company_name = new TextView(getContext());
        styleTextView(app_name);
        styleTextView(company_name);
        if (adInfo != null && adInfo.getAppInfo() != null) {
            AdItem appInfo = adInfo.getAppInfo();
            // Joins name, extra and size in whole kilobytes using decoded separators; the size
            // uses integer division, so 5,242,880 bytes shows as 5120 and anything under 1024
            // shows as 0. Without app info both labels stay empty.
            app_name.setText(appInfo.getName() + StringDecoder.decode(new byte[]{}, 150) + appInfo.getExtra()
                    + StringDecoder.decode(new byte[]{}, 71) + (appInfo.getSize() / 1024L)
                    + StringDecoder.decode(new byte[]{}, 183));
            company_name.setText(appInfo.getCoverUrl());
        }
        infoLayout.addView(app_name);
        infoLayout.addView(company_name);
        layout.addView(infoLayout);

        return layout;
    }

    /**
     * Shared text style for the small header labels: a decoded color and 11dp text.
     */
    private void styleTextView(TextView textView) {
        textView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 214)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    }

    /**
     * 创建AppInfoHeader
     */
    private View createAppInfoHeader() {
        // Same two labels as createHeaderView but inside a fixed 50dp row, and the row is kept in
        // headerLayout so the scroll listener can test its visibility.
        headerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(getContext(), 50f));
        headerLayout.setLayoutParams(layoutLayoutParams);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout infoLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lpInfoLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpInfoLayout.setMargins(0, DensityUtils.dip2px(getContext(), 8f), 0, 0);
        infoLayout.setLayoutParams(lpInfoLayout);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        TextView app_name = new TextView(getContext());
        TextView company_name = new TextView(getContext());
        styleTextView(app_name);
        styleTextView(company_name);
        if (adInfo != null && adInfo.getAppInfo() != null) {
            AdItem appInfo = adInfo.getAppInfo();
            app_name.setText(appInfo.getName() + StringDecoder.decode(new byte[]{}, 3) + appInfo.getExtra()
                    + StringDecoder.decode(new byte[]{}, 134) + (appInfo.getSize() / 1024L)
                    + SecretDecoder.decode(new byte[]{}, 170));
            company_name.setText(appInfo.getCoverUrl());
        }
        infoLayout.addView(app_name);
        infoLayout.addView(company_name);
        headerLayout.addView(infoLayout);
        return headerLayout;
    }

    /**
     * Position 1 shows the list, 2 the summary pane and any other value the web view pane; each
     * branch sets all three panes, labels and bars so no earlier state leaks through.
     */
    private void setTab(int position) {
        if (position == 1) {
            tabSecond.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 147)));
            tabFirst.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 234)));
            tabThird.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 96)));
            listView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            scrollContainer.setVisibility(View.GONE);
            indicatorSecond.setVisibility(View.VISIBLE);
            indicatorSecond.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 173)));
            indicatorFirst.setVisibility(View.INVISIBLE);
            indicatorThird.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            tabThird.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 22)));
            tabFirst.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 69)));
            tabSecond.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 36)));
            scrollContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            indicatorThird.setVisibility(View.VISIBLE);
            indicatorThird.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 151)));
            indicatorFirst.setVisibility(View.INVISIBLE);
            indicatorSecond.setVisibility(View.INVISIBLE);
        } else {
            tabFirst.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 41)));
            tabSecond.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 177)));
            tabThird.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 77)));
            listView.setVisibility(View.GONE);
            scrollContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            indicatorFirst.setVisibility(View.VISIBLE);
            indicatorFirst.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 169)));
            indicatorSecond.setVisibility(View.INVISIBLE);
            indicatorThird.setVisibility(View.INVISIBLE);

            // Registered each time tab 0 is chosen, replacing the previous listener on the scroll
            // view.
            scrollView.setOnScrollChangeListener(new WebViewScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Rect rect = new Rect();
                    scrollView.getHitRect(rect);
                    // getLocalVisibleRect returns true while any part of the header is visible,
                    // and the scroll view is told whether that header row is showing after every
                    // scroll.
                    if (headerLayout.getLocalVisibleRect(rect)) {
                        scrollView.setIsRecLayoutShow(true);
                    } else {
                        scrollView.setIsRecLayoutShow(false);
                    }
                }
            });
        }

    }

    /**
     * Builds tab 1: a header row followed by one row per permission from AdListAdapter.
     */
    private View createListView() {
        ListView listView = new ListView(getContext());
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listViewParams.setMargins(0, 0, DensityUtils.dip2px(getContext(), 20f),
                DensityUtils.dip2px(getContext(), 10f));
        View headerView = createHeaderView();
        listView.addHeaderView(headerView);
        // When there is no app info the adapter gets null instead of a permission list.
        AdListAdapter adapter = new AdListAdapter(adInfo.getAppInfo() != null ? adInfo.getAppInfo().getPermissions() : null, getContext());
        listView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero dividers and a transparent selector give plain rows with no tap highlight.
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(adapter);
        // The list sits in a LinearLayout, so these params, set last with a 20dp right and 10dp
        // bottom margin, are the ones that apply.
        listView.setLayoutParams(listViewParams);
        return listView;
    }

    /**
     * Builds the web view for tab 0, wires its scrolling to scrollView and starts loading the
     * page.
     */
    private NestedScrollWebView createWebView() {
        final NestedScrollWebView adWebView = new NestedScrollWebView(this.getContext());
        WebSettings webSettings = adWebView.getSettings();
        if (webSettings != null) {
            // Wide viewport plus overview mode fit the page width to the view; built-in zoom
            // controls allow pinch zoom.
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        adWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adWebView.setWebViewClient(new AdWebViewClient(getContext(), adWebView, adWebView, false, false, adInfo));
        // Runs after the view is attached and laid out: it fixes the height at 800dp converted
        // through dip2px, then scrolls the outer view to 800 pixels and straight back to 0. Both
        // scrolls read the scrollView field at run time, which createContentView sets before
        // calling this method.
        adWebView.post(new Runnable() {
            @Override
            public void run() {
                if (adWebView != null) {
                    ViewGroup.LayoutParams layoutParams = adWebView.getLayoutParams();
                    layoutParams.height = DensityUtils.dip2px(getContext(), 800f);
                    adWebView.setLayoutParams(layoutParams);
                    scrollView.smoothScrollTo(0, 800);
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });

        // Keeps scrollView informed whether the web view's top is on screen each time the web view
        // over-scrolls.
        adWebView.setOnOverScrollListener(new NestedScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(NestedScrollWebView webView, boolean isTopOnScreen) {
                scrollView.setIsWebViewOnTop(isTopOnScreen);
            }
        });
        if (adInfo != null && adInfo.getAppInfo() != null) {
            // The string from getTitle is used as the URL; without app info nothing is loaded.
            adWebView.loadUrl(adInfo.getAppInfo().getTitle());
        }

        return adWebView;
    }

    /**
     * Static accessor for the private scroll view; it returns the instance built during
     * construction.
     */
    public static WebViewScrollView getScrollView(AdInfoDialog adInfoDialog) {
        return adInfoDialog.scrollView;
    }

    /**
     * Static accessor for the header row built by createAppInfoHeader.
     */
    public static LinearLayout getHeaderLayout(AdInfoDialog adInfoDialog) {
        return adInfoDialog.headerLayout;
    }

    /**
     * Builds the whole vertical column: the tab row with divider and underlines, then the three
     * content panes, then wires the click listeners. Until setTab runs all three panes are visible
     * at once; showTab calls setTab before showing.
     */
    private View createContentView() {
        // background LinearLayout -> header webView listView
        LinearLayout background = new LinearLayout(getContext());
        background.setOrientation(LinearLayout.VERTICAL);
        background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The content gets the decoded fill color with the same corners as the transparent window
        // background set in the constructor, so the rounded shape shows through.
        background.setBackgroundDrawable(createRoundedBackground(Color.parseColor(SecretDecoder.decode(new byte[]{}, 216)), cornerRadii));

        // 创建 header
        RelativeLayout header = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DensityUtils.dip2px(getContext(), 20f);
        int paddingTop = DensityUtils.dip2px(getContext(), 23.33f);
        int paddingRight = DensityUtils.dip2px(getContext(), 26f);
        int paddingBottom = DensityUtils.dip2px(getContext(), 23.33f);
        // tabFirst
        tabFirst = new TextView(getContext());
        tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabFirst.setText(SecretDecoder.decode(new byte[]{}, 132));
        // Each tab and the header need an id, because the RIGHT_OF and BELOW rules below refer to
        // views by id.
        tabFirst.setId(View.generateViewId());
        tabFirst.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 106)));
        RelativeLayout.LayoutParams headerLpFirst = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLpFirst.leftMargin = padding;
        headerLpFirst.topMargin = paddingTop;
        headerLpFirst.bottomMargin = paddingBottom;
        headerLpFirst.addRule(RelativeLayout.ALIGN_PARENT_START);
        // tabSecond
        tabSecond = new TextView(getContext());
        tabSecond.setText(SecretDecoder.decode(new byte[]{}, 99));
        tabSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabSecond.setTextColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 201)));
        tabSecond.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams headerLpSecond = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLpSecond.leftMargin = padding;
        headerLpSecond.topMargin = paddingTop;
        headerLpSecond.bottomMargin = paddingBottom;
        // Chains the tabs left to right, each 20dp past the one before.
        headerLpSecond.addRule(RelativeLayout.RIGHT_OF, tabFirst.getId());
        // tabThird
        tabThird = new TextView(getContext());
        tabThird.setText(SecretDecoder.decode(new byte[]{}, 228));
        tabThird.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tabThird.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 52)));
        tabThird.setId(IdUtils.generateViewId());
        RelativeLayout.LayoutParams headerLpThird = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLpThird.leftMargin = padding;
        headerLpThird.topMargin = paddingTop;
        headerLpThird.bottomMargin = paddingBottom;
        headerLpThird.addRule(RelativeLayout.RIGHT_OF, tabSecond.getId());
        // close
        ImageView close = new ImageView(getContext());
        // The close icon is loaded at run time through ResourceHelper under a decoded name.
        close.setBackground(ResourceHelper.loadDrawable(getContext(), SecretDecoder.decode(new byte[]{}, 153)));
        RelativeLayout.LayoutParams headerLpClose = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 25f), DensityUtils.dip2px(getContext(), 25f));
        // Pinned to the right edge and centered vertically in the tab row, 26dp from the edge.
        headerLpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headerLpClose.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLpClose.rightMargin = paddingRight;

        // header
        header.addView(tabFirst, headerLpFirst);
        header.addView(tabSecond, headerLpSecond);
        header.addView(tabThird, headerLpThird);
        header.addView(close, headerLpClose);
        header.setId(IdUtils.generateViewId());

        ViewGroup tab = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tab.addView(header, headerParams);

        /**
         * 创建tab分隔线和选中样式
         */
        View diviView = new View(getContext());
        diviView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 52)));
        RelativeLayout.LayoutParams diviParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), 1f));
        // The 1dp divider and all three underline bars hang BELOW the header, so they share one
        // line.
        diviParams.addRule(RelativeLayout.BELOW, header.getId());
        tab.addView(diviView, diviParams);

        indicatorFirst = new View(getContext());
        indicatorFirst.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 156)));
        RelativeLayout.LayoutParams lpIndicatorFirst = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 55f),
                DensityUtils.dip2px(getContext(), 1f));
        lpIndicatorFirst.addRule(RelativeLayout.BELOW, header.getId());
        // Underline offsets are fixed at 20, 108 and 190dp from the left rather than measured from
        // the tab labels, so changing tab text or size can misalign them.
        lpIndicatorFirst.leftMargin = DensityUtils.dip2px(getContext(), 20f);
        tab.addView(indicatorFirst, lpIndicatorFirst);

        indicatorSecond = new View(getContext());
        indicatorSecond.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 9)));
        RelativeLayout.LayoutParams lpIndicatorSecond = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 55f),
                DensityUtils.dip2px(getContext(), 1f));
        lpIndicatorSecond.addRule(RelativeLayout.BELOW, header.getId());
        lpIndicatorSecond.leftMargin = DensityUtils.dip2px(getContext(), 108f);
        tab.addView(indicatorSecond, lpIndicatorSecond);

        indicatorThird = new View(getContext());
        indicatorThird.setBackgroundColor(Color.parseColor(SecretDecoder.decode(new byte[]{}, 70)));
        RelativeLayout.LayoutParams lpIndicatorThird = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 55f),
                DensityUtils.dip2px(getContext(), 1f));
        lpIndicatorThird.addRule(RelativeLayout.BELOW, header.getId());
        lpIndicatorThird.leftMargin = DensityUtils.dip2px(getContext(), 190f);
        tab.addView(indicatorThird, lpIndicatorThird);

        background.addView(tab, tabLayoutParams);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollViewParams.setMargins(DensityUtils.dip2px(getContext(), 20f), 0, DensityUtils.dip2px(getContext(), 8f), 0);
        // scrollView is assigned before createWebView because the web view's posted runnable and
        // over-scroll listener use this field.
        scrollView = new WebViewScrollView(getContext());
        webView = createWebView();
        listView = createListView();

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.setFocusable(true);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Tab 0 scrolls the app-info header and the web view together as one vertical column.
        contentLayout.addView(createAppInfoHeader());
        contentLayout.addView(webView);
        scrollView.addView(contentLayout, childParams);
        background.addView(scrollView, scrollViewParams);
        background.addView(listView);

        scrollContainer = new ScrollView(context);
        LinearLayout scrollLayout = new LinearLayout(context);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        // A separate header instance for tab 2, since the list already owns the one made in
        // createListView.
        View scrollHeaderView = createHeaderView();
        scrollLayout.addView(scrollHeaderView);
        summaryText = new TextView(context);
        summaryText.setTextColor(ColorUtils2.parseColor(SecretDecoder.decode(new byte[]{}, 32)));
        summaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // When the app info is null the summary is left empty.
        AdNotice adNotice = adInfo.getAppInfo();
        if (adNotice != null) {
            String text = adNotice.getPlainText();
            summaryText.setText(text);
        }
        LinearLayout.LayoutParams scrollViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollContainer.setPadding(0, 0, DensityUtils.dip2px(context, 20f), 0);
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryParams.leftMargin = DensityUtils.dip2px(getContext(), 20f);
        scrollLayout.addView(summaryText, summaryParams);
        scrollContainer.addView(scrollLayout);

        // Added last, so it sits below the web and list panes in the column; only one pane is
        // visible at a time once setTab runs.
        background.addView(scrollContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        /**
         * 添加tab监听和关闭事件
         */
        tabFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(0);
            }
        });

        tabSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(1);
            }
        });

        tabThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(2);
            }
        });
        // Dismissing here triggers onDismiss, which notifies the callback and reports the close.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return background;
    }

    /**
     * 创建一个圆角 bg
     */
    public Drawable createRoundedBackground(int color, float[] fillets) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(fillets);
        return drawable;
    }

    /**
     * 选中tab
     */
    public void showTab(int tab) {
        // Does nothing when the dialog is already showing, so it cannot switch tabs on an open
        // dialog.
        try {
            if (this.isShowing()) {
                return;
            }
            // Starts with the header row counted as visible, since the tab 0 pane opens scrolled
            // to the top.
            scrollView.setIsRecLayoutShow(true);
            setTab(tab);
            // The real Dialog.show call is wrapped in a ShowTask and passed to
            // ContextValidator.runIfValid with the stored context; anything thrown in here is
            // caught and logged through VADLog instead of reaching the caller.
            ContextValidator.runIfValid(new ShowTask() {
                @Override
                public void show() {
                    AdInfoDialog.super.show();
                }
            }, this.context);
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    /**
     * Optional; a null callback is skipped in both listeners.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.dismiss();
        }
        // 上报关闭事件
        AdReporter.reportDismiss(adInfo, source);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (callback != null) {
            callback.onShow();
        }
        // 上报展示事件
        AdReporter.reportShow(adInfo, source);
    }

    /**
     * Receives the dialog's show and dismiss events once setCallback has been called.
     */
    public interface Callback2 {
        void onShow();

        void dismiss();
    }
}
