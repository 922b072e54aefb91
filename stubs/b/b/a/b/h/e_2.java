package b.b.a.b.h;

/**
 * Stand-in for the Google Maps UI settings, around their delegate.
 */
public final class e_2 {

    public final MapDelegate.UiSettingsDelegate a;

    public e_2(MapDelegate.UiSettingsDelegate delegate) {
        this.a = delegate;
    }
}
