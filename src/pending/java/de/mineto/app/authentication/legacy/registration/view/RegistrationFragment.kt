/*
 * Runs the registration screen: it binds the already inflated layout, then feeds view model output
 * into the screen. Form state and customer type state go through the injected renderers, one-shot
 * events become field errors, a snackbar or navigation, and connectivity from an activity-level
 * view model turns the registration button on or off. The field views, link text and no-connection
 * snackbar are rebuilt each time a view is created. Observers are registered only after the
 * binding and snackbar are assigned, because every handler reads them.
 */
package de.mineto.app.authentication.legacy.registration.view

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import checkout.CheckoutSettings
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.authentication.R
import de.mineto.app.authentication.databinding.FragmentRegistrationBinding
import de.mineto.app.authentication.legacy.registration.viewmodel.RegistrationViewModel
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel
import destinations.NavigationTargets
import di.rootScope
import extensions.clearInputFocus
import extensions.observe
import extensions.observeEvents
import extensions.observeNetworkState
import extensions.spanWith
import extensions.toSpannable
import autoclear.autoCleared
import navigation.LegalDocument
import navigation.MainNavigator
import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.androidx.viewmodel.viewModelNow
import renderer.CustomerTypeRenderer
import renderer.FormRenderer
import spans.LinkSpan
import tracking.ScreenTracker

/**
 * Passing the layout to the Fragment constructor lets the base class inflate it, so onViewCreated
 * only has to bind the existing view.
 */
class RegistrationFragment : Fragment(R.layout.fragment_registration) {

    /**
     * Lazy because findNavController needs the fragment attached to a navigation host; the first
     * use comes from a click or event handler, after the view exists.
     */
    private val navigator by lazy { MainNavigator(findNavController()) }

    /**
     * Assigned in onViewCreated; every handler below reads it, so none may run before that
     * assignment.
     */
    private var binding: FragmentRegistrationBinding by autoCleared()

    /**
     * One scope is resolved lazily and shared by every injection and view model lookup below.
     */
    private val scope by lazy { rootScope() }

    private val formRenderer by lazy {
        scope.injectNow<FormRenderer>()
    }

    private val customerTypeRenderer by lazy {
        scope.injectNow<CustomerTypeRenderer>()
    }

    private val viewModel by lazy {
        scope.viewModelNow<RegistrationViewModel>(this)
    }

    /**
     * Obtained through the activity-level lookup rather than the fragment-level one used for
     * viewModel, so connectivity is read from the hosting activity's view model.
     */
    private val networkStateViewModel by lazy {
        scope.activityViewModelNow<NetworkStateViewModel>(this)
    }

    private val contactService by lazy { scope.injectNow<CheckoutSettings>() }

    /**
     * Built again for each new view in onViewCreated. It is indefinite, so it stays until
     * enableRegistrationForm dismisses it.
     */
    private var snackbar: Snackbar? = null

    /**
     * Null if no context is attached at first access. Its first read is in onStateChanged, after a
     * view exists. Being lazy, the same adapter is kept for the fragment's lifetime and passed to
     * the renderer on every state emission.
     */
    private val salutationAdapter by lazy {
        context?.let {
            ArrayAdapter.createFromResource(
                it,
                de.mineto.app.style.R.array.salutation_array,
                de.mineto.app.style.R.layout.dropdown_menu_default
            )
        }
    }

