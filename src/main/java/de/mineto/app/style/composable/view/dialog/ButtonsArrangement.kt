/*
 * Sealed set of two singleton options, Horizontal or Vertical, for arranging buttons.
 */
package de.mineto.app.style.composable.view.dialog

public sealed class ButtonsArrangement {
    public data object Horizontal : ButtonsArrangement()

    public data object Vertical : ButtonsArrangement()
}
