/*
 * Builds an OrderData from a server response by reading one nested object. It copies that object's
 * status, product name, amount, transaction number, cp order number, count and type into the
 * matching setters.
 */
package com.vivo.sdkplugin.parser;

import O0OO0o0.Oo0O_2;
import O0OO0o0.o0ooO0oo_2;

import com.vivo.sdkplugin.model.OrderData;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * @Title：未完成订单信息解析类
 */
public class OrderDataParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject jsonObject) {
        OrderData orderData = new OrderData();
        JSONObject json = JsonParserUtil.getObject(Oo0O_2.o0ooO0oo(new byte[]{}, 132), jsonObject);

        // When the nested object is absent, an OrderData with no fields set is returned instead of
        // null, so callers must check its contents.
        if (null != json) {
            orderData.setStatus(JsonParserUtil.getInt(Oo0O_2.o0ooO0oo(new byte[]{}, 25), json));
            orderData.setProductName(JsonParserUtil.getString(Oo0O_2.o0ooO0oo(new byte[]{}, 107), json));
            orderData.setAmount(JsonParserUtil.getInt(o0ooO0oo_2.o0ooO0oo(new byte[]{}, 132), json));
            orderData.setTransNo(JsonParserUtil.getString(Oo0O_2.o0ooO0oo(new byte[]{}, 228), json));
            orderData.setCpOrderNumber(JsonParserUtil.getString(Oo0O_2.o0ooO0oo(new byte[]{}, 59), json));
            orderData.setCount(JsonParserUtil.getInt(Oo0O_2.o0ooO0oo(new byte[]{}, 27), json));
            orderData.setType(JsonParserUtil.getInt(Oo0O_2.o0ooO0oo(new byte[]{}, 106), json));
        }

        return orderData;
    }
}
