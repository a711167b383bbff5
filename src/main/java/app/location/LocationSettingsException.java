package app.location;

/** Thrown if the settings of the device location could not be retrieved correctly. */
public final class LocationSettingsException extends Exception {

    /**
     * The message is fixed; no cause or further detail is attached.
     */
    public LocationSettingsException() {
        super("It was not possible to identify the location settings for this device.");
    }
}
