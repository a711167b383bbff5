/*
 * Holds a fixed sample of ScanResultCard in a visible success state.
 */
package de.mineto.app.style.composable.view.scanner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public object ComposableSingletonsScanResultCardKt {
    /**
     * The description has four newline-separated lines, and onResultShownAction does nothing.
     */
    internal val sampleSuccessCard: @Composable () -> Unit = {
        ScanResultCard(
            resultInfoState = ResultInfoState.ShowSuccess("title", "description\ndescription\ndescription\ndescription"),
            visible = true,
            onResultShownAction = {},
            modifier = Modifier,
        )
    }
}
