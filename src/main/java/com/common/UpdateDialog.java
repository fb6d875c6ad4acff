/*
 * A dialog on the shared dialog layout that asks the user to update. Its two buttons have no
 * action until the caller supplies listeners through the setters after construction. Clicks do not
 * dismiss the dialog unless a supplied listener does.
 */
package com.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.battery.saver.ultra.R;

public class UpdateDialog extends Dialog {

    private final Button updateButton;
    private final Button cancelButton;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog);
        ((TextView) findViewById(R.id.message)).setText(R.string.update_message);
        // Both buttons are kept in fields so the setters can attach listeners after the
        // constructor has returned.
        updateButton = (Button) findViewById(R.id.positive);
        updateButton.setText(R.string.update);
        cancelButton = (Button) findViewById(R.id.negative);
        cancelButton.setText(R.string.cancel);
    }

    public void setOnUpdateClickListener(View.OnClickListener listener) {
        updateButton.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
