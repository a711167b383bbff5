/*
 * Hosts the bonus account screen as a Compose view inside a full-screen fragment. A storage module
 * is created with the fragment. Inside the themed composition, each view model comes from a
 * ViewModelProvider whose factory wraps a keyed supplier over that module, and three further
 * dependencies are resolved straight from it. Everything is handed to AccountScreen together with
 * a navigator over this fragment's nav controller.
 */
package de.mineto.app.bonus.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import bonus.account.view.AccountScreen
import app.di38.StorageModule
import clock.Clock as VeldeDexViewModel
import bonus.VeldeDexTracker
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import environment.EnvironmentUrls
import account.BelreRaViewModel
import bonus.household.viewmodel.VeldeDexSharedViewModel
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import viewmodel.ViewModelProviderFactory

class AccountFragment : FullScreenFragment() {

    /**
     * Returns a new Fullscreen instance on every call.
     */
    override fun getScreenType(): ScreenType.Fullscreen = ScreenType.Fullscreen()

    /**
     * Created eagerly at construction, unlike the lazy router, so it exists before any supplier or
     * resolve call below uses it.
     */
    private val scope = StorageModule.createModule()
    private val router by lazy { AppNavigator(findNavController()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // This lambda can run again on recomposition. ViewModelProvider.get returns the
            // instance already held in the store, so each view model is created once per store,
            // while the resolve calls below run on every pass.
            setContentWithAppTheme {
                // Activity-scoped view models
                val bonusSubscriptionSharedViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory(KeyedViewModelSupplierOne(scope, null)),
                ).get(BonusSubscriptionSharedViewModel::class.java)
                // Keyed to the activity's store, so this guard is shared with other fragments of
                // the same activity and outlives this fragment.
                val guard = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory(KeyedViewModelSupplierTwo(scope, null)),
                ).get(LoginGuard::class.java)
                // Fragment-scoped view models
                val veldeDexSharedViewModel = ViewModelProvider(
                    this@AccountFragment,
                    ViewModelProviderFactory(KeyedViewModelSupplierThree(scope, null)),
                ).get(VeldeDexSharedViewModel::class.java)
                // Kept in this fragment's store, so it is discarded with the fragment rather than
                // shared across the activity.
                val belreRaViewModel = ViewModelProvider(
                    this@AccountFragment,
                    ViewModelProviderFactory(KeyedViewModelSupplierFour(scope, null)),
                ).get(BelreRaViewModel::class.java)
                val viewModel = ViewModelProvider(
                    this@AccountFragment,
                    ViewModelProviderFactory(KeyedViewModelSupplierFive(scope, null)),
                ).get(BonusTeaserViewModel::class.java)
                // The guard is passed as solsaNiaViewModel, and the value resolved under the
                // VeldeDexViewModel alias, imported from clock.Clock, is passed as
                // bonusTeaserTracking.
                AccountScreen(
                    navigation = router,
                    subscriptionViewModel = bonusSubscriptionSharedViewModel,
                    solsaNiaViewModel = guard,
                    veldeDexViewModel = veldeDexSharedViewModel,
                    belreRaViewModel = belreRaViewModel,
                    bonusTeaserTracking = scope.context().resolve(
                        Key.of(VeldeDexViewModel::class.java, null), false
                    ).value as VeldeDexViewModel,
                    bonusTeaserSharedViewModel = viewModel,
                    veldeDexTracking = scope.context().resolve(
                        Key.of(VeldeDexTracker::class.java, null), false
                    ).value as VeldeDexTracker,
                    environmentUrls = scope.context().resolve(
                        Key.of(EnvironmentUrls::class.java, null), false
                    ).value as EnvironmentUrls
                )
            }
        }
    }
}
