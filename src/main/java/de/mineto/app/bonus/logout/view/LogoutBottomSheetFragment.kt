/*
 * Hosts the logout bottom sheet as Compose content in a rounded-top bottom sheet dialog fragment.
 * On each view creation it builds a DI component and looks up two view models through
 * ViewModelProvider, using factories that resolve them from that component. It then passes both,
 * the navigator and a resolved opt-out tracker to the screen. The owner is the activity, so
 * fragments in the same activity that ask for these classes get the same instances.
 */
package de.mineto.app.bonus.logout.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.navigation3.AppNavigator
import bonus.logout.LogoutBottomSheetScreen
import bonus.optout.BonusOptOutTracker
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.di38.StorageModule
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class LogoutBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * This is deferred until the composition reads it, because findNavController needs the
     * fragment attached to a navigation host.
     */
    val navigator: AppNavigator by lazy { AppNavigator(this.findNavController()) }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val context = requireContext()
        val ComposeView = ComposeView(context)
        val component = StorageModule.createModule()
        ComposeView.setContentWithAppTheme {
            // Activity-scoped view models, created through the DI component
            val bonusBalanceViewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProviderFactory {
                    // The factory body runs only when the activity's store has no
                    // BonusBalanceViewModel yet, so later lookups, including on recomposition,
                    // return the stored instance.
                    component.context().resolve(
                        Key.of(ViewModel::class.java, QualifierFactory.create(BonusBalanceViewModel::class.java, null)),
                        false
                    ).value as ViewModel
                }
            ).get(BonusBalanceViewModel::class.java)
            val bonusSubscriptionSharedViewModel = ViewModelProvider(
                requireActivity(),
                ViewModelProviderFactory {
                    component.context().resolve(
                        Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)),
                        false
                    ).value as ViewModel
                }
            ).get(BonusSubscriptionSharedViewModel::class.java)

            // The tracker is resolved by class key with no qualifier and then cast, so a binding
            // of another type would throw ClassCastException here.
            LogoutBottomSheetScreen(
                navigation = navigator,
                balanceViewModel = bonusBalanceViewModel,
                subscriptionViewModel = bonusSubscriptionSharedViewModel,
                tracking = component.context().resolve(Key.of(BonusOptOutTracker::class.java, null), false).value as BonusOptOutTracker
            )
        }
        return ComposeView
    }
}
