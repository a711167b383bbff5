/*
 * Wraps a measurer and fixed measurables as a function that passes each incoming scope, together
 * with those measurables, to the measurer.
 */
package com.mineto.digital.msco.core2.scanner.ui

import A1.Q_2
import a2.z_2
import androidx.compose.ui.layout.Measurable

class ScannerOverlayMeasureBlock(
    private val measurer: z_2,
    private val measurables: List<Measurable>,
) : (Q_2.a_2) -> Unit {
    override fun invoke(scope: Q_2.a_2) {
        measurer.h(scope, measurables)
    }
}
