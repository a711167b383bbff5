/*
 * Three update modes: automatic, manual, or none.
 */
package app.update.mode;

public enum UpdateMode {
    AUTO,
    MANUAL,
    NONE
}