    // region Private Functions
    private fun setupTermsText() {
        // Fills the format string with the three labels, then finds each label in the result and
        // attaches a link that opens the matching legal document.
        binding.termsLayout.termsText.apply {
            val termsConditionsLabel = resources.getString(R.string.authentication_registration_terms_agb)
            val termsOfUseLabel = resources.getString(R.string.authentication_registration_terms_usage_policy)
            val privacyLabel = resources.getString(R.string.authentication_registration_terms_privacy_policy)

            val connectedLegalLinks = String.format(
                resources.getString(R.string.authentication_registration_terms),
                termsConditionsLabel,
                termsOfUseLabel,
                privacyLabel
            ).toSpannable().apply {
                spanWith(termsConditionsLabel) {
                    span(LinkSpan(context) { navigator.openDocument(LegalDocument.TermsAndConditions) })
                    // Exclusive on both ends, so text placed right next to a label is not pulled
                    // into its link.
                    flags(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                spanWith(termsOfUseLabel) {
                    span(LinkSpan(context) { navigator.openDocument(LegalDocument.TermsOfUse) })
                    flags(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                spanWith(privacyLabel) {
                    span(LinkSpan(context) { navigator.openDocument(LegalDocument.Privacy) })
                    flags(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Without this movement method the TextView does not pass taps to the link spans, and
            // the links would do nothing.
            movementMethod = LinkMovementMethod.getInstance()
            text = connectedLegalLinks
        }
    }

    /**
     * Each event from the view model maps to exactly one handler; events come through
     * observeEvents and are handled once.
     */
    private fun onEventAction(action: RegistrationViewModel.EventAction) {
        when (action) {
            RegistrationViewModel.EventAction.TermsError -> showTermsError()
            RegistrationViewModel.EventAction.EmailError -> showEmailError()
            RegistrationViewModel.EventAction.PasswordError -> showPasswordError()
            RegistrationViewModel.EventAction.LastNameError -> showLastNameError()
            RegistrationViewModel.EventAction.FirstNameError -> showFirstNameError()
            RegistrationViewModel.EventAction.SalutationError -> showSalutationError()
            RegistrationViewModel.EventAction.ErrorSnackbar -> showErrorSnackbar()
            RegistrationViewModel.EventAction.NavigateToNext -> {
                navigateToNext()
            }
        }
    }

    private fun showFirstNameError() {
        // Field errors all follow the same steps: set the message, scroll the form into view, then
        // send a focus accessibility event so assistive services move to the failing field. If no
        // context is attached, the message passed is null.
        binding.registrationFormContent.apply {
            firstNameLayout.error = context?.getString(R.string.authentication_registration_error_first_name)
            scrollToForm()
            firstNameLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showLastNameError() {
        binding.registrationFormContent.apply {
            lastNameLayout.error = context?.getString(R.string.authentication_registration_error_last_name)
            scrollToForm()
            lastNameLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showSalutationError() {
        binding.registrationFormContent.apply {
            salutationLayout.error = context?.getString(R.string.authentication_registration_error_salutation)
            scrollToForm()
            salutationLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showEmailError() {
        binding.registrationFormContent.apply {
            emailLayout.error = context?.getString(R.string.authentication_registration_error_email)
            scrollToForm()
            emailLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showPasswordError() {
        binding.registrationFormContent.apply {
            passwordLayout.error = context?.getString(R.string.authentication_registration_error_password)
            scrollToForm()
            passwordLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showTermsError() {
        binding.registrationFormContent.apply {
            salutationLayout.error = context?.getString(R.string.authentication_registration_error_salutation)
            scrollToForm()
            salutationLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * A separate long-duration snackbar, not the stored no-connection one. Nothing happens when
     * the fragment has no view.
     */
    private fun showErrorSnackbar() {
        this.view?.let {
            clearFieldFocus()
            Snackbar.make(it, R.string.authentication_registration_error_snackbar, Snackbar.LENGTH_LONG).apply {
                show()
            }
        }
    }

    /**
     * Returns whatever clearing the password field reports; the other three results are dropped,
     * and callers here ignore the value.
     */
    private fun clearFieldFocus(): Boolean {
        binding.registrationFormContent.apply {
            firstNameEditText.clearInputFocus()
            lastNameEditText.clearInputFocus()
            emailEditText.clearInputFocus()
            return passwordEditText.clearInputFocus()
        }
    }

    private fun scrollToForm() {
        binding.apply {
            // Scrolls vertically so the top of the form layout reaches the top of the scroll view;
            // x stays at 0.
            registrationScrollView.smoothScrollTo(0, registrationFormLayout.top)
        }
    }

    private fun navigateBack() {
        // Focus is cleared before leaving the screen.
        clearFieldFocus()
        navigator.navigateBack()
    }

    private fun navigateToNext() {
        navigator.navigateTo(NavigationTargets.next(), true)
    }

    private fun disableForm() {
        binding.apply {
            disableRegistrationForm()
        }
    }

    private fun enableForm() {
        binding.apply {
            enableRegistrationForm()
        }
    }

    /**
     * Written as binding extensions so the button can be reached directly; enableForm and
     * disableForm wrap them for the network handler.
     */
    private fun FragmentRegistrationBinding.enableRegistrationForm() {
        // Hides the indefinite no-connection snackbar, which otherwise stays visible.
        snackbar?.dismiss()
        registrationButton.isFocusable = true
        registrationButton.isEnabled = true
    }

    private fun FragmentRegistrationBinding.disableRegistrationForm() {
        clearFieldFocus()
        // The snackbar is null only before the first onViewCreated; after that it is the instance
        // built for the current view.
        snackbar?.show()
        registrationButton.isFocusable = false
        registrationButton.isEnabled = false
    }

    // endregion

    // region Observers
    private fun onStateChanged(state: RegistrationViewModel.State) {
        binding.apply {
            // The view bundle and callbacks are rebuilt on every state emission. Both back paths,
            // the back button and the toolbar, lead to navigateBack.
            val formViews = FormRenderer.Views(
                toolbarRegistration,
                customerTypeLayout.customerTypePrivateButton,
                customerTypeLayout.customerTypeBusinessButton,
                registrationFormContent.salutationLayout,
                registrationFormContent.salutationDropDown,
                salutationAdapter,
                registrationFormContent.firstNameLayout,
                registrationFormContent.lastNameLayout,
                registrationFormContent.emailLayout,
                registrationFormContent.passwordLayout,
                registrationButton,
                loginButton
            )

            formRenderer.render(
                state = state,
                views = formViews,
                callbacks = FormRenderer.Callbacks(
                    onNavigateBackCallback = {
                        navigateBack()
                    },
                    onRegistrationCallback = viewModel::onRegistrationClick,
                    onToolbarBackCallback = {
                        navigateBack()
                    }
                )
            )
        }
    }

    private fun onTypeStateChanged(typeState: RegistrationViewModel.CustomerTypeState) {
        // The type-switch callbacks come straight from the view model, so a button press goes to
        // it without passing through this fragment.
        customerTypeRenderer.render(
            state = typeState,
            views = CustomerTypeRenderer.Views(
                privateButton = binding.customerTypeLayout.customerTypePrivateButton,
                businessButton = binding.customerTypeLayout.customerTypeBusinessButton,
                formLayout = binding.registrationFormLayout
            ),
            callbacks = CustomerTypeRenderer.Callbacks(
                toPrivateTypeCallback = viewModel.privateTypeAction,
                toBusinessTypeCallback = viewModel.businessTypeAction
            )
        )
    }

    private fun onNetworkStateChanged(state: NetworkStateViewModel.NetworkState) {
        // Only CONNECTED and DISCONNECTED change the form; any other state leaves the button and
        // snackbar as they are.
        when (state) {
            NetworkStateViewModel.NetworkState.CONNECTED -> {
                enableForm()
            }
            NetworkStateViewModel.NetworkState.DISCONNECTED -> {
                disableForm()
            }
            else -> Unit
        }
    }
    // endregion

    override fun onResume() {
        super.onResume()
        // trackCurrentScreen returns a function, which is invoked right away on every resume.
        ScreenTracker.trackCurrentScreen().invoke()
        viewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses bind rather than inflate because the constructor layout is already inflated into
        // view.
        binding = FragmentRegistrationBinding.bind(view)
        // Built for each new view so it attaches to the current hierarchy; a later onViewCreated
        // replaces the instance tied to the old view.
        snackbar = Snackbar.make(view, R.string.authentication_registration_no_connection, Snackbar.LENGTH_INDEFINITE)

        // Runs before the observers are registered, so the link text is ready when the first state
        // is rendered.
        setupTermsText()

        // State observers run the renderers on each emission; event actions use observeEvents so
        // each action is handled once.
        observe(viewModel.state, ::onStateChanged)
        observe(viewModel.typeState, ::onTypeStateChanged)
        observeEvents(viewModel.eventAction, ::onEventAction)

        // Connectivity is observed last; its handler uses the snackbar and the binding, both
        // assigned above.
        observeNetworkState(networkStateViewModel.networkState,
            ::onNetworkStateChanged)
    }
}
