/*
 * On creation it picks a title from the isPlugged extra, asks ActivityManager to kill the
 * background processes of every listed process belonging to another app, and shows how many
 * processes it handled. All of this runs on the main thread inside onCreate.
 */
package com.fast.charge.pro.activity;

import android.app.ActivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;

import java.util.List;

/**
 * Closes the background processes of other apps and shows how many it closed.
 */
public class CleanActivity extends BaseActivity {

    private TextView titleText;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean);
        titleText = (TextView) findViewById(R.id.clean_title);
        resultText = (TextView) findViewById(R.id.clean_result);
        // A missing extra counts as unplugged.
        titleText.setText(getIntent().getBooleanExtra("isPlugged", false) ? R.string.clean_plugged : R.string.clean_unplugged);
        resultText.setText(getString(R.string.clean_result, closeBackgroundApps()));
    }

    private int closeBackgroundApps() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The platform may list only the caller's own processes here, in which case the count is
        // 0.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        int closed = 0;
        for (int i = 0; processes != null && i < processes.size(); i++) {
            String[] packages = processes.get(i).pkgList;
            // A process with no packages, or whose first package is this app, is skipped so the
            // app never targets itself. A null list ends the loop before its first pass.
            if (packages == null || packages.length == 0 || packages[0].equals(getPackageName())) {
                continue;
            }
            for (String packageName : packages) {
                // killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission and
                // does not stop foreground processes.
                activityManager.killBackgroundProcesses(packageName);
            }
            // The process is counted once, not once per package, and whether or not anything was
            // actually killed. A process with three packages adds 1.
            closed++;
        }
        return closed;
    }
}
