/*
 * Lets the user type feedback and hands the trimmed text to an email app. Empty input, or input of
 * only whitespace, shows a short toast instead.
 */
package com.fast.charge.pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    private EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = feedbackText.getText().toString().trim();
                // Because the text is trimmed first, a message made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(FeedBackActivity.this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A bare mailto: URI limits the choice to email apps and sets no recipient, so the
                // user fills in the address.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(intent);
            }
        });
    }
}
