/*
 * Holds one shared composable lambda that shows a fixed sample line of body text, built once when
 * the object is first accessed.
 */
package de.mineto.app.style.composable.view.dialog.material3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import de.mineto.app.style.composable.theme.text.Body

internal object ComposableSingletons {
    /**
     * Assigned in the init block, so it is set before any outside code can read it.
     */
    lateinit var sampleDialogText: ComposableLambda

    init {
        // Sample text content used by the action dialog frame
        sampleDialogText = composableLambdaInstance(1403008582, false, @Composable {
            Text(
                text = "Dialog Text",
                style = Body.B1.regular
            )
        })
    }
}
