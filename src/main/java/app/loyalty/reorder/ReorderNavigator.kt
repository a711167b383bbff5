/*
 * Wraps a NavController to move between the reorder flow's destinations, whose ids come from
 * NavDestinationIds. The reorder flag travels as a Boolean argument under IS_REORDER_KEY and is
 * read once through consumeReorderFlag. The companion also inflates the flow's graph and offers
 * Fragment helpers that listen for, or clear, the info dialog's fragment result.
 */
package app.loyalty.reorder

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation3.AppNavigator
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import app.placeholder.ServiceSelectionNavigation

class ReorderNavigator(private val navController: NavController) {

    /**
     * Goes back by navigating to the pop destination id rather than calling navigateUp on the
     * controller.
     */
    fun navigateUp() {
        navController.navigate(popDestinationId)
    }

    fun navigateToReorder(reorder: Boolean = false) {
        // With reorder set, each service-selection destination that AppNavigator.navigateSafely
        // reports as reached is then popped inclusively from the back stack before the reorder
        // screen opens.
        if (reorder) {
            if (AppNavigator.navigateSafely(navController, ServiceSelectionNavigation.sheetDestinationId)) {
                navController.popBackStack(ServiceSelectionNavigation.sheetDestinationId, true)
            }
            if (AppNavigator.navigateSafely(navController, ServiceSelectionNavigation.selectionDestinationId)) {
                navController.popBackStack(ServiceSelectionNavigation.selectionDestinationId, true)
            }
        }
        // Single-top launch avoids stacking a second reorder destination when one is already on
        // top. The reorder flag goes along as the argument.
        navController.navigate(
            reorderDestinationId,
            bundleOf(IS_REORDER_KEY to reorder),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    fun navigateToReorderScreen() {
        // Pops everything above an existing reorder entry while keeping that entry, then opens it
        // single-top with the flag set to false.
        navController.navigate(
            reorderDestinationId,
            bundleOf(IS_REORDER_KEY to false),
            NavOptions.Builder()
                .setPopUpTo(reorderDestinationId, inclusive = false)
                .setLaunchSingleTop(true)
                .build()
        )
    }

    fun navigateToOverview() {
        navController.navigate(overviewDestinationId)
    }

    fun navigateToHelp() {
        navController.navigate(helpDestinationId)
    }

    companion object {

        val reorderDestination get() = reorderDestinationId

        const val IS_REORDER_KEY = "IS_REORDER_KEY"
        const val INFO_DIALOG_RESULT_KEY = "INFO_DIALOG_RESULT_KEY"

        @IdRes
        private val reorderDestinationId = NavDestinationIds.reorder

        @IdRes
        private val overviewDestinationId = NavDestinationIds.overview

        @IdRes
        private val popDestinationId = NavDestinationIds.pop

        @IdRes
        private val helpDestinationId = NavDestinationIds.help

        // Reads the reorder flag once and removes it so it is not applied again.
        fun consumeReorderFlag(bundle: Bundle?): Boolean =
            bundle?.let {
                // A missing key reads as false. Because the key is removed, a second call on the
                // same bundle also returns false.
                val arg = it.getBoolean(IS_REORDER_KEY, false)
                it.remove(IS_REORDER_KEY)
                arg
            } ?: false

        fun navGraph(navInflater: NavInflater) = navInflater.inflate(NavGraphIds.reorder)

        fun Fragment.clearInfoDialogResult() =
            parentFragmentManager.clearFragmentResult(INFO_DIALOG_RESULT_KEY)

        /**
         * The listener ignores the request key and result bundle and only runs the action.
         * clearInfoDialogResult above removes a stored result under the same key.
         */
        fun Fragment.setInfoDialogResultListener(resultAction: () -> Unit) =
            setFragmentResultListener(INFO_DIALOG_RESULT_KEY) { _, _ -> resultAction() }

    }
}
