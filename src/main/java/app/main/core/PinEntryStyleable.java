package app.main.core;

import com.evlato.location.R;

public final class PinEntryStyleable {

    /** PinEntryView's attributes, in the order of their indexes. */
    public static final int[] PIN_ENTRY_VIEW = R.styleable.PinEntryView;
}
