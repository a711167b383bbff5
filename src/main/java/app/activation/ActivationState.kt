/*
 * Maps each activation status to a fixed integer index, 0 or 1.
 */
package app.activation

enum class ActivationState(val index: Int) {
    NOT_ACTIVATED(0), ACTIVATED(1);

    companion object
}
