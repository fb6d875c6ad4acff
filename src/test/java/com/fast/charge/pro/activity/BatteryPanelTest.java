/*
 * Checks what MainActivity shows for battery states fed in through AppTest.battery: texts, images
 * and visibility while unplugged and while charging, a text that depends on BatteryStatus's
 * recorded time, and an animator that exists only between resume and pause. The expected times
 * equal level × 6 minutes of use when unplugged, and (100 − level) × 1.5 minutes to full when
 * charging.
 */
package com.fast.charge.pro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;

import com.battery.saver.ultra.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class BatteryPanelTest extends AppTest {

    private static final int[] ICONS = {R.id.f2, R.id.fe, R.id.fg, R.id.fh, R.id.fj, R.id.fk};

    @Test
    public void unpluggedShowsPercentQuarterIconAndUseLeft() {
        // Level 9, unplugged (0), discharging (3): 9 × 6 = 54 minutes, expected as 00 and 54.
        battery(9, 0, 3);
        MainActivity activity = start().get();
        assertTrue(visible(activity, R.id.f5) && !visible(activity, R.id.f_));
        assertEquals(activity.getString(R.string.dp) + " 9 00 54", texts(activity, R.id.f3, R.id.f7, R.id.f8, R.id.f9));
        assertArrayEquals(new int[]{R.drawable.fz}, images(activity, R.id.f2));
        // 83 × 6 = 498 minutes, expected as 8 hours and 18 minutes. The expected image id changes
        // with the level.
        battery(83, 0, 3);
        assertEquals("83 8 18", texts(activity, R.id.f7, R.id.f8, R.id.f9));
        assertArrayEquals(new int[]{R.drawable.fw}, images(activity, R.id.f2));
    }

    @Test
    public void chargingShowsTimeToFullStepsAndSpinner() {
        // Level 50, plugged in (1), charging (2): (100 − 50) × 1.5 = 75 minutes, expected as 01
        // and 15.
        battery(50, 1, 2);
        MainActivity activity = start().get();
        assertTrue(visible(activity, R.id.f_) && !visible(activity, R.id.f5));
        assertEquals(activity.getString(R.string.ck) + " 01 15", texts(activity, R.id.f3, R.id.fb, R.id.fc));
        assertArrayEquals(new int[]{R.drawable.hz, R.drawable.hs, R.drawable.hk, R.drawable.hr, R.drawable.hm, R.drawable.hu}, images(activity, ICONS));
        assertTrue(visible(activity, R.id.ff) && !visible(activity, R.id.fi) && !visible(activity, R.id.fl));
        // Level 99, full (5): 1 × 1.5 = 1.5 minutes, expected as 00 and 01, so the half minute is
        // dropped. Three of the visibilities change along with the images.
        battery(99, 1, 5);
        assertEquals("00 01", texts(activity, R.id.fb, R.id.fc));
        assertArrayEquals(new int[]{R.drawable.i3, R.drawable.hs, R.drawable.hk, R.drawable.hq, R.drawable.hk, R.drawable.ht}, images(activity, ICONS));
        assertTrue(!visible(activity, R.id.ff) && !visible(activity, R.id.fi) && visible(activity, R.id.fl));
    }

    @Test
    public void lastUpdateTextFollowsTheRecordedLevelChange() {
        // BatteryStatus recorded level 39 six minutes ago, before a restart.
        RuntimeEnvironment.getApplication().getSharedPreferences("battery_status", 0).edit()
                .putInt("level", 39).putLong("time", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        // This is the same level as recorded, so BatteryStatus keeps the six-minute-old time.
        battery(39, 0, 3);
        MainActivity activity = start().get();
        assertEquals(activity.getString(R.string.cg), texts(activity, R.id.f6));
        // The new level makes BatteryStatus store the current time, and the expected text changes
        // with it.
        battery(38, 0, 3);
        assertEquals(activity.getString(R.string.ch), texts(activity, R.id.f6));
    }

    @Test
    public void resumeSetsDefaultIconAndPulseRunsOnlyWhileResumed() {
        // Status 4 is BatteryManager's not-charging, here while plugged in (1).
        battery(60, 1, 4);
        ActivityController<MainActivity> controller = start();
        assertArrayEquals(new int[]{R.drawable.gq}, images(controller.get(), R.id.f2));
        // pulseAnimator is a private field read by reflection, so renaming it breaks this test.
        ValueAnimator pulse = ReflectionHelpers.getField(controller.get(), "pulseAnimator");
        // Robolectric caps the repeat count; its shadow keeps the one asked for.
        assertEquals(ValueAnimator.INFINITE, Shadows.shadowOf(pulse).getActualRepeatCount());
        controller.pause();
        // pause must clear the field itself, not just stop the animator.
        assertNull(ReflectionHelpers.getField(controller.get(), "pulseAnimator"));
    }
}
