/*
 * Lets a system broadcast toggle the SDK's log switch at run time, on vivo phones only. register
 * attaches a new receiver to the application context. Each matching broadcast makes onReceive
 * re-read the switch through isLogControlOn and push the value into both VADLog and VOpenLog.
 * Every path catches Throwable, so failures yield false or no change rather than exceptions.
 */
package com.vivo.mobilead.receiver;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.VLog;
import com.vivo.mobilead.util.ExceptionUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.lang.reflect.Method;

public class LogControlReceiver extends BroadcastReceiver {

    /**
     * Registers this receiver for the log switch broadcast on vivo phones.
     *
     * @return true if the receiver was registered
     */
    public static boolean register(Context context) {
        try{
            if (context == null){
                return false;
            }
            if (!SystemUtils.isVivoPhone()){
                return false;
            }
            // The application context is used so the registration is not tied to the lifetime of
            // the passed context.
            Context appContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(SecretDecoder.decryptBase64(new byte[]{}, 45));
            // On API 26 and above, the overload with a flags argument is used and marks the
            // receiver exported, so broadcasts from other apps can reach it.
            if (Build.VERSION.SDK_INT >= 26){
                // A new receiver is created on every call, so calling register twice registers two
                // receivers.
                appContext.registerReceiver(new LogControlReceiver(), filter,Context.RECEIVER_EXPORTED);
            }else {
                appContext.registerReceiver(new LogControlReceiver(), filter);
            }
            return true;
        }catch (Throwable t){
            VLog.e(StringDecoder.decrypt(new byte[]{}, 54),StringDecoder.decrypt(new byte[]{}, 101) + ExceptionUtil.getStackTrace(t));
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            if (intent == null){
                return;
            }
            String action = intent.getAction();
            // Broadcasts with any other action are ignored without reading the switch.
            if (TextUtils.equals(StringDecoder.decrypt(new byte[]{}, 111), action)){
                boolean isLogControlOn = isLogControlOn();
                VADLog.i(StringDecoder.decrypt(new byte[]{}, 159), SecretDecoder.decryptBase64(new byte[]{}, 255) + isLogControlOn);
                // Both loggers get the same value, so they stay in step after every broadcast.
                VADLog.setLogCtrlOpen(isLogControlOn);
                VOpenLog.setLogCtrlOpen(isLogControlOn);
                VADLog.i(StringDecoder.decrypt(new byte[]{}, 246), SecretDecoder.decryptBase64(new byte[]{}, 93) + isLogControlOn);
            }
        }catch (Throwable t){
            // failures are ignored
        }
    }

    /**
     * Reads the log switch reflectively on vivo phones.
     *
     * @return true if the switch is on
     */
    public static boolean isLogControlOn() {
        try {
            if (!SystemUtils.isVivoPhone()){
                return false;
            }
            Class<?> forName = Class.forName(StringDecoder.decrypt(new byte[]{}, 201));
            // The method is looked up as taking two String arguments and invoked with a null
            // receiver, so it must be static.
            Method getProperty = forName.getMethod(SecretDecoder.decryptBase64(new byte[]{}, 240), String.class, String.class);
            String switchON = StringDecoder.decrypt(new byte[]{}, 12);
            // Returns true only when the looked-up value equals the expected string exactly. A
            // null result compares as not equal.
            return TextUtils.equals(switchON, (String) getProperty.invoke(null,
                    StringDecoder.decrypt(new byte[]{}, 182), StringDecoder.decrypt(new byte[]{}, 102)));
        } catch (Throwable t) {
            VLog.e(StringDecoder.decrypt(new byte[]{}, 254),SecretDecoder.decryptBase64(new byte[]{}, 229)+ExceptionUtil.getStackTrace(t));
        }
        return false;
    }
}
