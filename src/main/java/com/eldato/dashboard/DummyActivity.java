/*
 * Shows the activity_dummy layout and nothing else once the superclass setup is done.
 */
package com.eldato.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eldato.R;

public class DummyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
    }
}
