/*
 * Reads the battery's current state without keeping a receiver. Registering a null receiver for
 * the sticky battery broadcast returns its last intent, or null if there is none.
 */
package com.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerUtil {

    /**
     * The current battery state, from the sticky ACTION_BATTERY_CHANGED broadcast.
     */
    public static Intent getBatteryIntent() {
        return AppContext.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isPlugged() {
        Intent intent = getBatteryIntent();
        // A null intent, or an EXTRA_PLUGGED of 0, counts as unplugged. Any plug source (AC, USB
        // or wireless) counts as plugged.
        return intent != null && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
