package com.eldeVo.uLHEJSyhVLph.pay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.events.SdkCore;

public class DeviceUtils {
    public static boolean isUnknownOperator() {
        TelephonyManager manager = (TelephonyManager) SdkCore.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null || TextUtils.isEmpty(manager.getSimOperator());
    }
}
