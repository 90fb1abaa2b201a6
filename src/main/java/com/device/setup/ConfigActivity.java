/*
 * On creation, shows the layoutDeviceConfig layout and fills its two TextViews with Build.MODEL
 * and DeviceInfoUtil's battery level. The level is -1 when no BatteryManager is available.
 * setContentView has to come first so that findViewById can find the views.
 */
package com.device.setup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.device.info.DeviceInfoUtil;

import app.ui.LayoutIds;
import app.ui.ResourceIds;

// The debug screen: the device's model and battery level.
public class ConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutDeviceConfig);
        ((TextView) findViewById(ResourceIds.tvCurrentModel)).setText(Build.MODEL);
        ((TextView) findViewById(ResourceIds.tvBattery)).setText(String.valueOf(DeviceInfoUtil.getBatteryLevel()));
    }
}
