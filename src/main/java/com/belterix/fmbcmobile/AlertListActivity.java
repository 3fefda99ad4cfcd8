package com.belterix.fmbcmobile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Receives only the extra "theTitle", and shows that title.
 */
public class AlertListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("theTitle"));
    }
}
