/*
 * Callback that posts a CodedArgs with code 0 and only the flag to the default EventBus, leaving
 * out the message.
 */
package com.eldeVo.dispatch;

import org.greenrobot.eventbus.EventBus;

public class ResultFlagPoster implements BoolStringCallback {
    public ResultFlagPoster() {
    }

    @Override
    public void onResult(boolean flag, String msg) {
        EventBus.getDefault().post(new CodedArgs(0, flag));
    }
}
