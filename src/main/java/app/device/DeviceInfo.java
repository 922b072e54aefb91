package app.device;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DeviceInfo {

    /**
     * Formats a time stored as epoch milliseconds text in the locations' "dd MMM yyyy hh:mm a"
     * form; any other text, an empty one included, comes back as it is.
     */
    public static String formatTime(String millis) {
        try {
            return new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
