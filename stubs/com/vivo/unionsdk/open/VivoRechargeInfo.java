// Stand-in for the vivo union SDK's recharge order type (com.vivo.unionsdk.open); the service behind it is not in this app.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("transNo", transNo);
        return map;
    }
}
