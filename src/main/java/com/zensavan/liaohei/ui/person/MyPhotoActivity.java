/*
 * Shows the shared plain layout and sets its tv_title to 我的相册; setContentView must come first
 * because findViewById finds nothing before a layout is set.
 */
package com.zensavan.liaohei.ui.person;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zensavan.liaohei.R;

/**
 * The user's photos; for now a plain screen with its title.
 */
public class MyPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("我的相册");
    }
}
