package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps map delegate (Google Play services draws the real map): it draws
 * nothing and keeps what it is given - markers, the line, the last camera update, the map type and
 * the listeners - so a run can read what was drawn. Members the app wraps in
 * catch (RemoteException) declare it, as the real delegate's do.
 */
public class MapDelegate {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public PolylineOptions line;
    public CameraUpdate camera;
    public int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public boolean myLocationEnabled;
    public final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    public InfoWindowAdapterWrapper infoWindowAdapter;
    public OnMarkerClickListenerWrapper markerClickListener;
    public OnMapClickListenerWrapper mapClickListener;

    /** Removes the markers and the line. */
    public void clear() throws RemoteException {
        markers.clear();
        line = null;
    }

    public void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        camera = ObjectWrapper.unwrap(cameraUpdate);
    }

    /** Adds a line and returns it. */
    public PolylineOptions addPolyline(PolylineOptions polylineOptions) throws RemoteException {
        line = polylineOptions;
        return polylineOptions;
    }

    public void setMyLocationEnabled(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }

    public UiSettingsDelegate getUiSettings() throws RemoteException {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapterWrapper adapter) throws RemoteException {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListenerWrapper listener) throws RemoteException {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListenerWrapper listener) throws RemoteException {
        mapClickListener = listener;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** Stand-in for the map's UI settings delegate. */
    public static class UiSettingsDelegate {

        public boolean zoomControlsEnabled;

        public void setZoomControlsEnabled(boolean enabled) throws RemoteException {
            zoomControlsEnabled = enabled;
        }
    }
}
