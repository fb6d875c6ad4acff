/*
 * Opens each secondary screen of the app under Robolectric and checks what it shows or which
 * intent it fires. Each test builds a fresh activity through open, then feeds it input through
 * system services or its views. The texts and click helpers from AppTest read the result back;
 * click yields the intent a view started, or null when it started none.
 */
package com.fast.charge.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Switch;

import com.battery.saver.ultra.R;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so views
     * are inflated and their listeners are bound before a test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void cleanClosesOtherAppsProcesses() {
        String own = "com.battery.saver.ultra";
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Arrays.asList(new RunningAppProcessInfo(own, 1, new String[]{own}),
                new RunningAppProcessInfo("other.app", 2, new String[]{"other.app"})));
        CleanActivity plugged = open(CleanActivity.class, new Intent().putExtra("isPlugged", true));
        // The shadow keeps the package last passed to killBackgroundProcesses. The count of 1 in
        // the result line shows the app's own process is left out.
        assertEquals("other.app", shadowOf(manager).getBackgroundPackage());
        assertEquals(plugged.getString(R.string.clean_plugged) + " 1 apps closed", texts(plugged, R.id.clean_title, R.id.clean_result));
        // An intent without the isPlugged extra gets the unplugged title, so a missing extra
        // counts as unplugged.
        assertEquals(plugged.getString(R.string.clean_unplugged), texts(open(CleanActivity.class, new Intent()), R.id.clean_title));
    }

    @Test
    public void batteryInformationShowsTheStickyIntent() {
        // The screen reads the last sticky ACTION_BATTERY_CHANGED intent, so this broadcast must
        // go out before the activity opens.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 84).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, 2).putExtra(BatteryManager.EXTRA_HEALTH, 2)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 2).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        String info = texts(open(BatteryInformationActivity.class, null), R.id.battery_info_text);
        // Level is level over scale as a percentage: 84 of 200 gives 42%. Temperature arrives in
        // tenths of a degree, so 315 shows as 31.5 °C. Status, health and plugged print as their
        // raw codes.
        assertEquals("Level: 42%\nStatus: 2\nHealth: 2\nPlugged: 2\nVoltage: 4100 mV\nTemperature: 31.5 °C\nTechnology: Li-ion", info);
    }

    @Test
    public void settingsButtonsOpenSystemScreens() {
        Activity power = open(PowerSettingActivity.class, null);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, click(power, R.id.display_button).getAction());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(power, R.id.wifi_button).getAction());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, click(power, R.id.bluetooth_button).getAction());
        Activity advance = open(AdvanceSettingActivity.class, null);
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, click(advance, R.id.battery_saver_button).getAction());
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, click(advance, R.id.battery_usage_button).getAction());
    }

    @Test
    public void fastChargeModeIsKept() {
        ((Switch) open(FastChargeModeActivity.class, null).findViewById(R.id.mode_switch)).performClick();
        // This is a new activity instance, so a checked switch proves the clicked state outlives
        // the screen that set it. The test relies on the switch starting unchecked.
        assertTrue(((Switch) open(FastChargeModeActivity.class, null).findViewById(R.id.mode_switch)).isChecked());
    }

    @Test
    public void feedbackGoesToAnEmailApp() {
        Activity feedback = open(FeedBackActivity.class, null);
        // With the text box empty, sending starts nothing and shows the feedback_empty toast
        // instead.
        assertNull(click(feedback, R.id.send_button));
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("Works well");
        Intent mail = click(feedback, R.id.send_button);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // SENDTO with a bare mailto: URI lets only email apps answer, and it names no recipient.
        // The typed text travels as EXTRA_TEXT.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void termsShowTheText() {
        Activity terms = open(TermsActivity.class, null);
        assertEquals(terms.getString(R.string.terms_text), texts(terms, R.id.terms_text));
    }
}
