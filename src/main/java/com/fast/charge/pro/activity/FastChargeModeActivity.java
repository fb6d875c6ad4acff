/*
 * Shows a switch bound to the enabled flag in the fast_charge preferences. The saved value sets
 * the switch when the screen opens, and every toggle writes it back.
 */
package com.fast.charge.pro.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;

/**
 * Turns fast-charge mode on and off; the choice is kept in SharedPreferences.
 */
public class FastChargeModeActivity extends BaseActivity {

    private Switch modeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_charge_mode);
        final SharedPreferences preferences = getSharedPreferences("fast_charge", Context.MODE_PRIVATE);
        modeSwitch = (Switch) findViewById(R.id.mode_switch);
        // The saved state is set before the listener is attached, so restoring it writes nothing.
        modeSwitch.setChecked(preferences.getBoolean("enabled", false));
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk in the background, while readers in this process see the
                // new value at once.
                preferences.edit().putBoolean("enabled", isChecked).apply();
            }
        });
    }
}
