/*
 * Wraps a NavController to reach the checked-items, voice-recognition and pop destinations,
 * putting a boolean argument into a Bundle under a fixed key. The companion holds the destination
 * ids and key strings and reads those same keys back from a received Bundle, so writer and reader
 * stay in step through these constants. It also inflates the navigation graph.
 */
package app.navigation.zenbevio

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds

class ZenbevioNavigator(
    private val navController: NavController
) {

    fun navigateToCheckedItems(checkedItems: Boolean) {
        val bundle = Bundle().apply {
            putBoolean(BUNDLE_KEY_CHECKED_ITEMS, checkedItems)
        }
        navController.navigate(checkedItemsDestinationId, bundle)
    }

    fun popBack() {
        // Navigates forward to the pop destination id instead of popping the back stack.
        navController.navigate(popDestinationId)
    }

    fun navigateToVoiceRecognition(
        startVoiceRecognition: Boolean,
        extras: Navigator.Extras?
    ) {
        val bundle = Bundle().apply {
            putBoolean(BUNDLE_KEY_START_VOICE_RECOGNITION, startVoiceRecognition)
        }
        // No NavOptions are passed, and extras may be null.
        navController.navigate(voiceDestinationId, bundle, null, extras)
    }

    companion object {

        private val popDestinationId: Int = NavDestinationIds.popDestination

        private val voiceDestinationId: Int = NavDestinationIds.voiceRecognitionDestination

        private val checkedItemsDestinationId: Int = NavDestinationIds.checkedItemsDestination

        /**
         * Public read-only accessors expose the private destination ids.
         */
        val checkedItemsDestinationId2: Int get() = checkedItemsDestinationId

        val popDestinationId2: Int get() = popDestinationId

        private const val BUNDLE_KEY_START_VOICE_RECOGNITION = "startVoiceRecognition"

        val voiceDestinationId2: Int get() = voiceDestinationId

        /**
         * A null bundle throws IllegalStateException, while a missing key reads as false.
         */
        fun getCheckedItems(bundle: Bundle?): Boolean {
            checkNotNull(bundle) { "Bundle key BUNDLE_KEY_HAS_CHECKED_ITEMS must not be empty" }

            return bundle.getBoolean(BUNDLE_KEY_CHECKED_ITEMS)
        }

        private const val BUNDLE_KEY_CHECKED_ITEMS = "checkedItems"

        /**
         * Unlike getCheckedItems, a null bundle or missing key yields false instead of throwing.
         */
        fun getStartVoiceRecognition(bundle: Bundle?): Boolean {
            return bundle?.getBoolean(BUNDLE_KEY_START_VOICE_RECOGNITION, false) ?: false
        }

        fun inflateGraph(navInflater: NavInflater): NavGraph {
            return navInflater.inflate(NavGraphIds.navGraph)
        }
    }
}
