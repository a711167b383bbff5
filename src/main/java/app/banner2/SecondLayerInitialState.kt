/*
 * Holds an optional toggle value and an optional tab index, both nullable.
 */
package app.banner2

data class SecondLayerInitialState(val ccpaToggleValue: Boolean?, val tabIndex: Int?)
