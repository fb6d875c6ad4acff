/*
 * A broadcast receiver that stores the last battery level and the wall-clock time it changed in
 * private preferences. It also has getters that read the current charge status from the sticky
 * broadcast and return the recorded time. One shared instance serves both MyApp's registration and
 * the readers. AppContext must be set before onReceive or any getter runs, since the preferences
 * come from it.
 */
package com.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Keeps the time the battery level last changed. MyApp registers it for battery broadcasts; it
 * keeps the level and time in SharedPreferences, so the record outlives a restart.
 */
public class BatteryStatus extends BroadcastReceiver {

    /**
     * Created lazily under the class lock, so every caller registers and queries the same
     * receiver.
     */
    private static BatteryStatus instance;

    public static synchronized BatteryStatus getInstance() {
        if (instance == null) {
            instance = new BatteryStatus();
        }
        return instance;
    }

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("battery_status", Context.MODE_PRIVATE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // Only a change of level rewrites the time, so broadcasts that repeat the same level keep
        // the earlier time. For example, stored 39 and received 38 stores 38 with the current
        // time, while 39 again writes nothing.
        if (level != preferences().getInt("level", -1)) {
            // apply writes to disk in the background, but readers in this process see the new
            // values at once.
            preferences().edit().putInt("level", level).putLong("time", System.currentTimeMillis()).apply();
        }
    }

    /**
     * BatteryManager's status: 2 charging, 3 discharging, 5 full.
     */
    public int getChargeStatus() {
        Intent intent = PowerUtil.getBatteryIntent();
        // Without a sticky broadcast, or without the status extra, the result is
        // BATTERY_STATUS_UNKNOWN.
        return intent == null ? BatteryManager.BATTERY_STATUS_UNKNOWN : intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    public long getLastRecordTime() {
        // Returns 0 until a level change has been recorded.
        return preferences().getLong("time", 0);
    }
}
