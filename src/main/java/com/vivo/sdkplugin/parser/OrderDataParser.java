package com.vivo.sdkplugin.parser;

import O0OO0o0.Oo0O_2;
import O0OO0o0.o0ooO0oo_2;

import com.vivo.sdkplugin.entity.OrderData;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

/**
 * @Title：未完成订单信息解析类
 */
public class OrderDataParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject jsonObject) {
        OrderData orderData = new OrderData();
        JSONObject json = JsonParser.getJSONObject(jsonObject, Oo0O_2.o0ooO0oo(new byte[]{}, 132));

        if (null != json) {
            orderData.setStatus(JsonParser.getInt(json, Oo0O_2.o0ooO0oo(new byte[]{}, 25)));
            orderData.setProductName(JsonParser.getString(json, Oo0O_2.o0ooO0oo(new byte[]{}, 107)));
            orderData.setAmount(JsonParser.getInt(json, o0ooO0oo_2.o0ooO0oo(new byte[]{}, 132)));
            orderData.setTransNo(JsonParser.getString(json, Oo0O_2.o0ooO0oo(new byte[]{}, 228)));
            orderData.setCpOrderNumber(JsonParser.getString(json, Oo0O_2.o0ooO0oo(new byte[]{}, 59)));
            orderData.setCount(JsonParser.getInt(json, Oo0O_2.o0ooO0oo(new byte[]{}, 27)));
            orderData.setType(JsonParser.getInt(json, Oo0O_2.o0ooO0oo(new byte[]{}, 106)));
        }

        return orderData;
    }
}
