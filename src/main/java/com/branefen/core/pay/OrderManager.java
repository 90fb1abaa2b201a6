/*
 * Stores paid order numbers in MMKV as comma-joined lists, one list per caller-chosen key, with a
 * master list under LIST_KEYS naming every key ever appended to. Lookup, consumption and getOrders
 * all walk that master list, so a key only counts once appendToPrefs has registered it. Beside the
 * lists it keeps, per key, a JSON map from title to label under ITEMS_PREFIX, and whole PayParams
 * as JSON under ORDER_PREFIX plus the subject. consumeOrder reports each attempt to the listeners
 * added with addListener.
 */
package com.branefen.core.pay;

import android.text.TextUtils;

import app.model.Article;
import app.model.ConfigInfo;
import app.model.Header;
import app.util.MainThreadUtil;
import app.util3.MmkvStore;

import app.query.AliPayQueryCallback;

import com.eldeVo.dispatch.AdManager;
import com.eldeVo.uLHEJSyhVLph.pay.InfoCallback;
import com.eldeVo.uLHEJSyhVLph.pay.PayManager2;
import com.eldeVo.uLHEJSyhVLph.pay.PayParams;

import callback.OrderQueryListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

// Keeps the order numbers of finished payments in MMKV, one comma-separated list per key.
public class OrderManager {
    /**
     * MMKV entry holding the comma-joined names of every order-list key; removeFromPrefs never
     * touches it, so a key stays listed even after its list becomes empty.
     */
    private static final String LIST_KEYS = "order_list_keys";
    private static final String ORDER_PREFIX = "order_";
    private static final String ITEMS_PREFIX = "order_items_";
    private static final OrderManager instance = new OrderManager();
    private InfoCallback listener;
    /**
     * Copy-on-write list, so consumeOrder iterates a snapshot and a listener added meanwhile
     * causes no ConcurrentModificationException.
     */
    private final List<InfoCallback> consumeListeners = new CopyOnWriteArrayList<>();

    public static OrderManager getInstance() {
        return instance;
    }

    public void setListener(InfoCallback listener) {
        this.listener = listener;
    }

    // The game consumes its orders itself when it has turned the consume-order switch on.
    public boolean isVersionSupported() {
        return AdManager.getInstance().getConsumeOrderSwitch();
    }

    /**
     * A duplicate order number is ignored and nothing is written. Example: key "a" holding "1,2"
     * plus order "3" stores "1,2,3", then adds "a" to LIST_KEYS if it is not there yet. An order
     * number containing a comma comes back from read as two entries.
     */
    public void appendToPrefs(String key, String orderNo) {
        List<String> orders = read(key);
        if (!orders.contains(orderNo)) {
            orders.add(orderNo);
            MmkvStore.putString(key, TextUtils.join(",", orders));
            List<String> keys = read(LIST_KEYS);
            if (!keys.contains(key)) {
                keys.add(key);
                MmkvStore.putString(LIST_KEYS, TextUtils.join(",", keys));
            }
        }
    }

    /**
     * Reads MMKV again on every call; nothing is cached in memory.
     */
    public boolean containsInPrefs(String key, String orderNo) {
        return read(key).contains(orderNo);
    }

    public void removeFromPrefs(String key, String orderNo) {
        List<String> orders = read(key);
        if (orders.remove(orderNo)) {
            MmkvStore.putString(key, TextUtils.join(",", orders));
        }
    }

