/*
 * Shows the bonus balance full-screen as a Compose BalanceScreen inside a ComposeView. One
 * StorageModule scope per fragment instance supplies four view models scoped to the hosting
 * activity, so their state is shared with other fragments of that activity, plus a tracking
 * object.
 */
package de.mineto.app.bonus.balance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import bonus.household.viewmodel.VeldeDexSharedViewModel
import app.di38.StorageModule
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.injectNow
import balance.view.BalanceScreen
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel

class BalanceFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    /**
     * Built once when the fragment is constructed and reused by every view this fragment creates.
     */
    private val scope = StorageModule.createModule()

    /**
     * Lazy because findNavController needs the fragment attached to a navigation host. The first
     * read happens while the content composes, after onCreateView has run.
     */
    private val navigation: AppNavigator by lazy { createNavigation() }

    private fun createNavigation(): AppNavigator {
        return AppNavigator(findNavController())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                BalanceScreen(
                    navigation = navigation,
                    balanceSharedViewModel = scope.activityViewModelNow<BonusBalanceViewModel>(this@BalanceFragment),
                    householdSharedViewModel = scope.activityViewModelNow<VeldeDexSharedViewModel>(
                        this@BalanceFragment
                    ),
                    subscriptionViewModel = scope.activityViewModelNow<BonusSubscriptionSharedViewModel>(
                        this@BalanceFragment
                    ),
                    solsaNiaViewModel = scope.activityViewModelNow<LoginGuard>(this@BalanceFragment),
                    tracking = scope.injectNow(),
                )
            }
        }
    }
}
