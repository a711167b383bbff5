/*
 * Shows a screen where the user picks pickup or delivery, passing view-model state to a presenter
 * that fills the layout's views and reports clicks back. The view models, tracker and presenter
 * are resolved lazily from a component tied to the fragment's lifecycle, and navigation goes
 * through a fragment scope. onViewCreated must run first: it binds the layout, assigns the
 * lateinit view fields the presenter needs, registers observers and listeners, and then calls
 * load. Service clicks go through handleServiceType, which tracks the choice and picks a
 * navigation target.
 */
package de.mineto.app.serviceselection.overview.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import autoclear.autoCleared
import de.mineto.app.serviceselection.R
import de.mineto.app.serviceselection.databinding.FragmentServiceSelectionBinding
import de.mineto.app.serviceselection.overview.viewmodel.ServiceSelectionViewModel
import de.mineto.app.style.view.button.ButtonSecondary
import destination.ServiceSelectionArgs
import diagnostics.PageName
import lifecyclescope.LifecycleScopeProvider
import navigation.FragmentScope
import observers.Observers
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import pickup.PickupViewModel
import scope.ScopeProvider
import selection.SelectionPresenter
import servicetype.ServiceType
import tracking.ServiceSelectionTracker
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.KeyNames

internal class ServiceSelectionFragment : Fragment(R.layout.fragment_service_selection) {

    private val fragmentScope: FragmentScope by lazy {
        FragmentScope(ScopeProvider.scopeOf(this))
    }

    private val lifecycleScope: Component by lazy {
        LifecycleScopeProvider.scopeOf(this.lifecycle)
    }

    /**
     * The factory resolves the view model from the lifecycle component by a key built from its
     * class. ViewModelProvider calls the factory only when it holds no instance for this fragment,
     * so a stored instance is reused across configuration changes.
     */
    private val viewModel: ServiceSelectionViewModel by lazy {
        val component = lifecycleScope
        ViewModelProvider(
            this,
            ViewModelFactory {
                component.context().resolve(
                    Key.of(ViewModel::class.java, KeyNames.viewModelName(ServiceSelectionViewModel::class.java, null)),
                    false
                ).value as ViewModel
            }
        ).get(ServiceSelectionViewModel::class.java)
    }

