/*
 * Shows the info screen: onCreate inflates activity_info, whose first content child is a TextView
 * that holds the info string.
 */
package com.dalvovex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The info screen that infoIV opens: a short text about the app.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
