/*
 * Singleton constraint block that centers an element horizontally in its parent and pins its top
 * to the parent's top.
 */
package com.mineto.digital.msco.core2.scanner.ui

import androidx.constraintlayout.compose.ConstrainScope

object TopAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
