/*
 * Network connection kinds, each paired with the lowercase string that getInternalType returns.
 */
package app.profile;

public enum ConnectionType {
    ETHERNET("ethernet"),
    WIFI("wifi"),
    CELLULAR("cellular");

    private final String internalType;

    ConnectionType(final String internalType){
        this.internalType = internalType;
    }

    public final String getInternalType() {
        return internalType;
    }
}
