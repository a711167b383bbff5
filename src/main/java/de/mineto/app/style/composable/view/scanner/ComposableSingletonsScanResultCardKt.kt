package de.mineto.app.style.composable.view.scanner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Needed because the property names are backticked and contain hyphens.
 */
@Suppress("ktlint:standard:property-naming")
public object ComposableSingletonsScanResultCardKt {
    /**
     * Sample card with flash shown, a four-line description and a no-op hide callback.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        ScanResultCard(
            resultInfoState = ResultInfoState.ShowSuccess("title", "description\ndescription\ndescription\ndescription"),
            visible = true,
            onResultShownAction = {},
            modifier = Modifier,
        )
    }
}
