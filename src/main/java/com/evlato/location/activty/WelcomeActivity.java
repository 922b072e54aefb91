package com.evlato.location.activty;

import a.b.c.h;
import a.k.a.k;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.prefs.PreferenceStore;
import app.ui.welcome.SignUpFragment;

import com.evlato.location.R;

public class WelcomeActivity extends h {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		// Orientation is locked to portrait only when this check returns false.
		if(!b.b.a.c.a_2.O(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		PreferenceStore.getInstance(WelcomeActivity.this);
		// A new SignUpFragment is built on every onCreate, including when the activity is
		// recreated.
		SignUpFragment fragment = new SignUpFragment();
		k fragmentManager = (k) r();
		a.k.a.a_2 fragmentTransaction = new a.k.a.a_2(fragmentManager);
		fragmentTransaction.c(R.id.fragment_container, fragment, null, 2);
		fragmentTransaction.g();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
