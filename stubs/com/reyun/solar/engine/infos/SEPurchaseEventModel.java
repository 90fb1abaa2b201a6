// Stand-in for the SolarEngine SDK's purchase event (com.reyun.solar.engine.infos); see SolarEngineManager.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEPurchaseEventModel {
    public final double payAmount;

    public SEPurchaseEventModel(String orderId, double payAmount, String currencyType, String payType, String productId,
            String productName, int productNum, int payStatus, String failReason, JSONObject customProperties) {
        this.payAmount = payAmount;
    }
}
