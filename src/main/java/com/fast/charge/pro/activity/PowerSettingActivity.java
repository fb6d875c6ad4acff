/*
 * A screen whose three buttons open the system display, Wi-Fi and Bluetooth settings. Each is
 * wired by BaseActivity.startOnClick to start an intent with only that settings action.
 */
package com.fast.charge.pro.activity;

import android.os.Bundle;
import android.provider.Settings;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;

public class PowerSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_setting);
        startOnClick(R.id.display_button, Settings.ACTION_DISPLAY_SETTINGS);
        startOnClick(R.id.wifi_button, Settings.ACTION_WIFI_SETTINGS);
        startOnClick(R.id.bluetooth_button, Settings.ACTION_BLUETOOTH_SETTINGS);
    }
}
