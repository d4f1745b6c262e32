/*
 * Shows the im layout and does nothing else.
 */
package com.pelledex.gallery.ui.activity.b;

import android.os.Bundle;

import com.pelledex.gallery.R;

import unnamed.BaseActivity;

public class ExtraActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im);
    }
}
