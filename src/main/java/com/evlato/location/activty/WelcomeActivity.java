/*
 * Hosts SignUpFragment in fragment_container and locks portrait under the same check used by the
 * terms screen. The activity holds no state of its own. All sign-up behaviour lives in the
 * fragment.
 */
package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.prefs.PreferenceStore;
import app.ui.welcome.SignUpFragment;

import com.evlato.location.R;

public class WelcomeActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		if(!b.b.a.c.a_2.O(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The returned store is not kept; the call is made only for its effect.
		PreferenceStore.getInstance(WelcomeActivity.this);
		SignUpFragment fragment = new SignUpFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Because this is replace rather than add, a recreated activity still ends up showing a
		// single SignUpFragment.
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
