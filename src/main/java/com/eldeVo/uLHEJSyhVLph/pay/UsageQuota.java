package com.eldeVo.uLHEJSyhVLph.pay;

import analytics.Analytics;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dhixch.SettingsReader;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.res.ids.IdRes;
import app.res.ids.LayoutRes;
import app.res.ids.StyleRes;

import app.usage.UsageTracker;

import app.util.MainThreadUtil;
import app.util3.DeviceUtils;
import app.util3.LogUtils;
import app.util3.MmkvStore;

import app.events.SdkCore;

import app.config4.AdConfigManager;

/**
 * 用量对话框
 **/
public class UsageQuota {

    public SharedPreferences prefs = null;
    public int tier = -1;
    public int usedAmount = 0;

    public int getStoredUsedAmount(){
        return prefs.getInt(app.crypto.StringDecoder.decrypt(new byte[]{}, 243), 0);
    }


    /**
     * 已用额度(cent单位)
     * */
    public int getUsedAmount(){
        return usedAmount;
    }
    /**
     * check whether the amount exceeds the quota; shows a dialog and returns true if so
     * @param amount user money amount to be paid  单位: 分
     * */
    public boolean checkLimit(int amount){
        // skip the check unless it is enabled or in test mode
        String qlv = SettingsReader.fetchValue(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 112));
        boolean fv = (qlv == null || qlv.equalsIgnoreCase(app.crypto.StringDecoder.decrypt(new byte[]{}, 134))) && !AdConfigManager.getInstance().isTest();
        if(fv){
            return false;
        }

        // init usage
        try {
            UsageTracker tracker = Analytics.usageTracker;
            if(tracker != null) {
                int currentUsage = tracker.fetchUsage();
                this.usedAmount = currentUsage;
            }
        }catch (Throwable e){

        }

        if(tier == -1){
            boolean noValue = TextUtils.isEmpty(MmkvStore.getString(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 91), ""));
            String k = noValue ?
                    app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 68) : app.crypto.StringDecoder.decrypt(new byte[]{}, 162);
            String v = noValue ?
                    app.crypto.StringDecoder.decrypt(new byte[]{}, 169) : app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 104);
            String key = MmkvStore.getString(k, v);
            this.tier = Integer.parseInt(key);
        }
        boolean excess = false;
        LogUtils.logDebug(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 35), app.crypto.StringDecoder.decrypt(new byte[]{}, 43) + this.usedAmount + app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 239) + tier + app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 246) + (this.usedAmount+amount));
        String msg = "";
        if(tier < 0){
            excess = true;
            msg = app.crypto.StringDecoder.decrypt(new byte[]{}, 98);
        }
        else if(tier < 8){
            excess = true;
            msg = app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 133);
        }
        else if(tier < 0x10){
            // tier 8~15
            if(amount > 5000 || this.usedAmount + amount > 20000){
                excess = true;
                int availLeft = 20000 - this.usedAmount;
                if (availLeft < 0) {
                    availLeft = 0;
                }
                DecimalFormat ddf1 = new DecimalFormat(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 125));
                float availLeftValue = (float)availLeft/(float)100;
                msg = app.crypto.StringDecoder.decrypt(new byte[]{}, 70) + ddf1.format(availLeftValue) + app.crypto.StringDecoder.decrypt(new byte[]{}, 247);
            }
        }
        else if(tier < 0x12){
            // tier 16/17
            if(amount > 10000 || this.usedAmount + amount > 40000){
                excess = true;
                int availLeft = 40000 - this.usedAmount;
                if (availLeft < 0) {
                    availLeft = 0;
                }
                DecimalFormat ddf1 = new DecimalFormat(app.crypto.StringDecoder.decrypt(new byte[]{}, 146));
                float availLeftValue = (float)availLeft/(float)100;
                msg = app.crypto.StringDecoder.decrypt(new byte[]{}, 80) + ddf1.format(availLeftValue) + app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 61);
            }
        }

        if(!excess) return false; // within quota
        // show dialog
        final String viewMsg = msg;
        showDialog(viewMsg);
        return true;
    }

    /**
     * record usage event
     * */
    public void recordEvent(PayParams pp){
        // first reset usages
        resetIfNewMonth();
        if(pp.getResultCode() == 0){
            // record user usage
            addUsage(pp.getStatus());
            // update last usage time
            prefs.edit().putLong(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 27), System.currentTimeMillis()).apply();
            // report to the usage tracker
            try{
                UsageTracker tracker = Analytics.usageTracker;
                if(tracker != null){
                    tracker.reportUsage(pp.getStatus());
                    int current = Analytics.usageTracker.fetchUsage();
                    this.usedAmount = current;
                }
            }catch (Throwable e){

            }
        }
    }

    public void initWithPreferences(String pref){
        this.prefs = SdkCore.getInstance()
                .getApplication()
                .getApplicationContext()
                .getSharedPreferences(pref, Context.MODE_PRIVATE);
        this.usedAmount = prefs.getInt(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 166), 0);

        // reset usage first
        resetIfNewMonth();
    }

    /**
     * 显示Dialog提示访问受限
     * */
    public final void showDialog(final String viewMsg){
        MainThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog logoutDialog = new Dialog(SdkCore.getInstance().getContext(), StyleRes.quota_dialog_theme);

                logoutDialog.setCancelable(true);
                logoutDialog.setCanceledOnTouchOutside(false);

                Window dwindow = logoutDialog.getWindow();
                if (dwindow != null) {
                    dwindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params1 = dwindow.getAttributes();
                    if (params1 != null) {
                        params1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params1.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params1.gravity = Gravity.CENTER;
                    }
                    dwindow.setAttributes(params1);
                }

                LinearLayout layout = null;
                LayoutInflater mInflater = LayoutInflater.from(SdkCore.getInstance().getContext());
                layout = (LinearLayout) mInflater.inflate(LayoutRes.quota_dialog, null);

                TextView msgView = (TextView) layout.findViewById(IdRes.quota_message);
                TextView btnView = (TextView) layout.findViewById(IdRes.quota_button);

                int width = DeviceUtils.getDisplaySize(SdkCore.getInstance().getContext()).getWidth();// 获取屏幕宽度
                logoutDialog.setContentView(layout, new LinearLayout.LayoutParams(width * 4 / 5,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                btnView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logoutDialog.cancel();
                    }
                });

                msgView.setText(viewMsg);

                logoutDialog.show();
            }
        });
    }

    public void addUsage(int cost){
        this.usedAmount += cost;
        prefs.edit().putInt(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 131), getUsedAmount() + cost).apply();
        prefs.edit().putInt(app.crypto.StringDecoder.decrypt(new byte[]{}, 104), getStoredUsedAmount() + cost).apply();
    }

    public void resetIfNewMonth(){
        Calendar curCal = Calendar.getInstance();
        long current = System.currentTimeMillis();
        curCal.setTimeInMillis(current);

        int curMonth = curCal.get(Calendar.MONTH);
        long millis = prefs.getLong(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 194), current);
        curCal.setTimeInMillis(millis);

        int preMonth = curCal.get(Calendar.MONTH);

        if(curMonth != preMonth){
            // a new month, reset
            prefs.edit().putInt(app.crypto.SecretDecoder.decryptBase64(new byte[]{}, 129), 0).apply();
            this.usedAmount = 0;
        }
    }
}
