package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import b.b.a.b.h.MapDelegate;
import b.b.a.b.h.a_2;
import b.b.a.b.h.c_2;

/**
 * Stand-in for the Google Maps SupportMapFragment, which needs Google Play services: a blank view,
 * and a map that only keeps what it is given. w0 hands that map to the callback on the main
 * looper, after the caller's own code has run, as the real one does once its map is ready.
 */
public class SupportMapFragment extends Fragment {

    public final a_2 map = new a_2(new MapDelegate());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void w0(final c_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.n(map);
            }
        });
    }
}
