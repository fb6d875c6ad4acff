/*
 * Shows the terms layout and nothing else; it has no logic or state.
 */
package com.fast.charge.pro.activity;

import android.os.Bundle;

import com.battery.saver.ultra.R;
import com.common.BaseActivity;

public class TermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms);
    }
}
