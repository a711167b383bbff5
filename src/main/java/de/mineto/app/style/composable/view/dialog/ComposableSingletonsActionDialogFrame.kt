/*
 * Stores composable lambdas as object properties: sample B1 regular text, and an ActionDialogFrame
 * that shows this text with caller-supplied PaddingValues applied as its modifier.
 */
package de.mineto.app.style.composable.view.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier

import de.mineto.app.style.composable.theme.text.Body

internal object ComposableSingletonsActionDialogFrame {
    /**
     * Created once when the object initializes, so every read returns the same lambda instance.
     */
    internal val sampleDialogText: @Composable () -> Unit = {
        Text(
            text = "Dialog Text",
            style = Body.B1.regular
        )
    }
    internal val paddedSampleFrame: @Composable (PaddingValues) -> Unit = { padding ->
        ActionDialogFrame(
            modifier = Modifier.padding(padding),
            content = sampleDialogText
        )
    }
}
