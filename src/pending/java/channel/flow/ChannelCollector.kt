/*
 * Reads the channel as a flow and passes each ConsentAction to a ChannelItemCollector built from
 * the thresholds and scope.
 */
package channel.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.Flow

class ChannelCollector(
    private val channel: Channel<ConsentAction>,
    private val outer: Thresholds
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        // consumeAsFlow allows one collection and cancels the channel when that collection ends.
        val source: Flow<ConsentAction> = channel.consumeAsFlow()
        source.collect(
            ChannelItemCollector(outer, scope)
        )
    }
}
