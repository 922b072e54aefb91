/*
 * Stores the Context passed to its constructor in a public field, as a GoogleMap info window
 * adapter type.
 */
package app.adapter;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

public class ContextHolder implements GoogleMap.InfoWindowAdapter {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
