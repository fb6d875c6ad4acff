/*
 * Sets up process-wide state when the app starts. It stores the application context for the
 * com.common helpers and registers the shared BatteryStatus receiver for every battery broadcast.
 * logEvent writes one line to the log under the MyApp tag.
 */
package com.battery.saver.ultra;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.common.AppContext;
import com.common.BatteryStatus;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before the registration below, because BatteryStatus opens its preferences
        // through AppContext, and a sticky broadcast is delivered as soon as its receiver is
        // registered.
        AppContext.setContext(this);
        // BatteryStatus records battery level changes from the app's start on.
        registerReceiver(BatteryStatus.getInstance(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void logEvent(String event, String key, Long value) {
        // With a null key only the event name is logged, for example "home_page_show". Otherwise
        // the line reads "event key=value", and a null value prints as null.
        Log.i("MyApp", key == null ? event : event + " " + key + "=" + value);
    }
}
