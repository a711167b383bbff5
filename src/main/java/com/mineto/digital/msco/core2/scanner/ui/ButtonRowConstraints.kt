/*
 * Constraint block that centers an element horizontally in its parent and places its top 16 dp
 * below the bottom of the given buttonRow reference.
 */
package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ButtonRowConstraints(
    private val buttonRow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(buttonRow.bottom, margin = 16.dp)
        }
    }
}
