/*
 * A screen with two buttons that open the system battery saver settings and the power usage
 * summary, each wired through BaseActivity.startOnClick.
 */
package com.fast.charge.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;

public class AdvanceSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_setting);
        // Each intent carries only its action, so the system picks whichever settings screen
        // handles it.
        startOnClick(R.id.battery_saver_button, Settings.ACTION_BATTERY_SAVER_SETTINGS);
        startOnClick(R.id.battery_usage_button, Intent.ACTION_POWER_USAGE_SUMMARY);
    }
}
