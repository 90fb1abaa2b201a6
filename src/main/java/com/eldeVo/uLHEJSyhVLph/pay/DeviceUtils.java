/*
 * True when the pay bridge reports operator code 0.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import com.paybridge.PayBridge;

public class DeviceUtils {
    public static boolean isUnknownOperator() {
        return PayBridge.getPayOperator() == 0;
    }
}
