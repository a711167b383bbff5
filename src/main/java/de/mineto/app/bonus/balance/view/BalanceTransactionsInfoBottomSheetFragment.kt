/*
 * Shows a bottom sheet explaining balance transactions by composing
 * BalanceTransactionsInfoBottomSheetScreen with a navigator and an injected tracker.
 */
package de.mineto.app.bonus.balance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.di38.StorageModule
import app.navigation3.AppNavigator
import balance.view.BalanceTransactionsInfoBottomSheetScreen
import org.rewedigital.katana.injectNow

class BalanceTransactionsInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Lazy, so the module is built on first use during composition and then kept for the
     * fragment's lifetime.
     */
    private val scope by lazy { createScope() }

    /**
     * Deferred until first read because findNavController needs the fragment attached to a
     * navigation host.
     */
    private val navigation: AppNavigator by lazy { createNavigation() }

    private fun createNavigation(): AppNavigator {
        return AppNavigator(findNavController())
    }

    private fun createScope() = StorageModule.createModule()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Uses plain setContent, so unlike the other balance sheet no app theme wrapper is
            // applied here.
            setContent {
                BalanceTransactionsInfoBottomSheetScreen(
                    navigation = navigation,
                    tracking = scope.injectNow()
                )
            }
        }
    }
}
