package app.device;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DeviceInfo {

    /** The form of the locations' create_date, which the list shows and the map parses. */
    public static final String LOCATION_TIME_FORMAT = "dd MMM yyyy hh:mm a";

    /**
     * Formats a time stored as epoch milliseconds text in the locations' LOCATION_TIME_FORMAT
     * form; any other text, an empty one included, comes back as it is.
     */
    public static String formatTime(String millis) {
        try {
            return new SimpleDateFormat(LOCATION_TIME_FORMAT).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
