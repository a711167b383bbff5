/*
 * Says whether a selection's start lies after its end, before it, or at the same offset.
 */
package app.selection;

public enum CrossingState {
    CROSSED,
    NOT_CROSSED,
    COLLAPSED
}
