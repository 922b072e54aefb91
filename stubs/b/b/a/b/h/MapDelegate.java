package b.b.a.b.h;

import android.os.RemoteException;

import b.b.a.b.d.b_2;
import b.b.a.b.h.g.e_2;
import b.b.a.b.h.g.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps map delegate (Google Play services draws the real map): it draws
 * nothing and keeps what it is given - markers, the line, the last camera update, the map type and
 * the listeners - so a run can read what was drawn. Members the app wraps in
 * catch (RemoteException) declare it, as the real delegate's do.
 */
public class MapDelegate {

    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;

    public final List<e_2> markers = new ArrayList<>();
    public g_2 line;
    public b_2 camera;
    public int mapType = MAP_TYPE_NORMAL;
    public boolean myLocationEnabled;
    public final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    public l infoWindowAdapter;
    public k markerClickListener;
    public j mapClickListener;

    /** Removes the markers and the line. */
    public void clear() throws RemoteException {
        markers.clear();
        line = null;
    }

    /** Moves the camera. */
    public void p(b_2 cameraUpdate) throws RemoteException {
        camera = cameraUpdate;
    }

    /** Adds a line and returns it. */
    public g_2 C(g_2 polylineOptions) throws RemoteException {
        line = polylineOptions;
        return polylineOptions;
    }

    /** Shows or hides the my-location layer. */
    public void J(boolean enabled) throws RemoteException {
        myLocationEnabled = enabled;
    }

    public UiSettingsDelegate F() throws RemoteException {
        return uiSettings;
    }

    public void L(l adapter) throws RemoteException {
        infoWindowAdapter = adapter;
    }

    public void M(k listener) throws RemoteException {
        markerClickListener = listener;
    }

    public void S(j listener) throws RemoteException {
        mapClickListener = listener;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** Stand-in for the map's UI settings delegate. */
    public static class UiSettingsDelegate {

        public boolean zoomControlsEnabled;

        public void H(boolean enabled) throws RemoteException {
            zoomControlsEnabled = enabled;
        }
    }
}
