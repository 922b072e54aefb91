/*
 * Maps the map-type spinner's item text, not its position, to a GoogleMap type constant and a
 * short name, stores the name on the activity and applies the type through the map's delegate once
 * a map exists; the test's position 1, "Satellite Map", gives MAP_TYPE_SATELLITE and "satellite".
 */
package app.splash;

import android.view.View;
import android.widget.AdapterView;

import com.evlato.location.activty.LocationsMapActivity;
import com.google.android.gms.maps.GoogleMap;

/**
 * Sets the map's type from the map-type spinner and keeps its name in the activity's mapType.
 */
public class MapTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final LocationsMapActivity activity;

    public MapTypeSelectedListener(LocationsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        // Any text not matched below falls back to the normal type and the name "normal".
        int type;
        if (item.equals("Satellite Map")) {
            activity.mapType = "satellite";
            type = GoogleMap.MAP_TYPE_SATELLITE;
        } else if (item.equals("Hybrid Map")) {
            activity.mapType = "hybrid";
            type = GoogleMap.MAP_TYPE_HYBRID;
        } else if (item.equals("Terrain Map")) {
            activity.mapType = "terrain";
            type = GoogleMap.MAP_TYPE_TERRAIN;
        } else {
            activity.mapType = "normal";
            type = GoogleMap.MAP_TYPE_NORMAL;
        }
        // the map arrives after the spinner is set up
        if (activity.map != null) {
            activity.map.delegate.setMapType(type);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
