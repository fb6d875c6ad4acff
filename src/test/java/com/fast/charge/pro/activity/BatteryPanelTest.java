package com.fast.charge.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.ValueAnimator;
import android.view.View;

import com.battery.saver.ultra.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class BatteryPanelTest extends AppTest {

    @Test
    public void unpluggedShowsPercentQuarterIconAndUseLeft() {
        battery(9, 0, 3);
        MainActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.f_).getVisibility());
        assertEquals(activity.getString(R.string.dp), text(activity, R.id.f3));
        assertEquals("9", text(activity, R.id.f7));
        assertEquals(R.drawable.fz, image(activity, R.id.f2));
        assertEquals("00", text(activity, R.id.f8));
        assertEquals("54", text(activity, R.id.f9));
        battery(83, 0, 3);
        assertEquals(R.drawable.fw, image(activity, R.id.f2));
        assertEquals("8", text(activity, R.id.f8));
        assertEquals("18", text(activity, R.id.f9));
    }

    @Test
    public void chargingShowsTimeToFullStepsAndSpinner() {
        battery(50, 1, 2);
        MainActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f_).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.f5).getVisibility());
        assertEquals(activity.getString(R.string.ck), text(activity, R.id.f3));
        assertEquals(R.drawable.hz, image(activity, R.id.f2));
        assertEquals("01", text(activity, R.id.fb));
        assertEquals("15", text(activity, R.id.fc));
        int[] steps = {R.id.fe, R.id.fg, R.id.fh, R.id.fj, R.id.fk};
        int[] stepImages = {R.drawable.hs, R.drawable.hk, R.drawable.hr, R.drawable.hm, R.drawable.hu};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(stepImages[i], image(activity, steps[i]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ff).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl).getVisibility());

        battery(99, 1, 5);
        assertEquals(R.drawable.i3, image(activity, R.id.f2));
        assertEquals("00", text(activity, R.id.fb));
        assertEquals("01", text(activity, R.id.fc));
        assertEquals(R.drawable.hq, image(activity, R.id.fh));
        assertEquals(R.drawable.ht, image(activity, R.id.fk));
        assertEquals(View.GONE, activity.findViewById(R.id.ff).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl).getVisibility());
    }

    @Test
    public void lastUpdateTextFollowsTheRecordedLevelChange() {
        // BatteryStatus recorded level 39 six minutes ago, before a restart.
        RuntimeEnvironment.getApplication().getSharedPreferences("battery_status", 0).edit()
                .putInt("level", 39).putLong("time", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        battery(39, 0, 3);
        MainActivity activity = start().get();
        assertEquals(activity.getString(R.string.cg), text(activity, R.id.f6));
        battery(38, 0, 3);
        assertEquals(activity.getString(R.string.ch), text(activity, R.id.f6));
    }

    @Test
    public void resumeSetsDefaultIconAndPulseRunsOnlyWhileResumed() {
        battery(60, 1, 4);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertEquals(R.drawable.gq, image(activity, R.id.f2));
        ValueAnimator pulse = ReflectionHelpers.getField(activity, "pulseAnimator");
        // Robolectric caps the repeat count; the shadow keeps the one asked for.
        assertEquals(ValueAnimator.INFINITE, Shadows.shadowOf(pulse).getActualRepeatCount());
        controller.pause();
        assertNull(ReflectionHelpers.getField(activity, "pulseAnimator"));
    }
}
