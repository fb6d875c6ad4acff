/*
 * Tests the rate prompt and the usage watch against MainActivity's lifecycle. RateDialog appears
 * on the third resume and not again once rated. A level change after three resumes relaunches
 * MainActivity once with FLAG_ACTIVITY_CLEAR_TOP, and a destroyed activity gets no relaunch.
 */
package com.fast.charge.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.battery.saver.ultra.R;
import com.common.ChargeNotifier;
import com.common.RateDialog;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class RateTest extends AppTest {

    /**
     * This runs before each test, so ChargeNotifier starts with no baseline, listener or
     * monitoring flag left over from an earlier test.
     */
    @Before
    public void newProcess() {
        // The singleton lives as long as the process, which here outlives a test.
        ReflectionHelpers.setStaticField(ChargeNotifier.class, "instance", null);
    }

    @Test
    public void everyThirdResumeShowsTheDialogUntilRated() {
        ActivityController<MainActivity> controller = start();
        // start resumed once already, so this is the second resume and must show nothing.
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        // On the third resume 3 % 3 == 0, so the dialog must appear.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        // The rate button stores the rated flag and dismisses the dialog before opening the store.
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.battery.saver.ultra", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        for (int i = 0; i < 3; i++) {
            controller.pause().resume();
        }
        // assertSame proves that none of the three further resumes created a newer dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmedUsageBringsHomeBackOnce() {
        battery(50, 0, 3);
        ActivityController<MainActivity> controller = start();
        // Three resumes in all before the level changes.
        controller.pause().resume().pause().resume();
        // 49 differs from the baseline of 50 taken when monitoring started.
        battery(49, 0, 3);
        Intent relaunch = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // 48 also differs from the baseline of 50, and ChargeNotifier's receiver alone would fire
        // again. So null here needs monitoring stopped, the listener cleared or the call ignored
        // after the first relaunch.
        battery(48, 0, 3);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void destroyedHomeStopsWaitingForUsage() {
        battery(50, 0, 3);
        ActivityController<MainActivity> controller = start();
        // After destroy, no listener may still start an activity, or the level change below would
        // relaunch the home screen.
        controller.pause().resume().pause().resume().pause().stop().destroy();
        battery(49, 0, 3);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
