/*
 * Scrollable panel that lists AdInfo entries in a RecyclerView backed by a ProductAdapter, with
 * summary counters, scroll hints and a row of touch-driven controls. The constructors inflate the
 * layout and then wire the list. Items arrive through addItem or addEntry; while the panel is
 * following the latest entry and no scroll is in progress, the list jumps to the newest row on the
 * main thread. An adapter observer keeps the total, two per-code counts and the empty state in
 * step with the data, and scroll listeners keep the isScrolling flag and the top/bottom hint texts
 * current. show and configuration changes resize the panel to a fraction of the screen and make it
 * visible, and the copy control puts all entries on the clipboard as text.
 */
package app.log.ui;

import app.ext.info.AdInfo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.adapter.ProductAdapter;

import app.styles.Digest;
import app.styles.ResourceIds;
import app.styles.LayoutRes;

import app.util3.LogUtils;

import app.device2.AppUtils;
import app.device2.ScreenUtils;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;
import app.overlay.OverlayFacade;
import app.overlay.SessionRegistry;
import app.util.MainThreadUtil;

public class LogPanelView extends FrameLayout implements RecyclerHost<AdInfo>, BubbleHost, View.OnTouchListener {
    private TextView clearButton;
    private TextView countText;
    private View emptyContainer;
    private TextView emptyText;
    private TextView footerText;
    private ImageView iconView;
    /**
     * True while the list is being dragged or is settling; addItem skips its auto-scroll then, so
     * a scroll in progress is not interrupted.
     */
    private boolean isScrolling;
    private TextView lockButton;
    private TextView scrollTopButton;
    private TextView statusText;
    /**
     * Chooses where the status control jumps next: true means row 0, false means the last row. It
     * flips after each press.
     */
    private boolean autoScrollEnabled = true;
    /**
     * When true, each added item scrolls the list to its last row. The lock control toggles it,
     * and the status control turns it off.
     */
    private boolean followLatest = true;
    /**
     * Item count seen at the previous observer callback, used to tell whether the list grew.
     */
    private int lastItemCount;
    /**
     * The scroll listener sets this to whether the last row is completely visible. The observer
     * clears it, together with the clearButton hint, once the list grows.
     */
    private boolean hasUnseenItems;
    private ProductAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * False until the first scroll-change callback arrives. That first callback only sets it and
     * is otherwise ignored, and nothing resets it afterwards.
     */
    private boolean isPinnedToBottom;
    private TextView totalText;
    private TextView copyButton;

    public LogPanelView(@NonNull Context context) {
        super(context);
        this.setup(context);
    }

