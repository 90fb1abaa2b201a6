/*
 * A Handler that drives timed behaviour through its owner's fields, chosen by message code. Code 3
 * counts keyTime down one step per second, code 2 resets the ad state once, and code 0 resets it
 * every 30 seconds. Each case first removes pending messages with its own code from
 * owner.mHandler, so repeated posts do not pile up into parallel timers.
 */
package com.eldeVo.dispatch;

import app.crypto.SecretDecoder;
import app.util3.LogUtils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class TimerHandler extends Handler {

    public final AdManager owner;

    public TimerHandler(AdManager instance) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this
        // handler must be built on a thread that has one.
        super();
        owner = instance;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3: { // counts keyTime down once a second until the key is enabled
                owner.mHandler.removeMessages(3);
                owner.keyTime--;
                LogUtils.logDebug(SecretDecoder.decryptBase64(new byte[]{}, 93), SecretDecoder.decryptBase64(new byte[]{}, 45) + owner.keyTime + SecretDecoder.decryptBase64(new byte[]{}, 68) + owner.keyEnabled);
                // For example, keyTime 2 drops to 1 and schedules another tick, then drops to 0
                // and enables the key. A starting value of 0 or less enables the key on the first
                // message.
                if (owner.keyTime <= 0) {
                    owner.keyTime = 0;
                    owner.isKey = true;
                    owner.keyEnabled = true;
                } else {
                    owner.mHandler.sendEmptyMessageDelayed(3, 1000);
                }
                break;
            }
            case 2: {
                owner.mHandler.removeMessages(2);
                com.eldeVo.QFRwr.ad.AdManager.obtainInstance().resetState();
                break;
            }
            case 0: { // resets the ad state and repeats every 30 seconds
                owner.mHandler.removeMessages(0);
                com.eldeVo.QFRwr.ad.AdManager.obtainInstance().resetState();
                owner.mHandler.sendEmptyMessageDelayed(0, 1000 * 30);
                break;
            }
        }
    }
}
