/*
 * Callback that posts each result to the default EventBus as a CodedArgs built from code 2, the
 * flag and the message.
 */
package com.eldeVo.dispatch;

import org.greenrobot.eventbus.EventBus;

public class PayResultMessagePoster implements BoolStringCallback {
    public PayResultMessagePoster() {
    }

    @Override
    public void onResult(boolean flag, String msg) {
        EventBus.getDefault().post(new CodedArgs(2, flag, msg));
    }
}
