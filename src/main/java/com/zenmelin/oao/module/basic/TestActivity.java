/*
 * Minimal activity that only shows the activity_test layout, with no data or listeners of its own.
 */
package com.zenmelin.oao.module.basic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmelin.oao.R;

public class TestActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
