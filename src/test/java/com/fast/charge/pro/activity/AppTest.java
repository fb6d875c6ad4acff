/*
 * Shared helpers for the Robolectric tests of MainActivity. They fake the sticky battery
 * broadcast, start the activity, read texts, images and visibility of views by id, and click a
 * view to capture the next activity it starts. Every helper that changes state idles the main
 * looper afterwards, so delivered broadcasts and posted work have run before a test asserts.
 */
package com.fast.charge.pro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the tests: the sticky battery broadcast, MainActivity's start and what views show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Scale is fixed at 100, so level equals percent. Because the intent is sticky, it also
     * answers later registerReceiver(null, ...) reads such as PowerUtil's, besides reaching
     * registered receivers.
     */
    static void battery(int level, int plugged, int status) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status));
        idle();
    }

    static void idle() {
        // Runs everything queued on the main looper now, including receiver deliveries and Handler
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static String texts(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(' ').append(((TextView) activity.findViewById(id)).getText());
        }
        // The texts are joined with single spaces; substring(1) drops the leading space added
        // before the first one.
        return texts.substring(1);
    }

    static int[] images(Activity activity, int... ids) {
        int[] images = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Returns the drawable resource id each ImageView was set from, read through its
            // Robolectric shadow, so tests compare ids rather than pixels.
            images[i] = shadowOf(((ImageView) activity.findViewById(ids[i])).getDrawable()).getCreatedFromResId();
        }
        return images;
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns null when the click started nothing. Each call consumes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }
}
