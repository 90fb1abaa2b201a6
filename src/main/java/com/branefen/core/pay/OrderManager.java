package com.branefen.core.pay;

import android.text.TextUtils;

import app.model.Article;
import app.model.ConfigInfo;
import app.util.MainThreadUtil;
import app.util3.MmkvStore;

import com.eldeVo.dispatch.AdManager;
import com.eldeVo.uLHEJSyhVLph.pay.InfoCallback;

import callback.OrderQueryListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Keeps the order numbers of finished payments in MMKV, one comma-separated list per key.
public class OrderManager {
    private static final String LIST_KEYS = "order_list_keys";
    private static final OrderManager instance = new OrderManager();
    private InfoCallback listener;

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

    private static List<String> read(String key) {
        String value = MmkvStore.getString(key, "");
        return value.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
