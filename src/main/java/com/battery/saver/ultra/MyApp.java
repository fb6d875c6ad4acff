package com.battery.saver.ultra;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.common.AppContext;
import com.common.BatteryStatus;

public class MyApp extends Application {

    private static final String TAG = "MyApp";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        // BatteryStatus records battery level changes from the app's start on.
        registerReceiver(BatteryStatus.getInstance(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Writes an event to the log, with its key and value when a key is given.
     */
    public static void logEvent(String event, String key, Long value) {
        Log.i(TAG, key == null ? event : event + " " + key + "=" + value);
    }
}
