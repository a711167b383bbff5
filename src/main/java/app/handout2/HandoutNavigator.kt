/*
 * Wraps a NavController to open the visit handout screens, packing the position, handout type and,
 * for the list screen, the opening origin into a Bundle under keys that the companion helper and
 * the enums' fromBundle read back.
 */
package app.handout2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.visit.R

class HandoutNavigator(private val navController: NavController) {

    fun openHandout(position: Int, handoutType: HandoutType) {
        val bundle = Bundle().apply {
            putInt("position", position)
            putSerializable(HandoutType.BUNDLE_KEY_HANDOUT_TYPE, handoutType)
        }
        // Single-top keeps a repeat call from stacking a second copy of the detail destination
        // when it is already on top.
        val navDirectionOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        navController.navigate(detailDestinationId, bundle, navDirectionOptions)

    }

    fun openHandoutFrom(
            position: Int = 0,
            handoutType: HandoutType,
            handoutOpenedFrom: VisitOrigin
    ) {
        val bundle = Bundle().apply {
            putInt("position", position)
            putSerializable(HandoutType.BUNDLE_KEY_HANDOUT_TYPE, handoutType)
            putSerializable(
                    VisitOrigin.BUNDLE_KEY_VISIT_HANDOUT_FROM_SCREEN,
                    handoutOpenedFrom
            )
        }
        navController.navigate(
                listDestinationId,
                bundle
        )
    }

    companion object {
        /**
         * Yields 0 both for a null bundle and, since Bundle.getInt defaults to 0, for a bundle
         * without the position key.
         */
        fun Bundle?.getPosition() = this?.getInt("position") ?: 0

        val detailDestinationId = R.id.detail_visit_fragment_destination
        val listDestinationId = R.id.visit_handout_fragment_destination

        fun createVisitGraph(navInflater: NavInflater): NavGraph {
            navInflater.inflate(R.xml.visit_graph).also {
                return it
            }
        }
    }
}
