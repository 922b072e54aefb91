package b.b.a.b.h.g;

import android.os.RemoteException;

/**
 * Stand-in for the Google Maps unchecked wrapper of a RemoteException.
 */
public final class h extends RuntimeException {

    public h(RemoteException e) {
        super(e);
    }
}
