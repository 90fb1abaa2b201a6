/*
 * Turns each boolean and string result into a CodedArgs event with code 1 and posts it on the
 * default EventBus.
 */
package com.eldeVo.dispatch;

import org.greenrobot.eventbus.EventBus;

public class BoolResultHandler implements BoolStringCallback {

    @Override
    public void onResult(boolean success, String value) {
        EventBus.getDefault().post(new CodedArgs(1,success,value));
    }
}