    // Answers on the main thread with the list that holds the order; enabled when one does.
    public void checkOrderLater(final String orderNo, final OrderQueryListener queryListener) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // Stays null when no listed key holds the order; otherwise the first matching key
                // in LIST_KEYS order wins.
                String path = null;
                for (String key : read(LIST_KEYS)) {
                    if (containsInPrefs(key, orderNo)) {
                        path = key;
                        break;
                    }
                }
                ConfigInfo info = new ConfigInfo.Builder().setName(orderNo).setPath(path)
                        .setEnabled(path != null).build();
                queryListener.onResult(info, new Article(orderNo));
            }
        });
    }

    // Every order number that a list holds: the orders paid and not yet consumed.
    public Set<String> getOrders() {
        // The LinkedHashSet drops an order listed under several keys to one entry while keeping
        // first-seen order.
        Set<String> orders = new LinkedHashSet<>();
        for (String key : read(LIST_KEYS)) {
            orders.addAll(read(key));
        }
        return orders;
    }

    /**
     * Removes the order from every key that holds it, not only the first one. Listeners are told
     * even when nothing was found, with enabled false, and the same found flag is returned.
     */
    public boolean consumeOrder(String orderNo) {
        boolean found = false;
        for (String key : read(LIST_KEYS)) {
            if (containsInPrefs(key, orderNo)) {
                removeFromPrefs(key, orderNo);
                found = true;
            }
        }
        ConfigInfo info = new ConfigInfo.Builder().setName(orderNo).setEnabled(found).build();
        for (InfoCallback consumeListener : consumeListeners) {
            consumeListener.onResult(info, new Article(orderNo));
        }
        return found;
    }

    // Told of each order the game consumes (enabled when it was a paid one).
    public void addListener(InfoCallback consumeListener) {
        consumeListeners.add(consumeListener);
    }

    // A channel's record of an order: its title (the order) and label (the channel's number), kept under key.
    public void addItem(String key, Header header) {
        // Titles are map keys, so adding the same title again overwrites its label; if the put
        // throws, nothing is written back.
        JSONObject items = readItems(key);
        try {
            items.put(header.getTitle(), header.getLabel());
        } catch (Exception e) {
            return;
        }
        MmkvStore.putString(ITEMS_PREFIX + key, items.toString());
    }

    /**
     * optString falls back to null, so an absent title yields null rather than an empty Header.
     */
    public Header findItem(String key, String title) {
        String label = readItems(key).optString(title, null);
        return label == null ? null : new Header.Builder().setTitle(title).setLabel(label).build();
    }

    /**
     * Drops every title whose label matches, so several titles can go at once; the map is written
     * back even when nothing matched.
     */
    public void removeItem(String key, String label) {
        JSONObject items = readItems(key);
        for (Iterator<String> titles = items.keys(); titles.hasNext(); ) {
            if (label.equals(items.optString(titles.next()))) {
                titles.remove();
            }
        }
        MmkvStore.putString(ITEMS_PREFIX + key, items.toString());
    }

    /**
     * A missing entry defaults to "{}" and unparsable text gives an empty object, so callers never
     * receive null.
     */
    private JSONObject readItems(String key) {
        try {
            return new JSONObject(MmkvStore.getString(ITEMS_PREFIX + key, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Keyed by the subject, so a later save with the same subject replaces the earlier one.
     */
    public void saveOrder(PayParams params) {
        MmkvStore.putString(ORDER_PREFIX + params.getSubject(), new JSONObject(PayParams.toMap(params)).toString());
    }

    /**
     * Looks under ORDER_PREFIX plus orderNo, so it finds what saveOrder stored only when the order
     * number equals the saved subject. It returns null when nothing is stored or the JSON fails to
     * parse.
     */
    public PayParams getLegacyOrder(String orderNo) {
        String json = MmkvStore.getString(ORDER_PREFIX + orderNo, "");
        if (json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            return new PayParams(map);
        } catch (Exception e) {
            return null;
        }
    }

    // The subscription result of the product (of any product when the name is empty), once a channel reports it.
    public void sendRequest(final String productName, final AliPayQueryCallback callback) {
        // Each call registers one more callback with PayManager2 and never removes it. A null or
        // empty productName lets every result through; otherwise only exact name matches are
        // passed on.
        PayManager2.getSharedInstance().addPaySubResultCallback(new PayManager2.PaySubResultCallback() {
            @Override
            public void onResult(PayParams params) {
                if (TextUtils.isEmpty(productName) || productName.equals(params.getProductName())) {
                    callback.onResult(params);
                }
            }
        });
    }

    /**
     * An empty stored value gives a fresh empty list. Arrays.asList is copied into an ArrayList
     * because the fixed-size view would throw on the add and remove calls made by callers.
     * Example: "1,2" becomes [1, 2].
     */
    private static List<String> read(String key) {
        String value = MmkvStore.getString(key, "");
        return value.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
