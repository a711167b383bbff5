/*
 * Sealed, so a when can cover all four divider placements (none, top, bottom, both) without an
 * else branch.
 */
package de.mineto.app.style.composable.view.button.textlink

sealed class DividerVisibility {

    data object None : DividerVisibility()
    data object Top : DividerVisibility()
    data object Bottom : DividerVisibility()
    data object TopBottom : DividerVisibility()
}
