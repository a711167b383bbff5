/*
 * Event kinds, each mapped to a camel-case string code such as sessionStart, which getInternalType
 * returns unchanged.
 */
package app.profile;

public enum EventType{
    SESSION_START("sessionStart"),
    HTTP_REQUEST("httpRequest"),
    CRASH("crash"),
    CUSTOM("custom"),
    VIEW_CHANGE("viewChange");



    private final String internalType;
    EventType(final String internalType){
        this.internalType = internalType;
    }

    public final String getInternalType() {
        return internalType;
    }
}
