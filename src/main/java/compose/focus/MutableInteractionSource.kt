/*
 * Provides an interaction source backed by a shared flow with no replay, so collectors only see
 * interactions emitted after they subscribe.
 */
package compose.focus

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource as InteractionEmitter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class MutableInteractionSource : InteractionEmitter {
    /**
     * Up to 16 interactions are buffered for slow collectors, and past that the oldest are
     * dropped, so emitting never suspends.
     */
    override val interactions = MutableSharedFlow<Interaction>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun tryEmit(interaction: Interaction): Boolean {
        return interactions.tryEmit(interaction)
    }

    override suspend fun emit(interaction: Interaction) {
        interactions.emit(interaction)
    }
}
