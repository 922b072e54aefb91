/*
 * Gets the location permissions and then hands off to MainActivity, either straight away when
 * started with type "simple_permission" or after the user taps the submit button on the
 * explanation screen. On Android Q and later, fine and coarse location are asked for first;
 * background location is only requested on a later tap, once the first two are already granted.
 * Every answer lands in onRequestPermissionsResult, which records the outcome in PreferenceStore.
 * A full foreground grant opens MainActivity. A denial shows a dialog that re-requests once, then
 * opens MainActivity anyway.
 */
package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import app.prefs.PreferenceStore;

import com.evlato.location.R;
import com.evlato.location.application.AppApplication;

public class PermissionActivity  extends AppCompatActivity
{
	public PreferenceStore prefs;
	/**
	 * Defaults to an empty string so the equals call below has a non-null receiver when no "type"
	 * extra was passed.
	 */
	public String screenType ="";
	public static final String[] LOCATION_PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
	};
	public static final String[] BACKGROUND_LOCATION_PERMISSIONS = new String[]{
			Manifest.permission.ACCESS_BACKGROUND_LOCATION,
	};
	private static final int REQUEST_LOCATION = 1;
	private static final int REQUEST_BACKGROUND_LOCATION = 2;
	/**
	 * Counts re-requests made from the denial dialog; only the first press of OK asks again.
	 */
	public int retryCount =0;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permission_activity);
		prefs = PreferenceStore.getInstance(PermissionActivity.this);
		// Sets the static flag shared with AppApplication; SplashActivity sets the same flag.
		AppApplication.initialized = true;
		ScrollView scrollView = findViewById(R.id.scrollView);
		Intent intent = getIntent();
		if(intent !=null && intent.hasExtra("type")){
			screenType = intent.getStringExtra("type");
		}
		if(screenType.equals("simple_permission")) {
			//type simple
			scrollView.setVisibility(View.GONE);
			checkLocationPermissions();
		}else {
			findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(PermissionActivity.this,
									LOCATION_PERMISSIONS,
									REQUEST_LOCATION);
						} else {
							// Fine and coarse are already granted in this branch, so in effect
							// only a missing background permission triggers the request.
							if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
								ActivityCompat.requestPermissions(PermissionActivity.this,
										BACKGROUND_LOCATION_PERMISSIONS,
										REQUEST_BACKGROUND_LOCATION);
							} else {
								openMainActivity();
							}
						}
					} else {
						if (ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(PermissionActivity.this,
									LOCATION_PERMISSIONS,
									REQUEST_LOCATION);
						} else {
							openMainActivity();
						}
					}
				}
			});

			findViewById(R.id.tvNothanks).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Declining closes the screen without opening MainActivity or touching the
					// stored permission flag.
					finish();
				}
			});
		}
	}

	public final void openMainActivity(){
		Intent intent =new Intent(this, MainActivity.class);
		// Passes false under the extra key exactly as spelled here; MainActivity must read the
		// same key.
		intent.putExtra("hasShowPermissionDailog",false);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}
	public final void checkLocationPermissions() {
		// Shared by the simple flow and the dialog retry; it asks only for foreground location,
		// never background.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					LOCATION_PERMISSIONS,
					REQUEST_LOCATION);
		}
		else {
			openMainActivity();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_LOCATION:
				// An empty result, as when the request is interrupted, starts false and so takes
				// the denial path.
				boolean allGranted = permissions.length > 0;
				for (int i = 0; i < permissions.length; i++) {
					allGranted &= (grantResults[i] == PackageManager.PERMISSION_GRANTED);
				}
				if(allGranted){
					prefs.setHasAllPermission(true);
					openMainActivity();
				}
				else {
					prefs.setHasAllPermission(false);
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(getResources().getString(R.string.app_name));
					alert.setMessage("Location Permission must Required for run app successfully.\nPlease grant this permission");
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// First OK re-requests and bumps the count to 1; a second denial
							// reaches this branch again and opens MainActivity without the
							// permission.
							if(retryCount ==0) {
								retryCount++;
								checkLocationPermissions();
							}
							else{
								openMainActivity();
							}

						}
					});
					alert.show();
				}
				break;
			case REQUEST_BACKGROUND_LOCATION:
					// The flag is stored as true and MainActivity opened without reading
					// grantResults, so a refused background request is handled the same as a
					// granted one.
					prefs.setHasAllPermission(true);
				openMainActivity();
				break;
			default:
				break;
		}
	}

}
