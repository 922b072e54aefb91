/*
 * Shows the splash layout and, 2000 ms later, runs a SplashRedirect built with this activity on a
 * Handler tied to the main thread. It also sets the shared AppApplication flag and obtains the
 * preference store before the delay starts.
 */
package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Handler;

import app.prefs.PreferenceStore;
import app.splash.SplashRedirect;

import com.evlato.location.R;
import com.evlato.location.application.AppApplication;

public class SplashActivity extends AppCompatActivity{
	public PreferenceStore prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceStore.getInstance(SplashActivity.this);
        AppApplication.initialized =true;
        setContentView(R.layout.splash_activity);
        new Handler().postDelayed(new SplashRedirect(this), 2000);

    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
