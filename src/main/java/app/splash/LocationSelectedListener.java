package app.splash;

import android.view.View;
import android.widget.AdapterView;

import com.evlato.location.activty.LocationsMapActivity;

/**
 * Draws the chosen number of the selected day's locations: "Last Location" 1, "05 Locations" 5
 * ... "30 Locations" 30, or the whole day. The spinner's own selection when it is set up, before
 * any touch, draws nothing, nor does "Select".
 */
public class LocationSelectedListener implements AdapterView.OnItemSelectedListener {

    public final LocationsMapActivity activity;

    public LocationSelectedListener(LocationsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        if (activity.autoSelect || item.equals("Select")) {
            return;
        }
        activity.selectedLocationOption = item;
        boolean fullDay = item.equals("Full day Locations");
        if (item.equals("Last Location")) {
            activity.locationCount = 1;
        } else if (!fullDay) {
            activity.locationCount = Integer.parseInt(item.substring(0, 2));
        }
        LocationsMapActivity.drawLocations(activity, activity.locationCount, fullDay);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
