/*
 * Reads the sticky battery broadcast once in onCreate and formats its extras into a single text
 * through the battery_info string. The text does not update afterwards.
 */
package com.fast.charge.pro.activity;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;
import com.common.PowerUtil;

/**
 * Shows the battery's level, status, health, plug type, voltage, temperature and technology; the
 * status, health and plug type as BatteryManager's codes.
 */
public class BatteryInformationActivity extends BaseActivity {

    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_information);
        infoText = (TextView) findViewById(R.id.battery_info_text);
        Intent battery = PowerUtil.getBatteryIntent();
        // With no battery broadcast the text keeps whatever the layout gives it.
        if (battery == null) {
            return;
        }
        // Scale is the level's maximum. A zero or negative scale falls back to 100, so the
        // division below never divides by zero.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is converted with integer division, so level 150 on scale 200 gives 75, and
        // fractions are dropped. EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315
        // becomes 31.5. Voltage stays in millivolts, and the technology string may be null.
        infoText.setText(getString(R.string.battery_info,
                battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100),
                battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
                battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
                battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)));
    }
}
