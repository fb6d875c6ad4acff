/*
 * A process-wide monitor. startMonitoring takes the current level from the sticky broadcast as a
 * baseline and registers a receiver, which calls the listener with the new level on every battery
 * broadcast whose level differs from that baseline. setListener and clearListener swap the single
 * listener independently of monitoring, and stopMonitoring unregisters the receiver. Only the
 * application context is kept, so the singleton holds no activity.
 */
package com.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * While monitoring, tells its listener when the battery level differs from the level at the start.
 */
public class ChargeNotifier {

    public interface Listener {
        void onUsageConfirmed(int battery);
    }

    private static ChargeNotifier instance;

    private final Context context;
    private Listener listener;
    private int startLevel;
    private boolean monitoring;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // The level is compared with the baseline, not with the previous broadcast, so every
            // later level that differs fires again. For example, with a start of 50, both 49 and
            // 48 fire. A baseline of -1, taken when no sticky broadcast existed, makes every real
            // level fire.
            if (level != startLevel && listener != null) {
                listener.onUsageConfirmed(level);
            }
        }
    };

    private ChargeNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ChargeNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeNotifier(context);
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void startMonitoring() {
        // This guard keeps the receiver from being registered twice and keeps the baseline from
        // moving while monitoring is on.
        if (monitoring) {
            return;
        }
        Intent battery = PowerUtil.getBatteryIntent();
        startLevel = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        monitoring = true;
    }

    public void stopMonitoring() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag gates the call.
        if (monitoring) {
            context.unregisterReceiver(receiver);
            monitoring = false;
        }
    }
}
