/*
 * Shows a dislike and feedback menu for one ad in a dialog whose list can drill down into nested
 * categories. The Builder checks the context and the ad, creates the dialog on the owning
 * Activity, binds the ad and listeners, and shows it. Each show resets the list to the top level
 * through popSubLevel. Tapping an item either pushes a sub-level through showSubItems or ends in
 * handleSelection, and the back arrow pops one level. handleSelection reports the choice, may open
 * an AdInfoDialog, notifies the result listener and closes the dialog.
 */
package com.vivo.ad.dislike;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.dialog.AdInfoDialog;
import com.vivo.ad.model.AdCategory;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.dialog.WeakDismissListener;
import com.vivo.mobilead.dialog.WeakShowListener;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.error2.ActivityUtils;
import app.util.ActivityFinder;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ContextValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.ResourceHelper;
import com.vivo.mobilead.util.ShowTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackDialog extends Dialog {
    private AdData adRequest;
    private boolean allowDim = false;
    /**
     * Set by bindAd and overwritten by handleSelection. When it is true and no sub-level is open,
     * popSubLevel shows the top-level items in the adapter's compact style.
     */
    private boolean actionTaken;
    private FeedbackItemAdapter adapter;
    private Context context;
    private FeedbackContainer container;
    /**
     * Built lazily on the first drill-down and inserted above the list. While it is attached the
     * container has two children, which is how popSubLevel tells that a sub-level is open.
     */
    private View headerView;
    // One map per opened sub-level, holding its title and items.
    private ArrayList<HashMap<String, ArrayList<AdCategory>>> historyStack = new ArrayList<>();
    private ListView listView;
    private OnResultListener resultListener;
    private TextView titleView;
    private String source;
    /**
     * Handed to the AdInfoDialog opened by startAdRequest, and null unless the Builder set one.
     */
    private AdInfoDialog.Callback2 requestListener;

    public interface OnResultListener {
        void onResult(String url, boolean actionTaken);
    }

    /**
     * Items without children are final choices and go to handleSelection. Items with children open
     * a sub-level titled with the item's title. Null items are ignored.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
            AdCategory category = FeedbackDialog.this.adapter.getItem(position);
            if (category != null) {
                if (category.getChildren() == null || category.getChildren().size() == 0) {
                    FeedbackDialog.this.handleSelection(category);
                } else {
                    FeedbackDialog.this.showSubItems(category.getTitle(), category.getChildren());
                }
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            FeedbackDialog.this.popSubLevel();
        }
    }

    /**
     * The window and the empty list are built at once. bindAd must run before show, because show
     * reads the ad's materials through popSubLevel.
     */
    public FeedbackDialog(@NonNull Context context, boolean allowDim) {
        super(context);
        this.context = context;
        this.allowDim = allowDim;
        initWindow();
    }

    /**
     * The left button pops one level. The title sits RIGHT_OF that button and ellipsizes at the
     * end, and a 0.5dp divider lies below it, indented 20.33dp like the list rows. Generated ids
     * let the RIGHT_OF and BELOW rules refer to siblings. As a side effect it assigns titleView,
     * which showSubItems needs before it sets the title.
     */
    private View createHeaderView() {
        RelativeLayout containerHeader = new RelativeLayout(this.context);
        containerHeader.setPadding(0, 0, DensityUtils.dip2px(this.context, 20.33f), 0);
        int topPadding = DensityUtils.dip2px(this.context, 10.0f);
        RelativeLayout backButton = new RelativeLayout(this.context);
        backButton.setId(IdUtils.generateViewId());
        backButton.setPadding(DensityUtils.dip2px(this.context, 20.33f), topPadding, topPadding, topPadding);
        ImageView backArrow = new ImageView(this.context);
        backArrow.setImageDrawable(ResourceHelper.loadDrawable(this.context, SecretDecoder.decode(new byte[0], 252)));
        backButton.addView(backArrow, new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.context, 7.67f), DensityUtils.dip2px(this.context, 13.27f)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        containerHeader.addView(backButton, params);
        backButton.setOnClickListener(new BackClickListener());
        this.titleView = new TextView(this.context);
        this.titleView.setId(IdUtils.generateViewId());
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setPadding(DensityUtils.dip2px(this.context, 5.0f), DensityUtils.dip2px(this.context, 15.33f), DensityUtils.dip2px(this.context, 5.0f), DensityUtils.dip2px(this.context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        titleParams.rightMargin = DensityUtils.dip2px(this.context, 17.67f);
        containerHeader.addView(this.titleView, titleParams);
        ImageView divider = new ImageView(this.context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[0], 109))));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 0.5f));
        dividerParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
        dividerParams.leftMargin = DensityUtils.dip2px(this.context, 20.33f);
        containerHeader.addView(divider, dividerParams);
        return containerHeader;
    }

    /**
     * Compares the item's url with two decoded values. A match with the first shows a toast,
     * clears actionTaken and reports feedback. A match with the second closes the dialog, clears
     * actionTaken and opens the ad info dialog. Any other url counts as a dislike: it sets
     * actionTaken, shows the toast, reports the dislike and marks the ad as disliked. Each path
     * then passes the url and the final actionTaken to the result listener.
     */
    private void handleSelection(AdCategory category) {
        String url = category.getUrl();
        if (TextUtils.equals(StringDecoder.decode(new byte[0], 112), url)) {
            showToast();
            this.actionTaken = false;
            AdReporter.reportFeedback(this.adRequest, String.valueOf(category.getUrl()), this.source);
        } else {
            url = category.getUrl();
            if (TextUtils.equals(SecretDecoder.decode(new byte[0], 1), url)) {
                // Closed before the info dialog opens, so the isShowing check below finds it
                // already closed.
                dismiss();
                this.actionTaken = false;
                startAdRequest();
            } else {
                this.actionTaken = true;
                showToast();
                AdReporter.reportDislike(this.adRequest, String.valueOf(category.getUrl()), this.source);
                this.adRequest.getAdState().setDisliked(true);
            }
        }
        if (this.resultListener != null) {
            this.resultListener.onResult(category.getUrl(), this.actionTaken);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    private void setRequestListener(AdInfoDialog.Callback2 callback) {
        this.requestListener = callback;
    }

    /**
     * Does nothing unless the title is non-empty and there is at least one item. For example,
     * opening A and then its child B leaves two maps on the stack with B's items shown.
     */
    private void showSubItems(String title, ArrayList<AdCategory> items) {
        if (items != null && items.size() != 0 && !TextUtils.isEmpty(title)) {
            HashMap<String, ArrayList<AdCategory>> storedItem = new HashMap<>();
            storedItem.put(title, items);
            this.historyStack.add(storedItem);
            if (this.headerView == null) {
                this.headerView = createHeaderView();
            }
            // The header is added only once. This keeps the container at exactly header plus list
            // while any level is open.
            if (this.historyStack.size() > 0 && this.container.indexOfChild(this.headerView) < 0) {
                this.container.addView(this.headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            this.titleView.setText(title);
            this.adapter.setItems(items);
        }
    }

    /**
     * Creates a titleless window with a transparent background that closes on an outside touch,
     * and binds it to the Activity found from the context, if there is one. The content is a
     * vertical container with white 10dp-rounded corners holding the list, 320dp wide. The header
     * is inserted above the list later.
     */
    private void initWindow() {
        setFeatureDrawableAlpha(0, 0);
        // Must come before the setContentView call at the end, since window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // When allowDim is true, the dim-behind flag is cleared.
            if (this.allowDim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        Activity activity = ActivityFinder.findActivity(this.context);
        if (activity != null) {
            setOwnerActivity(activity);
        }
        GradientDrawable containerBg = new GradientDrawable();
        containerBg.setShape(GradientDrawable.RECTANGLE);
        containerBg.setColor(Color.WHITE);
        containerBg.setCornerRadius(DensityUtils.dip2px(this.context, 10.0f));
        this.container = new FeedbackContainer(this.context, DensityUtils.dip2px(this.context, 334.0f));
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackground(containerBg);
        this.adapter = new FeedbackItemAdapter(this.context);
        this.listView = new ListView(this.context);
        this.listView.setBackground(containerBg);
        this.listView.setSelector(17170445);
        // Rows draw their own dividers, so the list's divider is given zero height.
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener());
        this.container.addView(this.listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(this.container, new ViewGroup.LayoutParams(DensityUtils.dip2px(this.context, 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * With no header attached, it just reloads the ad's top-level materials. Otherwise it pops the
     * top map. If that empties the stack, it removes the header and shows the materials. If not,
     * it shows the title and items of the new top: a stack of size 2 drops to 1 and shows entry 0.
     * Finally, at the top level with actionTaken set, the materials are reloaded in compact style,
     * replacing the normal style just applied.
     */
    private void popSubLevel() {
        if (this.headerView == null || this.container.getChildCount() != 2) {
            this.adapter.setItems(this.adRequest.getMaterials());
        } else {
            int level = this.historyStack.size();
            if (level > 0) {
                this.historyStack.remove(level - 1);
                level--;
            }
            if (level == 0) {
                this.container.removeView(this.headerView);
                this.adapter.setItems(this.adRequest.getMaterials());
            } else {
                // Each map holds one entry, so the loop reads that entry and stops.
                for (Map.Entry<String, ArrayList<AdCategory>> entry : this.historyStack.get(level - 1).entrySet()) {
                    this.titleView.setText(entry.getKey());
                    this.adapter.setItems(entry.getValue());
                    break;
                }
            }
        }
        if (this.historyStack.size() == 0 && this.actionTaken) {
            this.adapter.setCompactItems(this.adRequest.getMaterials());
        }
    }

    /**
     * Reports a click, then opens an AdInfoDialog on its first tab, using the Activity context and
     * the stored request listener as its callback.
     */
    private void startAdRequest() {
        AdReporter.reportClick(this.adRequest, this.source);
        AdInfoDialog dialog = new AdInfoDialog(ActivityUtils.getActivityContext(this.context), this.adRequest, this.source);
        dialog.setCallback(this.requestListener);
        dialog.showTab(0);
    }

    /**
     * The centred toast appears only if ContextValidator accepts the context.
     */
    private void showToast() {
        ContextValidator.runIfValid(new ShowTask() {
            @Override
            public void show() {
                Toast toast = Toast.makeText(com.vivo.ad.dislike.FeedbackDialog.this.context, StringDecoder.decode(new byte[0], 130), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }, this.context);
    }

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Must be called before show, because popSubLevel and handleSelection read adRequest without a
     * null check.
     */
    public void bindAd(AdData adRequest, String source, boolean actionTaken) {
        this.adRequest = adRequest;
        this.source = source;
        this.actionTaken = actionTaken;
    }

    /**
     * If the dialog is already showing, this does nothing. Otherwise, when the context passes
     * ContextValidator, it resets the list to the top level and then shows the dialog. Any
     * exception raised here is caught and not rethrown.
     */
    @Override
    public void show() {
        try {
            if (!isShowing()) {
                ContextValidator.runIfValid(new ShowTask() {
                    @Override
                    public void show() {
                        com.vivo.ad.dislike.FeedbackDialog.this.popSubLevel();
                        FeedbackDialog.super.show();
                    }
                }, this.context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only collects inputs. Nothing is created until show is called.
     */
    public static class Builder {
        private boolean allowDim = false;
        private AdData adRequest;
        private boolean actionTaken;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private AdInfoDialog.Callback2 requestListener;
        private OnResultListener resultListener;
        private DialogInterface.OnShowListener showListener;
        private String source;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismiss) {
            this.dismissListener = dismiss;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener show) {
            this.showListener = show;
            return this;
        }

        public Builder setResultListener(OnResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Builder setAd(AdData request) {
            this.adRequest = request;
            return this;
        }

        public Builder setRequestListener(AdInfoDialog.Callback2 requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        public Builder setPosId(String source) {
            this.source = source;
            return this;
        }

        public Builder setReported(boolean actionTaken) {
            this.actionTaken = actionTaken;
            return this;
        }

        /**
         * Nothing is shown unless the context is non-null and valid, the ad is set with at least
         * one material, and an Activity can be found. The dialog is then built on that Activity
         * rather than on the given context. The dismiss and show listeners are passed in wrappers
         * even when they are null.
         */
        public void show() {
            if (this.context != null && ContextValidator.isValid(this.context) && this.adRequest != null && this.adRequest.getMaterials() != null && this.adRequest.getMaterials().size() != 0) {
                Activity activity = ActivityFinder.findActivity(this.context);
                if (activity != null) {
                    FeedbackDialog dialog = new FeedbackDialog(activity, this.allowDim);
                    dialog.bindAd(this.adRequest, this.source, this.actionTaken);
                    dialog.setOnDismissListener(new WeakDismissListener<>(this.dismissListener));
                    dialog.setOnShowListener(new WeakShowListener<>(this.showListener));
                    dialog.setResultListener(this.resultListener);
                    dialog.setRequestListener(this.requestListener);
                    dialog.show();
                }
            }
        }
    }
}
