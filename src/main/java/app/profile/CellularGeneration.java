/*
 * Cellular network generations, each carrying a lowercase string code, such as slow-2g, returned
 * by getInternalType.
 */
package app.profile;

public enum CellularGeneration {
    TYPE_2G("2g"),
    TYPE_3G("3g"),
    TYPE_4G("4g"),
    TYPE_SLOW_2G("slow-2g");

    private final String internalType;

    CellularGeneration(final String internalType){
        this.internalType = internalType;
    }

    public final String getInternalType() {
        return internalType;
    }
}
