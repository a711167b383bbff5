/*
 * Composable that shows the offline notification inside the surrounding constraint layout while an
 * animated-visibility block is visible, centered horizontally and anchored to the parent's bottom
 * with 16 dp of top padding.
 */
package com.mineto.digital.msco.core2.scanner.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mineto.digital.msco.core2.scanner.ui.overlay.OfflineNotificationOverlay

class ScannerOverlayAnimatedContent(
    private val constraintSetState: ConstraintLayoutScope
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(AnimatedContent: AnimatedVisibilityScope) {
        val constrainedModifier = Modifier.padding(top = 16.dp)
        val ref = this@ScannerOverlayAnimatedContent.constraintSetState.createRef()
        OfflineNotificationOverlay(
            with(this@ScannerOverlayAnimatedContent.constraintSetState) {
                constrainedModifier.constrainAs(ref) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            }
        )
    }
}
