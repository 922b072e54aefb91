/*
 * Shows stored location records for one day on a Google map and lets the user change the day, the
 * map type and how many points appear. onCreate reads a record index from the launching intent,
 * sets selectedDate from that record's create_date, and wires the date label, the back button and
 * two spinners. onMapReady configures the map and drops a single marker for that record. Picking a
 * day that is not after today runs drawLocations, which scans the shared
 * LocationsFragment.locations list, places markers, joins them with a polyline and fits the
 * camera. selectedDate, selectedLocationOption and locationCount are the state that drawLocations
 * reads.
 */
package com.evlato.location.activty;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.ContextHolder;
import app.fragment.LocationsFragment;
import app.prefs.PreferenceStore;
import app.splash.LocationSelectedListener;
import app.splash.LocationSpinnerTouchListener;
import app.splash.MapTypeSelectedListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.InfoWindowAdapterWrapper;
import com.google.android.gms.maps.OnMapClickListenerWrapper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMarkerClickListenerWrapper;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.evlato.location.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * map stays null until onMapReady runs, so drawLocations must not be reached before the map is
 * ready.
 */
public class LocationsMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, LocationListener, View.OnClickListener {

    public GoogleMap map;

    public Spinner mapTypeSpinner;
    /**
     * onConnected compares this against "update" to decide whether to request the map again.
     */
    public String mapType = "normal";
    /**
     * The date picker compares this against option labels to choose between a capped draw and a
     * full-day draw.
     */
    public String selectedLocationOption = "";
    /**
     * Caps how many matching records drawLocations draws when not in full-day mode. A value of 0
     * or less never equals the running count, so it draws the whole day.
     */
    public int locationCount = 1;

    public Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public SupportMapFragment mapFragment;

    public Spinner locationSpinner;

    public Calendar calendar;

    /**
     * Index into LocationsFragment.locations taken from the "position" intent extra. It stays 0
     * when the extra is absent.
     */
    public int position;

    /**
     * Both hold days in the "dd MMM yyyy" form, so they can be compared as strings with the first
     * three space-separated tokens of a record's create_date.
     */
    public String todayDate = "", selectedDate = "";

    public boolean autoSelect = true, initialized = false;

    public TextView dateText;

    public Handler handler;
    public PreferenceStore appPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        // Preferences are needed in onStart, which runs after onCreate.
        appPrefs = PreferenceStore.getInstance(LocationsMapActivity.this);

        handler = new Handler();

        dateText = findViewById(R.id.tab1);
        locationSpinner = findViewById(R.id.spLocation);
        mapTypeSpinner = findViewById(R.id.spMapType);

        RelativeLayout relBannerContainer = findViewById(R.id.relAdmobBanner);

