/*
 * Operating systems, each holding a mixed-case name such as iOS or macOS, which getInternalType
 * returns.
 */
package app.profile;

public enum OperatingSystem {
    ANDROID("Android"),
    I_OS("iOS"),
    MAC_OS("macOS"),
    TV_OS("tvOS"),
    WATCH_OS("watchOS")
    ;

    private final String internalType;

    OperatingSystem(final String internalType){
        this.internalType = internalType;
    }

    public final String getInternalType() {
        return internalType;
    }
}
