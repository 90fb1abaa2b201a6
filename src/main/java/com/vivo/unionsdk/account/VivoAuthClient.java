/*
 * A single instance holds the application context, app id and config given to init. start marks
 * the instance started, initializes SdkManager with those values and reports one event, so init
 * has to come first. authenticate reads a boolean device flag whose key depends on whether the
 * device is a vivo device. It forces that flag to false for log type 2 and passes the result to
 * resolve.
 */
package com.vivo.unionsdk.account;

import app.crypto.SecretDecoder;
import app.crypto.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.DeviceIdStore;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.client.loader.SdkManager;
import com.vivo.unionsdk.utils.Helpers;
import app.util3.LogUtils;

import java.util.HashMap;

/**
 * 单例，维护全局唯一状态
 */
public class VivoAuthClient {
    public static class InstanceHolder {
        public static VivoAuthClient instance = new VivoAuthClient();
    }

    private String appId;
    private Context context;
    private VivoConfigInfo configInfo;
    private boolean started = false;

    private VivoAuthClient() {
    }

    /**
     * 初始化
     */
    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        // Keeps the application context rather than the component passed in, since this instance
        // lives for the whole process.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public static VivoAuthClient getInstance() {
        return InstanceHolder.instance;
    }

    public void start() {
        started = true;
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 165));
        SdkManager.getInstance().init(context, appId, configInfo);
        HashMap<String, String> params = new HashMap();
        params.put(SecretDecoder.decode(new byte[]{}, 20), SecretDecoder.decode(new byte[]{}, 212));
        ReportUtils.reportMapWithIndex(params, context, 1,
                context.getPackageName(), null);
    }

    /**
     * On a non-vivo device with false input, the result is the started flag; in every other case
     * the input is returned. For example, a vivo device with false gives false, and a non-vivo
     * device with false gives true only after start.
     */
    public boolean resolve(boolean withoutSystemDevice) {
        // 决策分支：根据设备类型选择验证模式
        if (!Helpers.isVivoMobile() && !withoutSystemDevice) {
            return started;
        }
        return withoutSystemDevice;
    }

    public boolean authenticate(Context context, int logType) {
        boolean isPhone = false;
        if (Helpers.isVivoMobile()) {
            isPhone = DeviceIdStore.getInstance(context).getBoolean(SecretDecoder.decode(new byte[]{}, 15), false);
        } else {
            // On non-vivo devices the stored flag is negated, so an absent key (default false)
            // counts as true.
            isPhone = !DeviceIdStore.getInstance(context).getBoolean(SecretDecoder.decode(new byte[]{}, 6), false);
        }
        String msg = SecretDecoder.decode(new byte[]{}, 102) + Helpers.isVivoMobile()
                + SecretDecoder.decode(new byte[]{}, 110) + isPhone;
        LogUtils.d(SecretDecoder.decode(new byte[]{}, 171), msg);
        if (logType == 2) {
            isPhone = false;
        }
        return VivoAuthClient.getInstance().resolve(isPhone);
    }
}
