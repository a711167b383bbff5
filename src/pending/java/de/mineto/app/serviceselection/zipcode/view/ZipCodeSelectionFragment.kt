/*
 * Shows a bottom sheet where the user types a zip code, passes each text change to
 * ZipCodeSelectionViewModel and renders the state it observes back through StateRenderer. The view
 * models, renderer and config view model come from a Katana scope built from the fragment
 * arguments. ZipCodeSelectionViewModel is owned by this fragment, while ServiceSelectionViewModel
 * and ZipCodeInputViewModel are owned by the activity, so they are shared with other screens. Once
 * the state reports availability, the fragment waits briefly and then either navigates by service
 * type or hands pickup markets to the shared input view model and closes.
 */
package de.mineto.app.serviceselection.zipcode.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import config.ConfigViewModel
import de.mineto.app.core.lifecycle.autocleared
import de.mineto.app.serviceselection.R
import de.mineto.app.serviceselection.databinding.FragmentZipCodeSelectionBinding
import de.mineto.app.serviceselection.zipcode.view.custom.ZipCodeInputFieldView
import de.mineto.app.serviceselection.zipcode.viewmodel.ZipCodeSelectionEvent
import de.mineto.app.serviceselection.zipcode.viewmodel.ZipCodeSelectionViewModel
import extensions.expandBottomSheet
import app.click.debounce.hideKeyboard
import extensions.observe
import extensions.observeEvents
import app.click.debounce.showKeyboard
import injection.getScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.market.FulfillmentType
import model.HomeBottomNavigationItems
import navhost.NavHost
import navigation.Navigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import renderer.StateRenderer
import selection.ServiceSelectionViewModel
import servicetype.ServiceArguments
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import viewmodelkey.viewModelKey
import zipcodeinput.ZipCodeInputViewModel

class ZipCodeSelectionFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated, so every binding access in the lifecycle callbacks and helpers
     * below depends on the view having been created first.
     */
    private var binding by autocleared<FragmentZipCodeSelectionBinding>()
    /**
     * Scoped to this fragment through ViewModelProvider(this), so its state lasts only as long as
     * the sheet. The factory lambda runs only when the store holds no instance yet, and then
     * resolves one from the Katana scope under a key built from ViewModel and viewModelKey.
     */
    private val viewModel by lazy {
        val scope = component
        ViewModelProvider(this, ViewModelFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, viewModelKey(ZipCodeSelectionViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ZipCodeSelectionViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the same instance is returned to any screen of the activity that
     * asks the provider for this class.
     */
    private val serviceSelectionViewModel by lazy {
        val scope = component
        ViewModelProvider(requireActivity(), ViewModelFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, viewModelKey(ServiceSelectionViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ServiceSelectionViewModel::class.java)
    }
    private val zipCodeInputViewModel by lazy {
        val scope = component
        ViewModelProvider(requireActivity(), ViewModelFactory {
            scope.context().resolve(
                Key.of(ViewModel::class.java, viewModelKey(ZipCodeInputViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ZipCodeInputViewModel::class.java)
    }
    private val navigator by lazy { Navigator(NavHost.findNavController(this)) }
    private val stateRenderer by lazy {
        component.context().resolve(Key.of(StateRenderer::class.java, null), false).value as StateRenderer
    }
    private val configViewModel by lazy {
        component.context().resolve(Key.of(ConfigViewModel::class.java, null), false).value as ConfigViewModel
    }
    private val serviceArguments by lazy { ServiceArguments.fromBundle(arguments) }
    /**
     * Built lazily from the arguments and this lifecycle, so it is created the first time any of
     * the lazy dependencies above is read.
     */
    private val component by lazy { getScope(arguments, lifecycle) }

    override fun getTheme() = de.mineto.app.style.R.style.App_Widget_BottomSheetDialog

    /**
     * Only inflates the layout; binding happens later, in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_zip_code_selection, container, false)

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the sheet leaves the foreground, which pairs with the
        // keyboard being shown again in onResume.
        binding.zipCodeInputFieldView.zipCodeEditTextView.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        expandBottomSheet()
        // The sheet is expanded first. Showing the keyboard is then posted on the edit text with a
        // 100 ms delay instead of running at once.
        binding.zipCodeInputFieldView.zipCodeEditTextView.let {
            it.postDelayed({ focusEditText(it) }, 100L)
        }
        configViewModel.reportScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before setupViews and observeViewModel, because both read it.
        binding = FragmentZipCodeSelectionBinding.bind(view)
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        observe(viewModel.zipCodeSelectionState, ::onZipCodeSelectionChanged)
        // Only the Completed event is acted on; every other event is ignored here.
        observeEvents(viewModel.events) { event ->
            if (event == ZipCodeSelectionEvent.Completed) {
                serviceSelectionViewModel.onZipCodeSelectionCompleted()
            }
        }
        collectZipCodeInput()
    }

    private fun setupViews() {
        binding.closeButton.setOnClickListener {
            navigator.navigateBack()
        }
        // The when is exhaustive over FulfillmentType: PICKUP selects the collect-at-store text,
        // while DELIVERY and UNKNOWN share the delivery text.
        showServiceTypeMessage(
            when (viewModel.fulfillmentType) {
                FulfillmentType.PICKUP -> true
                FulfillmentType.DELIVERY, FulfillmentType.UNKNOWN -> false
            }
        )
    }

    private fun showServiceTypeMessage(isPickupServiceTypeSelection: Boolean) {
        binding.zipCodeInputMessage.text = if (isPickupServiceTypeSelection) {
            getString(R.string.you_can_collect_at_the_store_after_you_complete_the_check_below)
        } else {
            getString(R.string.you_can_get_delivery_later_after_you_complete_the_check_below)
        }
    }

    private fun collectZipCodeInput() {
        lifecycleScope.launch {
            binding.zipCodeInputFieldView.events.collect {
                // Every emitted event is cast to a TextChangeEvent, and its content becomes the
                // new zip code in the view model. The collection runs in lifecycleScope, so it is
                // cancelled when the fragment's lifecycle is destroyed.
                val event = it as ZipCodeInputFieldView.InputEvent.TextChangeEvent
                viewModel.onZipCodeChanged(event.content)
            }
        }
    }

    private fun onZipCodeSelectionChanged(state: ZipCodeSelectionViewModel.ZipCodeSelectionState) {
        // reportError runs only for an Error state whose isHandled flag is false; other states,
        // and errors already marked handled, are rendered without reporting.
        if (state is ZipCodeSelectionViewModel.ZipCodeSelectionState.Error && !state.isHandled) {
            configViewModel.reportError()
        }
        // The renderer receives the three icons (normal, success, error), the views to update and
        // two callbacks. onFixInputError stores the pickup markets in the shared input view model
        // and navigates using the current service arguments.
        stateRenderer.render(
            state,
            StateRenderer.Drawables(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_shipping),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_shipping_success),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_shipping_error)
            ),
            StateRenderer.Views(
                binding.zipCodeInputMessage,
                binding.zipCodeInvalidMessage,
                binding.zipCodeInputFieldView.zipCodeEditTextView,
                binding.zipCodeInputFieldView.zipCodeBackground,
                binding.zipCodeInputFieldView.zipCodeShimmer
            ),
            StateRenderer.Callbacks(
                onAvailable = { canProvideOffers, pickupMarkets ->
                    ServiceArguments.report(this, canProvideOffers, viewModel.zipCode.value)

                    lifecycleScope.launch {
                        // This 500 ms pause runs inside lifecycleScope, so the navigation that
                        // follows is dropped if the fragment is destroyed during the wait.
                        delay(500L)
                        // With offers available, the user goes to the target for the service type.
                        // Without them, the pickup markets are stored in the activity-scoped view
                        // model before the sheet closes, so they are still there afterwards.
                        if (canProvideOffers) {
                            navigateByServiceType()
                        } else {
                            zipCodeInputViewModel.setPickupMarkets(pickupMarkets)
                            navigator.close()
                        }
                    }
                },
                onFixInputError = { pickupMarkets ->
                    zipCodeInputViewModel.setPickupMarkets(pickupMarkets)
                    ServiceArguments.navigate(navigator.navController, serviceType = serviceArguments)
                }
            )
        )
    }

    private fun navigateByServiceType() {
        // DEFAULT opens home, TIMESLOT selects the Shop tab, REORDER opens reorder and CHECKOUT
        // just closes the sheet. Any other value leads to no navigation, so the sheet stays open.
        when (serviceArguments) {
            ServiceArguments.ServiceType.DEFAULT -> navigator.homeNavigation().open()
            ServiceArguments.ServiceType.TIMESLOT -> navigator.bottomNavigation().select(HomeBottomNavigationItems.Shop)
            ServiceArguments.ServiceType.REORDER -> navigator.reorderNavigation().open(true)
            ServiceArguments.ServiceType.CHECKOUT -> navigator.close()
            else -> Unit
        }
    }

    /**
     * Only shows the keyboard; it is reached through the delayed post in onResume.
     */
    private fun focusEditText(editText: EditText) {
        editText.showKeyboard()
    }

    private companion object
}
