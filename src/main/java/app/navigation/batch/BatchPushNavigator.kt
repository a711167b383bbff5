/*
 * Opens the batch push screens through a supplied NavController, either a topic screen that
 * carries a BatchPushTopic in its arguments or a default screen with none. The receiving side
 * reads the topic back with topicFromBundle under the same private key, and inflateGraph supplies
 * the graph these destinations belong to. Both navigations launch single top, so navigating to the
 * destination already on top reuses it instead of stacking a copy.
 */
package app.navigation.batch

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.click.debounce.putEnum
import app.logging2.Logger2
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import app.topics.model.BatchPushTopic

internal class BatchPushNavigator(
    private val navController: NavController
) {

    fun navigateToTopic(batchPushTopic: BatchPushTopic) {
        navController.navigate(
            topicDestinationId,
            Bundle().apply {
                // Stored under topicKey, the key topicFromBundle later reads as a string.
                putEnum(topicKey, batchPushTopic)
            },
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    fun navigateToDefault() {
        navController.navigate(
            defaultDestinationId,
            null,
            NavOptions.Builder().setLaunchSingleTop(true).build()
        )
    }

    companion object {

        private const val topicKey = "KEY_BATCH_TOPIC"

        private val defaultDestinationId = NavDestinationIds.batchPushDefaultDestination

        private val topicDestinationId = NavDestinationIds.batchPushTopicDestination

        /**
         * Returns null when the key is absent, and also when the stored string names no
         * BatchPushTopic constant; only the second case is logged.
         */
        fun topicFromBundle(bundle: Bundle) = bundle.getString(topicKey)
            ?.let {
                try {
                    BatchPushTopic.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    Logger2.logError("Could not retrieve $it from Enum ${BatchPushTopic::class.simpleName} transfered via a Bundle.", e)
                    null
                }
            }

        fun inflateGraph(
            navInflater: NavInflater
        ) = navInflater.inflate(NavGraphIds.batchPushGraph)
    }
}
