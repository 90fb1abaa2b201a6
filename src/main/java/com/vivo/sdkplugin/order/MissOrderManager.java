/*
 * Finds, stores and settles pending orders for the host app. queryOrderList posts device and app
 * details to the query address, and its parser passes the returned array to handleOrderList.
 * handleOrderList builds OrderResultInfo objects, reports an event with the joined cp order
 * numbers, replaces the shared transNos list through saveTransNos and then hands the orders to the
 * MissOrderEventHandler. hasMatchingOrder checks later numbers against that stored list.
 * sendCompleteOrder and reportMissOrders join up to 100 numbers, for a server command and for a
 * report request.
 */
package com.vivo.sdkplugin.order;

import app.util3.DeviceUtils;
import O0OO0o0.Oo0O_2;
import O0OO0o0.o0ooO0oo_2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未完成订单结果处理类
 */

public class MissOrderManager {
    /**
     * Numbers from the latest non-empty order list handled. The list is final and is refilled in
     * place, so hasMatchingOrder always reads the most recent set.
     */
    private final List<String> transNos;
    private Context context;
    private MissOrderEventHandler handler;

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.transNos = new ArrayList<>();
        this.context = context;
        this.handler = handler;
    }

    /**
     * transactionNo格式化成字符串(最多100个)
     */
    private String joinTransNos(List<String> transNoList) {
        // Returns null for a null or empty list. Only indices 0 to 99 are read, so 150 entries
        // give at most 100 numbers. Blank entries are skipped and the separator goes only between
        // kept entries, so ["a", "", "b"] gives "a", separator, "b".
        String transNos = null;

        if (null != transNoList && !transNoList.isEmpty()) {
            int maxNum = Math.min(transNoList.size(), 100);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < maxNum; i++) {
                if (!TextUtils.isEmpty(transNoList.get(i))) {
                    if (sb.length() > 0) {
                        sb.append(Oo0O_2.o0ooO0oo(new byte[]{}, 210));
                    }
                    sb.append(transNoList.get(i));
                }
            }
            transNos = sb.toString();
        }

        return transNos;
    }

    /**
     * 判断是否存在匹配的游戏订单号
     *
     * @param transNoList 订单列表
     * @return true：存在
     */
    public boolean hasMatchingOrder(List<String> transNoList) {
        boolean result = false;
        // Returns false without comparing when either list is null or empty, including before any
        // list has been saved.
        if (0 != this.transNos.size() && null != transNoList && 0 != transNoList.size()) {
            try {
                // True as soon as one number appears in both lists.
                result = !Collections.disjoint(transNoList, this.transNos);
            } catch (Exception e) {
                LogUtils.e(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 159),
                        o0ooO0oo_2.o0ooO0oo(new byte[]{}, 29), e);
            }
        }
        return result;
    }

    /**
     * 完成订单命令通知服务端
     */
    public void sendCompleteOrder(List<String> transNoList) {
        String transNos = this.joinTransNos(transNoList);

        // A null or empty list, or one whose first 100 entries are all blank, sends no command.
        if (!TextUtils.isEmpty(transNos)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(transNos);
            // The command is sent under the host app's package name.
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    /**
     * 保存订单列表
     */
    public void saveTransNos(List<String> transNoList) {
        if (null != transNoList) {
            try {
                // Clear and then add replaces the stored set rather than merging. An empty list
                // empties it, and a null list leaves the old set in place.
                this.transNos.clear();
                this.transNos.addAll(transNoList);
            } catch (Exception e) {
                LogUtils.e(Oo0O_2.o0ooO0oo(new byte[]{}, 116),
                        Oo0O_2.o0ooO0oo(new byte[]{}, 7), e);
            }
        }
    }

    /**
     * 上报未完成订单号
     */
    public void reportMissOrders(List<String> transNoList, String referor) {
        String transNos = joinTransNos(transNoList);
        // Nothing is reported unless at least one non-blank number is among the first 100 entries.
        if (TextUtils.isEmpty(transNos)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        ReportHelper.addDeviceIds(params, this.context);
        String version = Helpers.formatPackageVersion(this.context);
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 194), version);
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 173), Oo0O_2.o0ooO0oo(new byte[]{}, 85));
        String packageName = this.context.getPackageName();
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 208), packageName);
        // The device id entry is added only below API level 29 (Android 10). On newer versions it
        // is left out.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = DeviceUtils.getImei(this.context);
            params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 182), imei);
        }

        String model = Device.getProductName();
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 123), model);
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 93), transNos);
        // The plugin version entry is included only when plugin info can be parsed. Otherwise it
        // is left out.
        PluginInfo pluginInfo = CookieHelper.parsePluginInfo(SdkConfig.PLUGIN_PACKAGE_NAME);
        if (null != pluginInfo) {
            String sdkPluginVersion = pluginInfo.getDescription();
            params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 209), sdkPluginVersion);
        }

        params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 29), referor);
        // The response is not used: the parser returns an empty DataResult and both callbacks only
        // log.
        DataLoader.load(SdkConfig.REPORT_MISS_ORDER_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                LogUtils.d(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 56),
                        o0ooO0oo_2.o0ooO0oo(new byte[]{}, 183));
            }

            @Override
            public void onDataLoadFailed(RequestError requestError) {
                LogUtils.d(Oo0O_2.o0ooO0oo(new byte[]{}, 215),
                        Oo0O_2.o0ooO0oo(new byte[]{}, 140));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                return new DataResult();
            }
        });
    }

    /**
     * 查询未完成订单指令，通知服务端
     */
    public void sendQueryOrderCommand() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * 未完成订单
     */
    public void queryOrderList(final String errorcode, final String errormsg) {
        final HashMap<String, String> params = new HashMap<>();
        ReportHelper.addDeviceIds(params, this.context);
        String version = Helpers.formatPackageVersion(this.context);
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 177), version);
        params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 85), Oo0O_2.o0ooO0oo(new byte[]{}, 71));
        String packageName = this.context.getPackageName();
        params.put(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 141), packageName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = DeviceUtils.getImei(this.context);
            params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 254), imei);
        }
        String model = Device.getProductName();
        params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 109), model);
        // Here the version description comes from the account info, not from the cookie plugin
        // info used in reportMissOrders.
        PluginInfo pluginInfo = AccountManager.getInstance().getAccountInfo();
        if (null != pluginInfo) {
            String sdkPluginVersion = pluginInfo.getDescription();
            params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 125), sdkPluginVersion);
        }
        params.put(Oo0O_2.o0ooO0oo(new byte[]{}, 246), errormsg);
        // The orders are processed inside the parser below, not in the success callback, which
        // only logs.
        DataLoader.load(SdkConfig.QUERY_MISS_ORDER_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                LogUtils.d(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 91),
                        Oo0O_2.o0ooO0oo(new byte[]{}, 47));
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                LogUtils.d(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 194),
                        Oo0O_2.o0ooO0oo(new byte[]{}, 84));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) throws JSONException {
                String jsonResult = null;
                JSONArray jsonArray = jsonObject.getJSONArray(Oo0O_2.o0ooO0oo(new byte[]{}, 255));
                if (null == jsonArray) {
                    LogUtils.e(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 91),
                            Oo0O_2.o0ooO0oo(new byte[]{}, 186));
                } else {
                    jsonResult = jsonArray.toString();
                    // Re-serialises the array so that handleOrderList, which takes a string, can
                    // also be called directly with stored or pushed order data.
                    handleOrderList(jsonResult);
                }

                return null;
            }
        });
    }


    /**
     * 解析订单
     * @param orderListStrs 订单列表字符串
     */
    public void handleOrderList(String orderListStrs) {
        // 空订单列表，不处理
        if (!TextUtils.isEmpty(orderListStrs) && null != this.handler) {
            // A malformed string, a missing field or a non-object element throws JSONException and
            // drops the whole batch. It is then only logged, and nothing is reported, saved or
            // handed on.
            try {
                List<OrderResultInfo> orderList = new ArrayList<>();
                List<String> transNos = new ArrayList<>();
                JSONArray array = new JSONArray(orderListStrs);
                StringBuilder cpOrderNumbers = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    // Every element must be a JSON object, and each must carry both the cp order
                    // number and the transaction number.
                    JSONObject orderJson = (JSONObject) array.get(i);
                    OrderResultInfo orderInfo = (new OrderResultInfo.Builder())
                            .cpOrderNumber(orderJson.getString(Oo0O_2.o0ooO0oo(new byte[]{}, 169))).transNo(orderJson.getString(Oo0O_2.o0ooO0oo(new byte[]{}, 74)))
                            .build();
                    orderList.add(orderInfo);
                    transNos.add(orderInfo.getTransNo());
                    cpOrderNumbers.append(orderJson.getString(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 169)));
                    // The separator goes between entries but not after the last, so three orders
                    // give a, separator, b, separator, c.
                    if (i < array.length() - 1) {
                        cpOrderNumbers.append(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 206));
                    }
                }

                // An empty array skips the report, leaves the stored numbers as they were and does
                // not call the handler.
                if (!orderList.isEmpty()) {
                    // The order is report, then store, then notify. Saving before process means
                    // hasMatchingOrder already sees the new numbers while the handler runs.
                    ReportUtils.reportEvent(this.context, o0ooO0oo_2.o0ooO0oo(new byte[]{}, 6),
                            new String[]{cpOrderNumbers.toString()});

                    // 保存当前未完成订单号
                    this.saveTransNos(transNos);

                    // 通知cp处理
                    this.handler.process(orderList);
                }
            } catch (JSONException e) {
                // Only the exception message is logged, and it may be null.
                String errorMsg = e.getMessage();
                LogUtils.e(Oo0O_2.o0ooO0oo(new byte[]{}, 108), errorMsg);
            }
        }
    }


}
