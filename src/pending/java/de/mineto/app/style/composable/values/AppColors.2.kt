package de.mineto.app.style.composable.values

import L0.u_2
import androidx.compose.ui.graphics.Color

/**
 * Always returns true, whatever the receiver holds.
 */
val u_2.isLight: Boolean get() = true

/**
 * Keeps the color's RGB and replaces its alpha with 0.38.
 */
val Color.disabled: Color get() = copy(alpha = 0.38f)