        dateText.setOnClickListener(this);
        findViewById(R.id.ivLeft).setOnClickListener(this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // This one format is shared by the label text, the date comparisons in dateListener and
        // the matching in drawLocations.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        try {
            Bundle extras = null;
            Intent i = getIntent();
            if (i != null) {
                extras = i.getExtras();
            }
            if (extras != null) {
                if (extras.containsKey("position")) {
                    position = extras.getInt("position");
                }
            }

            calendar = Calendar.getInstance();
            todayDate = selectedDate = dateFormat.format(calendar.getTime());

            // The bounds check leaves selectedDate at today when position is past the end of the
            // list, for example an empty list.
            if (LocationsFragment.locations.size() > position) {
                JSONObject location = LocationsFragment.locations.get(position);
                String createDate = location.optString("create_date");
                // Reparsing with the time pattern and printing with the day pattern keeps only the
                // day part of create_date. A create_date that does not fit the pattern throws
                // ParseException, and selectedDate stays today.
                selectedDate = dateFormat.format(new SimpleDateFormat("dd MMM yyyy hh:mm a").parse(createDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally so that the label is set even when parsing failed.
            if (selectedDate.equals(todayDate)) {
                dateText.setText("Today");
            } else {
                dateText.setText(selectedDate);
            }
        }

        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Writing the pick into the shared calendar makes the next date dialog open on
                // this day.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String previousDate = selectedDate;
                selectedDate = dateFormat.format(calendar.getTime());

                try {
                    // Both strings are parsed back with the day-only format, so the comparison
                    // ignores the time of day. date_select holds today and date_current holds the
                    // picked day.
                    Date date_select = dateFormat.parse(todayDate);
                    Date date_current = dateFormat.parse(selectedDate);

                    // Today and any earlier day are accepted; a later day goes to the else branch.
                    if (date_current.before(date_select) || date_current.equals(date_select)) {
                        if (todayDate.equals(selectedDate)) {
                            dateText.setText(todayDate + " (Today)");
                        } else {
                            dateText.setText(selectedDate);
                        }

                        // Only the "Full day Locations" option draws in full-day mode. Every other
                        // value, including an empty one, draws at most locationCount points.
                        if (selectedLocationOption.equals("01 Locations")) {
                            drawLocations(LocationsMapActivity.this, locationCount, false);
                        } else if (selectedLocationOption.equals("Full day Locations")) {
                            drawLocations(LocationsMapActivity.this, locationCount, true);
                        } else {
                            drawLocations(LocationsMapActivity.this, locationCount, false);
                        }
                    } else {
                        // A future day keeps the day shown before, so the label and the map still
                        // match it, and nothing is redrawn.
                        selectedDate = previousDate;
                        showAlert("Error", "Please select Today or Paste date. No records for future.");
                    }
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }
        };

        // The order of these four labels sets the item positions that MapTypeSelectedListener
        // receives.
        List<String> spinnerLocationData = new ArrayList<>();
        spinnerLocationData.add("Default Map");
        spinnerLocationData.add("Satellite Map");
        spinnerLocationData.add("Hybrid Map");
        spinnerLocationData.add("Terrain Map");

        ArrayAdapter<String> locationAdapter = new ArrayAdapter<>(LocationsMapActivity.this, R.layout.spinner_text_map_white, spinnerLocationData);
        locationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        mapTypeSpinner.setAdapter(locationAdapter);
        mapTypeSpinner.setOnItemSelectedListener(new MapTypeSelectedListener(LocationsMapActivity.this));

        // Index 0, "Select", is a placeholder ahead of the count options.
        List<String> spinnerLocationList = new ArrayList<>();
        spinnerLocationList.add("Select");
        spinnerLocationList.add("Last Location");
        spinnerLocationList.add("05 Locations");
        spinnerLocationList.add("10 Locations");
        spinnerLocationList.add("15 Locations");
        spinnerLocationList.add("20 Locations");
        spinnerLocationList.add("25 Locations");
        spinnerLocationList.add("30 Locations");
        spinnerLocationList.add("Full day Locations");

        ArrayAdapter<String> dataLocationAdapter = new ArrayAdapter<>(LocationsMapActivity.this, R.layout.spinner_text_map_white, spinnerLocationList);
        dataLocationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        locationSpinner.setAdapter(dataLocationAdapter);
        locationSpinner.setOnTouchListener(new LocationSpinnerTouchListener(this));
        locationSpinner.setOnItemSelectedListener(new LocationSelectedListener(LocationsMapActivity.this));

    }

    /**
     * The OK button's listener has an empty body; pressing an AlertDialog button dismisses the
     * dialog by default.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LocationsMapActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Redraws the map for activity.selectedDate. It assumes the records of one day sit next to
     * each other in LocationsFragment.locations, because it skips records until the first match
     * and stops at the first non-match after that. Any error inside the body is caught and
     * printed, which can leave the map partly drawn.
     */
    public static void drawLocations(LocationsMapActivity activity, int LOCATION_COUNT, boolean fullDay) {
        try {
            try {
                // Clearing first keeps repeated draws from stacking markers and lines from the
                // previous day or count.
                activity.map.delegate.clear();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width = 5.0f;
            polylineOptions.color = ContextCompat.getColor(activity, R.color.toolbar_color);
            polylineOptions.geodesic = true;

            // The latitude extremes start at opposite infinities, so the first point sets both of
            // them. NaN in startLong marks that no longitude has been taken yet.
            double swLat = Double.POSITIVE_INFINITY, neLat = Double.NEGATIVE_INFINITY;
            double startLong = Double.NaN, lastLong = Double.NaN;
            int j = 0;

            boolean isExist = false;

            for (int i = 0; i < LocationsFragment.locations.size(); i++) {
                JSONObject location = LocationsFragment.locations.get(i);
                // A create_date with fewer than three space-separated tokens throws here, and the
                // outer catch ends the whole draw.
                String[] date = location.optString("create_date").split(" ");
                String today = date[0] + " " + date[1] + " " + date[2];

                // j counts drawn points; it sets the marker icon number and is checked against the
                // cap.
                if (activity.selectedDate.equals(today)) {
                    j++;
                    isExist = true;

                    // An address with no ", " gets an empty second part.
                    String[] add = location.optString("address").split(", ", 2);
                    if (add.length < 2) add = new String[]{add[0], ""};
                    // Longitude is read from the "lang" key. A missing key gives an empty string
                    // from optString, and parseDouble then throws, which aborts the draw.
                    LatLng latLng = new LatLng(Double.parseDouble(location.optString("lat")), Double.parseDouble(location.optString("lang")));

                    String address = add[0];
                    // A short first part borrows the next segment. For example, "A, B, C" gives a
                    // title starting "A B" and the snippet "B, C".
                    if (address.length() < 10) {
                        address = address + " " + add[1].split(", ", 2)[0];
                    }
                    address = address + "  " + location.optString("accuracy") + "  " + location.optString("create_date");
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position = latLng;
                    markerOptions.title = address;
                    markerOptions.snippet = add[1];
                    // Points go onto the polyline in list order, so the line follows the records
                    // as stored.
                    polylineOptions.points.add(latLng);
                    if (fullDay) {
                        markerOptions.icon = BitmapDescriptorFactory.fromResource(R.mipmap.marker);
                    } else {
                        // Numbered icons are looked up by name, so the third point uses mipmap
                        // "marker3". A missing resource name makes getIdentifier return 0.
                        markerOptions.icon = BitmapDescriptorFactory.fromResource(activity.getResources().getIdentifier("marker" + j, "mipmap", activity.getPackageName()));
                    }
                    activity.map.addMarker(markerOptions);

                    swLat = Math.min(swLat, latLng.latitude);
                    neLat = Math.max(neLat, latLng.latitude);
                    double endLong = latLng.longitude;

                    // widen the west/east longitude range to take in this point, going the shorter way round
                    if (Double.isNaN(startLong)) {
                        startLong = endLong;
                        lastLong = endLong;
                    } else if (!(startLong <= lastLong
                            ? (startLong <= endLong && endLong <= lastLong)
                            : (startLong <= endLong || endLong <= lastLong))) {
                        // This compares the westward gap against the eastward gap. Example: with
                        // the range 170 to 175 and a new point at -178, the west gap is
                        // (170+178+360)%360 = 348 and the east gap is (-178-175+360)%360 = 7, so
                        // lastLong becomes -178 and the range now wraps.
                        if ((startLong - endLong + 360.0) % 360.0 < (endLong - lastLong + 360.0) % 360.0) {
                            startLong = endLong;
                        } else {
                            lastLong = endLong;
                        }
                    }

                    // With a locationCount of 5, the loop stops after the fifth match. In full-day
                    // mode it runs to the end of the day's block.
                    if (j == LOCATION_COUNT && !fullDay) {
                        break;
                    }
                } else if (!isExist) {
                    continue;
                } else {
                    break;
                }
            }

            if (!isExist) {
                activity.showAlert("Error", "No records found on selected date");
            }

            // j is greater than 0 exactly when isExist is true, so bounds are only built from at
            // least one point.
            if (j > 0) {
                Preconditions.checkState(!Double.isNaN(startLong), "no included points");

                // Using startLong and lastLong as the west and east edges keeps a wrapped range
                // across the antimeridian, rather than spanning the long way round.
                LatLngBounds latLngBounds = new LatLngBounds(new LatLng(swLat, startLong), new LatLng(neLat, lastLong));

                IObjectWrapper cameraUpdate;
                try {
                    ICameraUpdateFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
                    Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
                    // The 10 is padding in pixels around the bounds.
                    cameraUpdate = cameraFactory.newLatLngBounds(latLngBounds, 10);
                    if (cameraUpdate == null) {
                        throw new NullPointerException("null reference");
                    }
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                try {
                    activity.map.delegate.moveCamera(cameraUpdate);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                try {
                    // The polyline is added last, after the markers and the camera move, in one
                    // call with every collected point.
                    if (activity.map.delegate.addPolyline(polylineOptions) == null) {
                        throw new NullPointerException("null reference");
                    }
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs on each getMapAsync result, both the one from onCreate and any from onConnected. It
     * keeps the map, sets up controls and listeners, then shows only the record at position.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        LocationsMapActivity.this.map = map;

        // Without either location permission it returns before any setup, so the map keeps its
        // defaults and shows no marker.
        if (ContextCompat.checkSelfPermission(LocationsMapActivity.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(LocationsMapActivity.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            LocationsMapActivity.this.map.delegate.setMyLocationEnabled(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        UiSettings uiSettings;
        try {
            // UiSettings is wrapped once and cached on the map object, so later calls reuse the
            // same wrapper.
            if (LocationsMapActivity.this.map.uiSettings == null) {
                LocationsMapActivity.this.map.uiSettings = new UiSettings(LocationsMapActivity.this.map.delegate.getUiSettings());
            }
            uiSettings = LocationsMapActivity.this.map.uiSettings;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            uiSettings.delegate.setZoomControlsEnabled(true);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            // The info window adapter gets a ContextHolder around this activity, so marker windows
            // are built through that holder.
            LocationsMapActivity.this.map.delegate.setInfoWindowAdapter(new InfoWindowAdapterWrapper(new ContextHolder(LocationsMapActivity.this)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            LocationsMapActivity.this.map.delegate.setOnMarkerClickListener(new OnMarkerClickListenerWrapper(new GoogleMap.OnMarkerClickListener() {
            }));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            LocationsMapActivity.this.map.delegate.setOnMapClickListener(new OnMapClickListenerWrapper(new GoogleMap.OnMapClickListener() {
            }));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            try {
                // Clearing here removes anything a previous onMapReady or drawLocations left
                // behind.
                LocationsMapActivity.this.map.delegate.clear();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            if (LocationsFragment.locations.size() > position) {
                final JSONObject location = LocationsFragment.locations.get(position);
                String[] date = location.optString("create_date").split(" ");
                String today = date[0] + " " + date[1] + " " + date[2];
                // Matches when the first three tokens of create_date are written exactly as "dd
                // MMM yyyy" prints them, as onCreate derived selectedDate from this same record.
                if (selectedDate.equals(today)) {

                    String[] add = location.optString("address").split(", ", 2);
                    if (add.length < 2) add = new String[]{add[0], ""};
                    LatLng latLng = new LatLng(Double.parseDouble(location.optString("lat")), Double.parseDouble(location.optString("lang")));
                    String address = add[0];
                    if (address.length() < 10) {
                        address = address + " " + add[1].split(", ", 2)[0];
                    }
                    address = address + "  " + location.optString("accuracy") + "  " + location.optString("create_date");
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position = latLng;
                    markerOptions.title = address;
                    markerOptions.snippet = add[1];
                    // A single record always uses the plain icon, unlike the numbered icons in
                    // capped drawLocations.
                    markerOptions.icon = BitmapDescriptorFactory.fromResource(R.mipmap.marker);

                    LocationsMapActivity.this.map.addMarker(markerOptions);

                    IObjectWrapper cameraUpdate;
                    try {
                        ICameraUpdateFactoryDelegate cameraFactory = CameraUpdateFactory.delegate;
                        Preconditions.checkNotNull(cameraFactory, "CameraUpdateFactory is not initialized");
                        // Zoom 15 centres closely on the one point, since there are no bounds to
                        // fit.
                        cameraUpdate = cameraFactory.newLatLngZoom(latLng, 15.0f);
                        if (cameraUpdate == null) {
                            throw new NullPointerException("null reference");
                        }
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    try {
                        LocationsMapActivity.this.map.delegate.moveCamera(cameraUpdate);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored value is a millisecond time written as a string. A non-numeric value makes
        // parseLong throw out of onStart.
        if (!appPrefs.prefs.getString("lastIntetialAdDataTime", "").equals("")) {
            long lastAdTime = Long.parseLong(appPrefs.prefs.getString("lastIntetialAdDataTime", ""));
            long currentTime = System.currentTimeMillis();
            // The difference is in whole seconds, for example 40 for a gap of 40,000 ms.
            long timeDifference = (currentTime - lastAdTime) / 1000;
            if (timeDifference >= 100) {
                // At 100 seconds or more since the stored time, adRunnable is posted after 1000
                // ms.
                handler.postDelayed(adRunnable, 1000);
            } else {
                if ((100 - timeDifference) > 0) {
                    // The remainder is passed as milliseconds, so a 40-second gap posts after 60
                    // ms. A stored time in the future gives a negative difference and a delay
                    // above 100.
                    handler.postDelayed(adRunnable, (100 - timeDifference));
                } else {
                    handler.postDelayed(adRunnable, 30000);
                }
            }
        } else {
            // With no stored time, the first post waits 10000 ms.
            handler.postDelayed(adRunnable, 10000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps the destroyed map from being reached through this field.
        if (map != null) {
            map = null;
        }
    }

    @Override
    public void onPause() {
        // Removing the pending post here and again in onStop stops adRunnable from firing while
        // the activity is not in front; a second removal has no effect.
        handler.removeCallbacks(adRunnable);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(adRunnable);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // A new getMapAsync call re-runs onMapReady, which clears the map back to the single
        // record at position.
        if (!mapType.equals("update")) {
            mapFragment.getMapAsync(LocationsMapActivity.this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Assigned in onCreate, so the date dialog can only be opened after onCreate has run.
     */
    public DatePickerDialog.OnDateSetListener dateListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                // The dialog opens on the shared calendar, which holds the last picked day or the
                // current day.
                new DatePickerDialog(LocationsMapActivity.this, dateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ivLeft:
                // The left arrow closes this screen.
                finish();
                break;
            default:
                break;
        }
    }
}
