package app.splash;

import android.view.MotionEvent;
import android.view.View;

import com.evlato.location.activty.LocationsMapActivity;

/**
 * A touch on the count spinner marks its next selection as the user's.
 */
public class LocationSpinnerTouchListener implements View.OnTouchListener {

    public final LocationsMapActivity activity;

    public LocationSpinnerTouchListener(LocationsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.autoSelect = false;
        // the spinner still handles the touch itself
        return false;
    }
}
