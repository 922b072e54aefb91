package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Google Maps SupportMapFragment, which needs Google Play services: a blank view,
 * and a map that only keeps what it is given. getMapAsync hands that map to the callback on the main
 * looper, after the caller's own code has run, as the real one does once its map is ready.
 */
public class SupportMapFragment extends Fragment {

    public final GoogleMap map = new GoogleMap(new MapDelegate());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
