/*
 * Drives MainActivity from the launcher intent and through its clicks. It checks that the drawer
 * layout is shown and the start is logged, that each button starts its screen with the right
 * component or extra, and that clicking one view opens and then closes the drawer. It also checks
 * that two clicks start a share chooser and the store page, and that the store click falls back to
 * the web page when only a browser can handle it.
 */
package com.fast.charge.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.battery.saver.ultra.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends AppTest {

    private static final String STORE = "play.google.com/store/apps/details?id=com.battery.saver.ultra";

    @Test
    public void launcherOpensHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is started with the intent the package manager gives for launching this
        // package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.ey).isShown());
        // MyApp.logEvent with a null key logs the bare event name, and this must be the first
        // MyApp line.
        assertEquals("home_page_show", ShadowLog.getLogsForTag("MyApp").get(0).msg);
        // The count is exact, so any added or removed line under that tag fails the test.
        assertEquals(2, ShadowLog.getLogsForTag("AdManager").size());
    }

    @Test
    public void buttonsStartTheirScreens() {
        battery(50, 1, 2);
        MainActivity activity = start().get();
        // With the battery plugged in (1), the extra is true.
        assertTrue(click(activity, R.id.f1).getBooleanExtra("isPlugged", false));
        battery(50, 0, 3);
        // The extra is read at click time, not at start: after the broadcast changes to unplugged,
        // the same button sends false.
        Intent clean = click(activity, R.id.f1);
        assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
        assertFalse(clean.getBooleanExtra("isPlugged", true));
        // Buttons and screens pair up by index, so a new button needs an entry in both arrays.
        int[] buttons = {R.id.fp, R.id.fq, R.id.fr, R.id.fv, R.id.fx, R.id.g2};
        Class<?>[] screens = {BatteryInformationActivity.class, PowerSettingActivity.class, FastChargeModeActivity.class,
                AdvanceSettingActivity.class, FeedBackActivity.class, TermsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), click(activity, buttons[i]).getComponent().getClassName());
        }
    }

    @Test
    public void menuOpensAndClosesTheDrawer() {
        MainActivity activity = start().get();
        DrawerLayout drawer = activity.findViewById(R.id.ey);
        for (boolean open : new boolean[]{true, false}) {
            activity.findViewById(R.id.ez).performClick();
            // Sixty 16 ms frames, about one second, let the drawer's settle animation finish.
            // computeScroll advances it each frame because nothing is drawn here.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            // The first click must leave the drawer open on the start side, and the second must
            // leave it closed.
            assertEquals(open, drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void shareAndRateOpenChooserAndStore() {
        MainActivity activity = start().get();
        Intent chooser = click(activity, R.id.fw);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's text must contain
        // both the string and the store path.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.b8)) && text.contains(STORE));

        // Without activity checks, the market URI is the first one tried and is returned as is.
        assertEquals("market://details?id=com.battery.saver.ultra", click(activity, R.id.fy).getDataString());
        // No store app: only a browser handles the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE)), new ResolveInfo());
        // With checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which pushes the click to the web-page fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("http://" + STORE, click(activity, R.id.fy).getDataString());
    }
}
