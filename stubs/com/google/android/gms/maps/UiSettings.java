package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps UI settings, around their delegate.
 */
public final class UiSettings {

    public final MapDelegate.UiSettingsDelegate delegate;

    public UiSettings(MapDelegate.UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
