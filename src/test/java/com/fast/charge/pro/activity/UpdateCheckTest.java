/*
 * Checks MainActivity's update check end to end against the local UpdateServer, using one versions
 * file per test. serve writes that file, starts the server on a free port and routes the app's
 * plain HTTP through it as a proxy before launching the activity. checkForUpdate clicks g1 and
 * waits until the answer reaches the main thread, and each test then reads the dialog or snackbar.
 * The server is stopped after every test.
 */
package com.fast.charge.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.battery.saver.ultra.R;
import com.common.UpdateDialog;
import com.common.UpdateServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateCheckTest extends AppTest {

    private HttpServer server;
    private MainActivity activity;

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Starts the update stand-in with the given versions and points the app at it.
     */
    private void serve(String versions) throws Exception {
        File file = File.createTempFile("versions", ".properties");
        Files.write(file.toPath(), versions.getBytes("UTF-8"));
        server = UpdateServer.start(0, file);
        // These properties send every plain HTTP request to the local server whatever its host.
        // They stay set in the JVM until the next serve replaces them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        activity = start().get();
    }

    private void checkForUpdate() throws InterruptedException {
        activity.findViewById(R.id.g1).performClick();
        // The request runs off the main thread, so this loop polls up to 1000 times, 10 ms apart,
        // until the result is posted to the main looper. idle() then runs it, and if nothing
        // arrives the assertions below fail.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    private void assertCentredSnackbar(int message) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(message), text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Gravity.CENTER, text.getGravity());
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        serve("com.battery.saver.ultra=2");
        // Version 2 is newer than the app's own, since 1 gives the gs snackbar instead. Each pass
        // opens a fresh dialog, and both buttons must close it.
        for (int button : new int[]{R.id.positive, R.id.negative}) {
            checkForUpdate();
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // Only the positive button starts an activity, a market details link for the app's
        // package. The negative button starts none, so the queue is then empty.
        assertEquals("market://details?id=com.battery.saver.ultra", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        serve("com.battery.saver.ultra=1");
        checkForUpdate();
        assertCentredSnackbar(R.string.gs);
    }

    @Test
    public void unknownPackageSaysFailed() throws Exception {
        serve("other.app=5");
        checkForUpdate();
        assertCentredSnackbar(R.string.dg);
    }

    @Test
    public void malformedReplySaysFailed() throws Exception {
        // A non-numeric value makes the body {"code":200,"versionCode":soon}, which is not valid
        // JSON, so the check must report dg.
        serve("com.battery.saver.ultra=soon");
        checkForUpdate();
        assertEquals(activity.getString(R.string.dg), texts(activity, R.id.snackbar_text));
    }

    @Test
    public void unreachableServerSaysFailed() throws Exception {
        serve("com.battery.saver.ultra=2");
        // Stopping the server before the click leaves the proxy port closed, so the connection
        // itself fails.
        server.stop(0);
        checkForUpdate();
        assertEquals(activity.getString(R.string.dg), texts(activity, R.id.snackbar_text));
    }
}
