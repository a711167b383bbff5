package com.mineto.digital.msco.core2.ui.theme

import V0.q0_2
import V0.s0_2
import androidx.compose.runtime.Composable
import com.mineto.digital.msco.core.R
import n1.b_2
import z0.j_2
import z0.k_2

/**
 * Several roles share the same q0_2.b.i() value, and onSecondary and onBackground share one
 * resource, so changing either one changes all roles that use it.
 */
private val mscoGrey300 = s0_2.d(0xFFCCCCCC)
private val mscoBlue100 = s0_2.c(229, 239, 249, 255)
private val mscoBlue800 = s0_2.c(0, 101, 203, 255)
private val mscoGreen800 = s0_2.c(0, 125, 62, 255)

@Composable
public fun mscoLightColorScheme(): j_2 {
    return k_2.h(
        primary = b_2.a(R.color.sc_payment),
        onPrimary = q0_2.b.i(),
        secondary = q0_2.b.i(),
        onSecondary = b_2.a(R.color.sc_high_contrast_on_neutral),
        secondaryContainer = mscoGreen800,
        onSecondaryContainer = q0_2.b.i(),
        onTertiary = mscoBlue100,
        background = q0_2.b.i(),
        onBackground = b_2.a(R.color.sc_high_contrast_on_neutral),
        surface = q0_2.b.i(),
        onSurface = mscoGrey300,
        surfaceVariant = q0_2.b.i(),
        error = b_2.a(R.color.sc_failure),
        onError = q0_2.b.i()
    )
}
