/*
 * Shows the shared plain layout and sets its title text; nothing else happens on create.
 */
package com.zensavan.liaohei.ui.dynamic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zensavan.liaohei.R;

/**
 * Publish a post; for now a plain screen with its title.
 */
public class DynamicPublishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById, which returns null until a layout holding tv_title is set.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("发布动态");
    }
}
