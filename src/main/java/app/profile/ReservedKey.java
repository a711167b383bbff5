/*
 * Reserved keys, each mapped to a short string code that getInternalType returns.
 */
package app.profile;

public enum ReservedKey {
    CRASH("c"),
    AUTO_CAPTURE_SCREEN_NAME("sn");

    private final String internalType;

    ReservedKey(final String internalType) {
        this.internalType = internalType;
    }

    public final String getInternalType() {
        return internalType;
    }
}
