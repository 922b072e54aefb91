package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import app.adapter.FragmentListPagerAdapter;
import app.adapter.SettingsAdapter;
import app.fragment.LocationsFragment;
import app.fragment.PhoneStatusFragment;

import com.evlato.location.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the locations list, the phone status and the settings menu. Without location
 * permission it hands over to PermissionActivity, unless that screen opened this one.
 */
public class MainActivity extends AppCompatActivity {
	public TextView toolbarTitle;
	public ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				&& getIntent().getBooleanExtra("hasShowPermissionDailog", true)) {
			Intent intent = new Intent(this, PermissionActivity.class);
			intent.putExtra("type", "simple_permission");
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		toolbarTitle = findViewById(R.id.toolbar_title);
		ListFragment settings = new ListFragment();
		settings.setListAdapter(new SettingsAdapter(this, new ArrayList<>()));
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new LocationsFragment());
		fragments.add(new PhoneStatusFragment());
		fragments.add(settings);
		viewPager = findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		// A settings list restored with this screen is shown in place of the new one, without its adapter.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ListFragment) {
				((ListFragment) fragment).setListAdapter(settings.getListAdapter());
			}
		}
	}
}
