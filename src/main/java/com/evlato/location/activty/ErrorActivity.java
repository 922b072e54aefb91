/*
 * Activity that only shows the activity_error layout. It keeps no state, and its onDestroy adds
 * nothing beyond the superclass behaviour.
 */
package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import com.evlato.location.R;

public class ErrorActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
