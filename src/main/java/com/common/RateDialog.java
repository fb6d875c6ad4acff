/*
 * A dialog on the shared dialog layout with two buttons. The rate button marks the app rated and
 * opens its store page, and the later button only dismisses. shouldShow decides when to show the
 * dialog: it counts its calls in private preferences and answers true on every third call. Once
 * the rated flag is set it always answers false and stops counting.
 */
package com.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.battery.saver.ultra.R;

/**
 * Asks the user to rate the app in the store, or later.
 */
public class RateDialog extends Dialog {

    public RateDialog(final Activity activity) {
        super(activity);
        // The layout must contain message, positive and negative views, since the casts below
        // assume a TextView and two Buttons.
        setContentView(R.layout.dialog);
        ((TextView) findViewById(R.id.message)).setText(R.string.rate_message);
        Button rateButton = (Button) findViewById(R.id.positive);
        rateButton.setText(R.string.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before leaving, so shouldShow returns false from then on even
                // if the store page cannot be opened.
                preferences().edit().putBoolean("rated", true).apply();
                dismiss();
                // The market scheme needs a store app. Without one, startActivity throws
                // ActivityNotFoundException and the web page is opened instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });
        Button laterButton = (Button) findViewById(R.id.negative);
        laterButton.setText(R.string.later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later leaves the rated flag and the count untouched, so the dialog can come back
                // three calls later.
                dismiss();
            }
        });
    }

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    /**
     * False once the user rated; otherwise counts the calls and is true on every third.
     */
    public static boolean shouldShow() {
        SharedPreferences preferences = preferences();
        if (preferences.getBoolean("rated", false)) {
            return false;
        }
        // The count is incremented before the test, so calls 1 and 2 return false, call 3 returns
        // true, and so do calls 6, 9 and on.
        int count = preferences.getInt("count", 0) + 1;
        // apply updates the in-memory preferences at once, so the next call reads the new count
        // even before the disk write ends.
        preferences.edit().putInt("count", count).apply();
        return count % 3 == 0;
    }
}
