/*
 * Exposes whether an interaction source is currently focused as Compose state, by collecting its
 * interactions in an effect and writing the result into one remembered boolean that the caller
 * reads.
 */
package compose.focus

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

object FocusInteractions {
    // Focused while at least one Focus interaction has not been matched by an Unfocus.
    @Composable
    public fun collectIsFocusedAsState(interactionSource: InteractionSource): State<kotlin.Boolean> {
        // Remembered so that recompositions return the same State object; it stays false until a
        // Focus arrives.
        val isFocused = remember { mutableStateOf(false) }
        LaunchedEffect(interactionSource) {
            val focusInteractions = mutableListOf<Focus>()
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is Focus -> focusInteractions.add(interaction)
                    is Unfocus -> focusInteractions.remove(interaction.focus)
                }
                // Recomputed after every interaction: for example, Focus A, Focus B, then
                // Unfocus(A) leaves only B in the list, so the state stays true.
                isFocused.value = focusInteractions.isNotEmpty()
            }
        }
        return isFocused
    }
}
