/*
 * Selects whether a switch keeps its own checked state or shows a caller-held one.
 */
package de.mineto.app.style.composable.view.switch_

sealed class SwitchBehaviour {
    data class Static(
        val isChecked: Boolean
    ) : SwitchBehaviour()

    data class Regular(
        val initiallyChecked: Boolean
    ) : SwitchBehaviour()
}