    public LogPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    public LogPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setup(context);
    }

    /**
     * Views must be inflated first, because setupRecyclerView reads recyclerView and the counter
     * TextViews.
     */
    private void setup(Context context) {
        this.initViews(context);
        this.setupRecyclerView();
    }

    /**
     * Null items are dropped. The item is added on the calling thread, and only the scroll is
     * moved to the main thread, where RecyclerView must be touched.
     */
    public void addItem(AdInfo item) {
        if (item == null) {
            return;
        }

        adapter.addItem(item);

        // Example: with 5 items and following on, the list scrolls to position 4, the newest row.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (followLatest && !isScrolling) {
                if (adapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        } else {
            // followLatest and isScrolling are read when the posted task runs, so a scroll or lock
            // toggle that happens in between can cancel the jump.
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (followLatest && !isScrolling) {
                        if (adapter.getItemCount() > 0) {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getIconView() {
        return lockButton;
    }

    @Override
    public View getCloseView() {
        return copyButton;
    }


    @Override
    public View getTitleView() {
        return scrollTopButton;
    }

    @Override
    public View getActionView() {
        return statusText;
    }

    @Override
    public View getContentView() {
        return iconView;
    }

    /**
     * Reports the item count as the position, so an empty list gives 0.
     */
    @Override
    public int getPosition() {
        return adapter.getItemCount();
    }

    /**
     * Does not scroll. It posts a resize of this panel and then makes the panel visible.
     */
    @Override
    public void show() {
        this.scrollToBottomWhenReady(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size is recomputed because screen width and height swap on rotation.
        this.scrollToBottomWhenReady(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // After the superclass detach, the entry under a key produced by SecretDecoder is
        // unregistered from the shared SessionRegistry.
        super.onDetachedFromWindow();
        // 从注册表中移除
        SessionRegistry.INSTANCE.unregister(SecretDecoder.decryptBase64(new byte[]{}, 39));
    }

    /**
     * Untyped entry point: a non-AdInfo object fails the cast with ClassCastException, while null
     * passes the cast and is then ignored by addItem.
     */
    public void addEntry(Object item) {
        this.addItem((AdInfo) item);
    }

    /**
     * Posting defers the work until the view is attached and laid out, so getLayoutParams returns
     * the parent's params. A null view is ignored.
     */
    private void scrollToBottomWhenReady(final View rootView) {
        if (rootView == null) return;

        rootView.post(new Runnable() {
            @Override
            public void run() {

                // Portrait takes half the screen width and two fifths of the real height; for
                // example, 1080x2400 gives 540 by 960. Integer division happens before the
                // multiply, so a height of 2401 also gives 960.
                int finalWidth = (int) (ScreenUtils.getScreenWidth(getContext()) / 5d * 2.5d);
                int finalHeight = ScreenUtils.getRealScreenHeight(getContext()) / 5 * 2;
                if (AppUtils.isLandscape(getContext())) {
                    //横屏的处理
                    finalWidth = (int) (ScreenUtils.getScreenWidth(getContext()) / 4d);
                    // Landscape uses a quarter of the width and two thirds of the height; for
                    // example, 2400x1080 gives 600 by 1080/3*2 = 720.
                    finalHeight = ScreenUtils.getRealScreenHeight(getContext()) / 3 * 2;
                }

                String log = SecretDecoder.decryptBase64(new byte[]{}, 184) + finalWidth +
                        StringDecoder.decode(new byte[]{}, 109) + finalHeight;
                // The computed size is logged with a stack trace through LogUtils before it is
                // applied.
                LogUtils.logWithStack(StringDecoder.decode(new byte[]{}, 151), log);

                // 更新布局大小
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.width = finalWidth;
                params.height = finalHeight;
                // Reassigning the params requests a new layout at the new size.
                rootView.setLayoutParams(params);

                setVisibility(VISIBLE);
            }
        });
    }

    private void setupRecyclerView() {
        this.adapter = new ProductAdapter();
        // onChanged runs on whole-data change notifications. It refreshes the counters and the
        // empty state from the adapter's current contents.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                int itemCount = adapter.getItemCount();

                // A grown list can make the bottom hint stale, so its text is cleared once and the
                // flag is reset until the next scroll sets it again.
                if (itemCount > lastItemCount) {
                    if (hasUnseenItems) {
                        clearButton.setText("");
                        hasUnseenItems = false;
                    }
                }


                lastItemCount = itemCount;
                totalText.setText(SecretDecoder.decryptBase64(new byte[]{}, 92) + itemCount);


                // countByCode counts the adapter items that match a code. Two such counts feed
                // footerText and countText.
                int speedCount = adapter.countByCode(StringDecoder.decode(new byte[]{}, 59));
                footerText.setText(StringDecoder.decode(new byte[]{}, 99) + speedCount);


                int documentCount = adapter.countByCode(SecretDecoder.decryptBase64(new byte[]{}, 255));
                countText.setText(StringDecoder.decode(new byte[]{}, 92) + documentCount);


                // Exactly one of the empty placeholder and the list is shown, depending on whether
                // any item exists.
                if (itemCount > 0) {
                    emptyContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

// 在 RecyclerView 上添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
// 获取设备的 API 级别
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        dividerItemDecoration.setDrawable(getContext().getDrawable(Digest.divider_line));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the
        // top/bottom hints are never updated.
        if (apiLevel >= android.os.Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new OnScrollChangeListener() {

                @Override
                public void onScrollChange(
                        View v,
                        int scrollX,
                        int scrollY,
                        int oldScrollX,
                        int oldScrollY) {

                    if (!isPinnedToBottom) {
                        isPinnedToBottom = true;
                        //忽略第一次滚动回调
                        return;
                    }

                    // The cast relies on the LinearLayoutManager set above. When no row is
                    // completely visible the call returns -1, which on an empty list equals
                    // getItemCount() - 1.
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();//完成可见的

                    //最后一条是否完全可见
                    hasUnseenItems = lastVisibleItem == adapter.getItemCount() - 1;

                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();//完成可见的
                    boolean isTop = firstVisibleItem == 0;
                    // When both the first and the last row are fully visible, all rows fit on
                    // screen, and the hint texts are left unchanged.
                    if (isTop && hasUnseenItems) {
                        return;
                    }


                    // Otherwise the clearButton text shows a hint only at the bottom and emptyText
                    // shows one only at the top; each is blanked elsewhere.
                    if (hasUnseenItems) {
                        clearButton.setText(SecretDecoder.decryptBase64(new byte[]{}, 213));
                    } else {
                        clearButton.setText("");
                    }
                    if (isTop) {
                        emptyText.setText(SecretDecoder.decryptBase64(new byte[]{}, 98));
                    } else {
                        emptyText.setText("");
                    }
                }
            });
        }


        // This listener works on all API levels. Any state other than idle, meaning dragging or
        // settling, counts as scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });

    }

    /**
     * Inflating with this view as root attaches the layout to the panel itself, so every lookup
     * below searches the panel's children.
     */
    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutRes.log_panel, this);
        //初始化组件
        this.iconView = root.findViewById(ResourceIds.icon_view);
        this.recyclerView = root.findViewById(ResourceIds.recycler_view);
        this.clearButton = root.findViewById(ResourceIds.clear_button);
        this.emptyText = root.findViewById(ResourceIds.empty_text);
        this.copyButton = root.findViewById(ResourceIds.copy_button);
        this.totalText = root.findViewById(ResourceIds.total_text);
        this.footerText = root.findViewById(ResourceIds.footer_text);


        this.countText = root.findViewById(ResourceIds.count_text);
        this.lockButton = root.findViewById(ResourceIds.lock_button);
        this.emptyContainer = root.findViewById(ResourceIds.empty_container);
        this.scrollTopButton = root.findViewById(ResourceIds.scroll_top_button);
        this.statusText = root.findViewById(ResourceIds.status_text);


        // All five touchable controls share this view's onTouch, which dispatches on the view id.
        this.iconView.setOnTouchListener(this);
        this.copyButton.setOnTouchListener(this);
        this.lockButton.setOnTouchListener(this);
        this.scrollTopButton.setOnTouchListener(this);
        this.statusText.setOnTouchListener(this);

    }


    //按下时处理各按钮
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is acted on, so each action fires on touch-down. A known control
        // returns true and consumes the press, while other ids and actions fall through to false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == ResourceIds.icon_view) {
                OverlayFacade.logWarning(StringDecoder.decode(new byte[]{}, 157));

                return true; // 返回 true 表示已经处理了事件
            } else if (id == ResourceIds.copy_button) {
                this.exportLog(this.getContext());

                return true; // 返回 true 表示已经处理了事件
            } else if (id == ResourceIds.lock_button) {
                // 处理 锁定 逻辑
                followLatest = !followLatest;
                // The background and the toast reflect the new followLatest state after the
                // toggle.
                if (followLatest) {
                    lockButton.setBackgroundResource(Digest.lock_on_bg);
                    AppUtils.showToast(v.getContext(), StringDecoder.decode(new byte[]{}, 113));
                } else {
                    lockButton.setBackgroundResource(Digest.lock_off_bg);
                    AppUtils.showToast(v.getContext(), SecretDecoder.decryptBase64(new byte[]{}, 254));
                }

                return true; // 返回 true 表示已经处理了事件
            } else if (id == ResourceIds.scroll_top_button) {
                //清空列表
                adapter.clear();
                AppUtils.showToast(v.getContext(), StringDecoder.decode(new byte[]{}, 61));

                return true; // 返回 true 表示已经处理了事件
            } else if (id == ResourceIds.status_text) {
                //在顶部和底部之间切换
                followLatest = false;
                // Any manual jump stops following new items, and the lock control switches to the
                // off background to match.
                lockButton.setBackgroundResource(Digest.lock_off_bg);
                // autoScrollEnabled picks the target: true jumps to row 0 and false to the last
                // row. The status text and toast are set to match, then the flag flips, so presses
                // alternate.
                if (autoScrollEnabled) {
                    statusText.setText(StringDecoder.decode(new byte[]{}, 129));
                    recyclerView.scrollToPosition(0);
                    AppUtils.showToast(v.getContext(), StringDecoder.decode(new byte[]{}, 243));
                } else {
                    statusText.setText(StringDecoder.decode(new byte[]{}, 59));
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    AppUtils.showToast(v.getContext(), SecretDecoder.decryptBase64(new byte[]{}, 75));
                }
                autoScrollEnabled = !autoScrollEnabled;
                return true; // 返回 true 表示已经处理了事件
            }

        }
        return false;
    }


    //把日志拼接后复制到剪贴板
    private void exportLog(Context context) {
        // The text stays empty when the adapter returns null or no items. In that case nothing is
        // copied and no toast is shown.
        StringBuilder output = new StringBuilder();


        List<AdInfo> data = adapter.getItems();
        if (data != null && !data.isEmpty()) {
            // The header holds the item count and two countByCode totals, placed before the
            // per-item lines.
            output.append(StringDecoder.decode(new byte[]{}, 133));
            output.append(data.size());
            output.append(SecretDecoder.decryptBase64(new byte[]{}, 181));
            output.append(SecretDecoder.decryptBase64(new byte[]{}, 177));
            output.append(StringDecoder.decode(new byte[]{}, 48));
            output.append(adapter.countByCode(StringDecoder.decode(new byte[]{}, 75)));
            output.append(StringDecoder.decode(new byte[]{}, 51));
            output.append(StringDecoder.decode(new byte[]{}, 249));
            output.append(StringDecoder.decode(new byte[]{}, 229));
            output.append(adapter.countByCode(StringDecoder.decode(new byte[]{}, 192)));
            output.append(SecretDecoder.decryptBase64(new byte[]{}, 10));
            output.append(SecretDecoder.decryptBase64(new byte[]{}, 67));
            output.append(SecretDecoder.decryptBase64(new byte[]{}, 199));
            output.append(StringDecoder.decode(new byte[]{}, 214));
            // Each item adds its desc, name, url, title and formatted timestamp between fixed
            // labels, followed by a separator string.
            for (int i = 0; i < data.size(); i++) {
                AdInfo item = data.get(i);
                output.append(StringDecoder.decode(new byte[]{}, 16) + item.desc +
                                StringDecoder.decode(new byte[]{}, 118) +
                                StringDecoder.decode(new byte[]{}, 113) +
                                SecretDecoder.decryptBase64(new byte[]{}, 6) + item.name +
                                StringDecoder.decode(new byte[]{}, 62) +
                                SecretDecoder.decryptBase64(new byte[]{}, 170) +
                                StringDecoder.decode(new byte[]{}, 28) + item.url +
                                StringDecoder.decode(new byte[]{}, 246) +
                                StringDecoder.decode(new byte[]{}, 159) +
                                SecretDecoder.decryptBase64(new byte[]{}, 19) +
                                item.title +
                                SecretDecoder.decryptBase64(new byte[]{}, 191) + AppUtils.formatTimestamp(item.timestamp) +
                                StringDecoder.decode(new byte[]{}, 245)
                );
                output.append(SecretDecoder.decryptBase64(new byte[]{}, 128));
            }
        }
        if (!TextUtils.isEmpty(output.toString())) {
            AppUtils.copyToClipboard(getContext(), output.toString());
            AppUtils.showToast(context, SecretDecoder.decryptBase64(new byte[]{}, 46));
        }
    }

}