    // Shared with the activity so the pickup state survives this screen
    private val pickupViewModel: PickupViewModel by lazy {
        val component = lifecycleScope
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory {
                component.context().resolve(
                    Key.of(ViewModel::class.java, KeyNames.viewModelName(PickupViewModel::class.java, null)),
                    false
                ).value as ViewModel
            }
        ).get(PickupViewModel::class.java)
    }

    /**
     * Unlike the other lazy fields, this delegate expression runs at construction, which creates
     * lifecycleScope then. Only the tracker lookup itself waits until first use.
     */
    private val tracker: ServiceSelectionTracker by lifecycleScope.context().let { componentContext ->
        lazy {
            componentContext.resolve(Key.of(ServiceSelectionTracker::class.java, null), false).value as ServiceSelectionTracker
        }
    }

    private val args by lazy {
        ServiceSelectionArgs.from(arguments)
    }

    /**
     * These fields are assigned in onViewCreated. Reading any of them earlier throws
     * UninitializedPropertyAccessException, so no state may be bound before then.
     */
    private lateinit var selectionTitle: TextView
    private lateinit var selectionNote: TextView
    private lateinit var selectedZipCode: TextView
    private lateinit var noDeliveryTitle: TextView
    private lateinit var noDeliveryNote: TextView
    private lateinit var changeZipButton: ButtonSecondary
    private lateinit var selectionView: ComposeView
    private lateinit var contentView: View
    private lateinit var loadingView: View

    private var binding: FragmentServiceSelectionBinding by autoCleared()

    private val presenter: SelectionPresenter by lazy {
        lifecycleScope.context().resolve(Key.of(SelectionPresenter::class.java, null), false).value as SelectionPresenter
    }

    /**
     * Runs on each non-null state emission and rebinds the presenter with new callbacks that
     * capture this state. A service click is therefore judged against the state that was current
     * when it was bound.
     */
    private fun onServiceSelectionChanged(selectionState: ServiceSelectionViewModel.ServiceSelectionState) {
        presenter.bind(
            selectionState,
            SelectionPresenter.Callbacks(
                onServiceClick = { serviceType ->
                    handleServiceType(selectionState, serviceType)
                },
                onNoDeliveryAvailableClick = { fragmentScope.navigator().navigate(ServiceType.DELIVERY, args) }
            ),
            SelectionPresenter.Views(
                contentView = contentView,
                loadingView = loadingView,
                serviceSelectionView = selectionView,
                selectionTitle = selectionTitle,
                selectionNote = selectionNote,
                selectedZipCode = selectedZipCode,
                noDeliveryTitle = noDeliveryTitle,
                noDeliveryNote = noDeliveryNote,
                changeZipButton = changeZipButton
            )
        )
    }

    private fun handleServiceType(
        selectionState: ServiceSelectionViewModel.ServiceSelectionState,
        serviceType: ServiceType
    ) {
        when (serviceType) {
            ServiceType.PICKUP -> {
                // This is true only when the shared pickup state is Available with a non-empty
                // slot list. A null state, any other state type, or null or empty slots all give
                // false. For example, Available with zero slots gives false, which leads to the
                // plain pickup navigation.
                val hasSlots = pickupViewModel.state.value?.let { state ->
                    !(state as? PickupViewModel.PickupState.Available)?.slots().isNullOrEmpty()
                } ?: false

                tracker.trackPickupSelected()

                // The flagged navigation needs all three conditions: slots, a Selected state and a
                // non-null market id. If any one is missing, it falls back to navigate(PICKUP,
                // args).
                if (hasSlots && selectionState is ServiceSelectionViewModel.ServiceSelectionState.Selected && selectionState.selectedMarketId != null) {
                    fragmentScope.navigator().navigateWithFlag(true, args)
                } else {
                    fragmentScope.navigator().navigate(serviceType, args)
                }
            }
            ServiceType.DELIVERY -> {
                tracker.trackDeliverySelected()

                fragmentScope.navigator().navigate(serviceType, args)
            }
            // UNKNOWN has no destination, so the click handler throws instead of navigating.
            ServiceType.UNKNOWN -> throw Exception("Unhandled service type: ${serviceType.name}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the page context before tracking, and does so on every resume, so coming back from
        // another screen records another screen view.
        PageName.ServiceSelection.setContext().invoke()
        tracker.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentServiceSelectionBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener {
            fragmentScope.back()
        }

        selectionView = binding.serviceSelectionView
        contentView = binding.contentView
        loadingView = binding.loadingView
        selectionTitle = binding.serviceSelectionTitle
        selectionNote = binding.serviceSelectionNote
        selectedZipCode = binding.serviceSelectionZipCode
        noDeliveryTitle = binding.serviceSelectionNoDeliveryTitle
        noDeliveryNote = binding.serviceSelectionNoDeliveryNote
        changeZipButton = binding.serviceSelectionChangeZipButton

        // Observation starts only after every view field is assigned, because the presenter reads
        // them on the first emission.
        Observers.observeNotNull(this, viewModel.state(), ::onServiceSelectionChanged)

        ServiceSelectionArgs.zipCodeChangeListener(this) { shouldNavigateToMain, zipCode ->
            viewModel.updateZip(shouldNavigateToMain, zipCode)
        }

        // When the listener reports false, pickup navigation runs. When it reports true, the
        // screen stays as it is.
        ServiceSelectionArgs.galviRiaListener(this) { shouldOpenOverview ->
            if (!shouldOpenOverview) {
                fragmentScope.navigator().navigate(ServiceType.PICKUP, args)
            }
        }

        // Called last so the state observer is already registered when the view model starts
        // producing state. It runs again each time the view is recreated.
        viewModel.load()
    }
}
