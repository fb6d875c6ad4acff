/*
 * Base class for the app's screens: it exposes the content view and wires a view to start an
 * activity for an action string.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class BaseActivity extends Activity {

    /**
     * The content view, which a snackbar attaches to.
     */
    public View getRootLayout() {
        return findViewById(android.R.id.content);
    }

    /**
     * The view must already exist in the current layout, so call this after setContentView. The
     * intent carries only the action and no component.
     */
    protected void startOnClick(int viewId, final String action) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(action));
            }
        });
    }
}
