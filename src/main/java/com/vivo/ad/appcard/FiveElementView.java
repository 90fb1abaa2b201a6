/*
 * Shows a two-row strip of small grey text: the app name, a second field and a prefixed extra
 * value on top, and three underlined links below. bindData stores the ad data and source that the
 * links rely on; until adData is set, a link click still calls AdReporter but showPopup returns
 * early. Each link records its position in selectedIndex, reports the click and then creates an
 * AdInfoDialog with showTab given that index. A click on the strip as a whole goes through onClick
 * instead, which builds an AdClickInfo for the widget listener.
 */
package com.vivo.ad.appcard;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.dialog.ClickableLinearLayout;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import app.util.ActivityFinder;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;

/**
 * adWidgetClickListener and the touch fields downX, downY, upX and upY used below come from the
 * inherited types.
 */
public class FiveElementView extends ClickableLinearLayout implements S15View {
    private String hintText = SecretDecoder.decryptBase64(new byte[]{},0xbc);
    private String defaultText =StringDecoder.decode(new byte[]{},0xbf);
    private String labelText = SecretDecoder.decryptBase64(new byte[]{},0xa0);
    private AdData adData;
    private AdInfoDialog dialog;
    private TextView leftButton, middleButton, rightButton;
    private LinearLayout topRow, bottomRow;
    /**
     * 0, 1 or 2 for the left, middle or right link; passed to showTab.
     */
    private int selectedIndex;
    private String source;
    /**
     * Matches the clicked view by id, which is why each link gets a generated id before this
     * listener is attached. An id that matches none of the links keeps the previous index but
     * still reports and opens the popup.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == leftButton.getId()) {
                selectedIndex = 0;
            } else if (id == middleButton.getId()) {
                selectedIndex = 1;
            } else if (id == rightButton.getId()) {
                selectedIndex = 2;
            }
            AdReporter.reportClick(adData, source);
            showPopup();
        }
    };
    private TextView titleView;
    private TextView descView;
    private TextView metaView;

    public FiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, layoutParams);

        titleView = new TextView(context);
        // In the top row, the title and the second field are capped at widths of 90 and 180 and
        // get a trailing divider; the third item has none, so the row ends without a divider.
        styleTextItem(context, titleView, 90, topRow, true, false);

        descView = new TextView(context);
        styleTextItem(context, descView, 180, topRow, true, false);

        metaView = new TextView(context);
        styleTextItem(context, metaView, 90, topRow, false, false);

        // 底栏容器
        bottomRow = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomRow, linearParams);

        // 底栏左按钮
        leftButton = new TextView(context);
        leftButton.setId(IdUtils.generateViewId());
        leftButton.setOnClickListener(itemClickListener);
        // Links pass 0 as the width, so no cap is set, and they are underlined; only the right
        // link has no divider after it.
        styleTextItem(context, leftButton, 0, bottomRow, true, true);

        // 底栏中按钮
        middleButton = new TextView(context);
        middleButton.setId(IdUtils.generateViewId());
        middleButton.setOnClickListener(itemClickListener);
        styleTextItem(context, middleButton, 0, bottomRow, true, true);

        // 底栏右按钮
        rightButton = new TextView(context);
        rightButton.setId(IdUtils.generateViewId());
        rightButton.setOnClickListener(itemClickListener);
        styleTextItem(context, rightButton, 0, bottomRow, false, true);
    }

    /**
     * A new AdInfoDialog replaces the field on every call. It is bound to the Activity that
     * ActivityFinder finds from this view's context and is given the stored ad data and source.
     */
    private void showPopup() {
        if (adData == null) {
            return;
        }

        dialog = new AdInfoDialog(ActivityFinder.findActivity(getContext()), adData, source);
        if (!dialog.isShowing()) {
            dialog.showTab(selectedIndex);
        }
    }

    /**
     * Appends the view at wrap-content size, optionally followed by a divider 1 wide and 6 tall
     * with 6 on each side, so call order fixes left-to-right order in the row. The underline flag
     * is OR-ed into the existing paint flags so other flags are kept.
     */
    private void styleTextItem(Context context, TextView view, int maxWidth, LinearLayout layout, boolean hasDivider, boolean isUnderline) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            view.setMaxWidth(DensityUtils.dip2px(context, maxWidth));
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        view.setTextColor(Color.GRAY);

        if (isUnderline) {
            int tvFlags = view.getPaintFlags();
            view.setPaintFlags(tvFlags | Paint.UNDERLINE_TEXT_FLAG);
        }
        LinearLayout.LayoutParams meal = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(view, meal);

        if (hasDivider) {
            int d6 = DensityUtils.dip2px(context, 6);
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},0xdd)));
            LinearLayout.LayoutParams divaiderParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 1), d6);
            divaiderParams.gravity = Gravity.CENTER;
            divaiderParams.setMargins(d6, 0, d6, 0);
            layout.addView(divider, divaiderParams);
        }
    }

    public void bindData(AdData adData, String source) {
        this.adData = adData;
        this.source = source;
        AdItem appInfo = adData.getAppInfo();
        // Without app info the three top texts keep their previous content, while the link texts
        // are set in either case.
        if (appInfo != null) {
            titleView.setText(appInfo.getName());
            descView.setText(appInfo.getCoverUrl());
            metaView.setText(SecretDecoder.decryptBase64(new byte[]{},0xc0) + appInfo.getExtra());
        }

        leftButton.setText(SecretDecoder.decryptBase64(new byte[]{},0x8f));
        middleButton.setText(StringDecoder.decode(new byte[]{},0xd9));
        rightButton.setText(SecretDecoder.decryptBase64(new byte[]{},0x81));
    }

    @Override
    public void onClick(View view) {
        // Built before the listener check from the touch coordinates plus the area and jump
        // NativeManager reports for the clicked view.
        AdClickInfo clickInfo = AdClickInfo.create(downX, downY, upX, upY, false,
                AdType.DEFAULT).withArea(NativeManager.getInstance().getArea(view)).withJump(NativeManager.getInstance().handlerJump(view));
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, clickInfo);
        }
    }
}
