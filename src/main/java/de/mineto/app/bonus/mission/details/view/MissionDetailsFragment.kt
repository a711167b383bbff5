/*
 * Shows mission details full screen by putting a Compose screen into a FullScreenFragment. One DI
 * component is created with the fragment object and serves every onCreateView call. Factories that
 * resolve view models from it feed the ViewModelProvider lookups. The details view model is scoped
 * to this fragment, while the mission teaser and subscription view models are scoped to the
 * activity and shared with other screens there.
 */
package de.mineto.app.bonus.mission.details.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus5.CaldeNiaNavigator
import app.missiondetails.MissionDetailsViewModel
import app.missiondetails.view.MissionDetailsScreen
import app.navigation3.AppNavigator
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.fragment.FullScreenFragment.ScreenType
import app.di38.StorageModule
import ui.mission.MissionTeaserSharedViewModel
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class MissionDetailsFragment : FullScreenFragment() {

    override fun getScreenType(): ScreenType = ScreenType.Fullscreen()

    /**
     * This is initialised with the fragment instance, so the same component outlives view
     * recreation, unlike the bottom sheets that build one per onCreateView.
     */
    private val component = StorageModule.createModule()
    /**
     * This is lazy because findNavController needs the fragment attached to a navigation host.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(this.findNavController()) }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val ComposeView = ComposeView(context)
        ComposeView.setContentWithAppTheme {
            // All arguments are evaluated whenever this content composes, and tracking is resolved
            // from the component by the CaldeNiaNavigator class key with no qualifier.
            MissionDetailsScreen(
                // Fragment-scoped view model
                missionDetailsViewModel = ViewModelProvider(
                    this@MissionDetailsFragment,
                    ViewModelProviderFactory {
                        // This runs only when this fragment's store lacks a
                        // MissionDetailsViewModel, so the instance survives recomposition and
                        // configuration changes of this fragment.
                        component.context().resolve(
                            Key.of(ViewModel::class.java, QualifierFactory.create(MissionDetailsViewModel::class.java, null)),
                            false
                        ).value as ViewModel
                    }
                ).get(MissionDetailsViewModel::class.java),
                // Activity-scoped view models
                missionTeaserSharedViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        // Both activity-scoped lookups reuse any instance that another fragment in
                        // the activity already created, so state set elsewhere is visible here.
                        component.context().resolve(
                            Key.of(ViewModel::class.java, QualifierFactory.create(MissionTeaserSharedViewModel::class.java, null)),
                            false
                        ).value as ViewModel
                    }
                ).get(MissionTeaserSharedViewModel::class.java),
                subscriptionViewModel = ViewModelProvider(
                    requireActivity(),
                    ViewModelProviderFactory {
                        component.context().resolve(
                            Key.of(ViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null)),
                            false
                        ).value as ViewModel
                    }
                ).get(BonusSubscriptionSharedViewModel::class.java),
                navigation = navigator,
                tracking = component.context().resolve(Key.of(CaldeNiaNavigator::class.java, null), false).value as CaldeNiaNavigator
            )
        }
        return ComposeView
    }
}
