/*
 * Runs the login screen: it binds the fragment_login layout, renders login state through a
 * renderer, reacts to one-shot view-model events and blocks input while the network is down. All
 * dependencies come lazily from one Katana component, created on first use and then shared by
 * every resolve. The login view model is scoped to this fragment, while the network-state view
 * model is scoped to the activity and so shared with its other fragments. Each state change
 * rebuilds a Views bundle from the current binding and passes callbacks that lead back into
 * navigation or the view model's login.
 */
package de.mineto.app.authentication.legacy.login.view

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.authentication.R
import de.mineto.app.authentication.databinding.FragmentLoginBinding
import de.mineto.app.authentication.legacy.login.viewmodel.LoginViewModel
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel
import de.mineto.app.style.view.dialog.AppDialog
import checkout.CheckoutSettings
import di.createLoginComponent
import extensions.disableKeyboard
import app.click.debounce.hideKeyboard
import extensions.observeChanges
import extensions.observeEvents
import extensions.observeState
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import keys.QualifierKeys
import autoclear.autoCleared
import navigation.MainNavigator
import navigation.NavigationTarget
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import renderer.LoginStateRenderer
import tracking.ScreenTracker

class LoginFragment : Fragment(R.layout.fragment_login) {
    /**
     * Lazy because findNavController needs the fragment to be attached; the first read happens
     * inside state callbacks or events, after the view exists.
     */
    private val navigationHolder by lazy {
        MainNavigator(findNavController())
    }
    private var binding by autoCleared<FragmentLoginBinding>()
    /**
     * Built once per fragment instance and reused by every resolve below, so all dependencies
     * share one component.
     */
    private val scope by lazy { createLoginComponent() }
    private val dependencies by lazy {
        // The unqualified binding is cast with "as", so a resolved value of any other type throws
        // ClassCastException on first render.
        scope.context().resolve(Key.of(LoginStateRenderer::class.java, null), false).value as LoginStateRenderer
    }

    // Both view models are resolved from the Katana component under their qualifier key
    private val viewModel by lazy {
        val component = scope
        // Scoped to this fragment, so the instance survives configuration changes; the factory
        // lambda runs only when the store has no LoginViewModel yet.
        ViewModelProvider(this, ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelKey(LoginViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(LoginViewModel::class.java)
    }
    private val networkStateViewModel by lazy {
        val component = scope
        // requireActivity throws if the fragment is not attached, so the first read must come
        // after attachment; onViewCreated is the first reader.
        ViewModelProvider(requireActivity(), ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelKey(NetworkStateViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(NetworkStateViewModel::class.java)
    }
    private val checkoutSettings by lazy {
        scope.context().resolve(Key.of(CheckoutSettings::class.java, null), false).value as CheckoutSettings
    }
    /**
     * Backing field for the lazy getter below; onDestroyView resets it so each new view gets its
     * own snackbar.
     */
    private var offlineSnackbar: Snackbar? = null
    /**
     * Created on first read while a view exists and dropped when that view is destroyed; a read
     * without a view yields null.
     */
    private val snackbar: Snackbar?
        get() = offlineSnackbar ?: view?.let {
            Snackbar.make(it, R.string.global_offline_message, Snackbar.LENGTH_INDEFINITE)
        }?.also { offlineSnackbar = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLoginBinding.bind(view)
        // Observers are registered after binding is assigned, because every handler reads binding.
        observeState(viewModel.state, ::onStateChanged)
        observeEvents(viewModel.eventAction, ::onEventAction)
        observeChanges(networkStateViewModel.networkState, ::onNetworkStateChanged)
    }

    override fun onDestroyView() {
        // The snackbar is tied to the old view, so it is dismissed and forgotten before the view
        // goes away.
        offlineSnackbar?.dismiss()
        offlineSnackbar = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Tracks the screen on every resume, not only the first.
        ScreenTracker.LOGIN.track.invoke()
        viewModel.onResume()
    }

    override fun onPause() {
        // Goes through the getter, so if no snackbar exists yet while a view is present, one is
        // created and then dismissed.
        snackbar?.dismiss()
        super.onPause()
    }

    private fun onStateChanged(state: LoginViewModel.State) {
        // Views are read from the current binding on each render rather than cached, so a
        // recreated view is always the one rendered.
        val views = setupViews(binding)
        dependencies.render(
            state,
            views,
            LoginStateRenderer.Callbacks(
                closeCallback = {
                    closeScreen()
                },
                forgottenPasswordCallback = {
                    navigationHolder.navigateTo(NavigationTarget.LoginResetPassword)
                },
                registrationCallback = {
                    navigationHolder.authentication().openRegistration()
                },
                loginCallback = { email, password ->
                    viewModel.login.invoke(email, password)
                }
            )
        )
    }

    private fun onNetworkStateChanged(state: NetworkStateViewModel.NetworkState) {
        when (state) {
            NetworkStateViewModel.NetworkState.DISCONNECTED -> disableInput()
            NetworkStateViewModel.NetworkState.CONNECTED -> enableInput()
            else -> Unit
        }
    }

    private fun onEventAction(eventAction: LoginViewModel.EventAction) {
        when (eventAction) {
            is LoginViewModel.EventAction.InvalidEmail -> showEmailError()
            is LoginViewModel.EventAction.InvalidPassword -> showPasswordError()
            is LoginViewModel.EventAction.ServerError -> showSnackbar()
            is LoginViewModel.EventAction.WrongCredentials -> showInfoDialog()
            is LoginViewModel.EventAction.LoginSucceeded -> handleLoginResult()
        }
    }

    private fun setupViews(binding: FragmentLoginBinding): LoginStateRenderer.Views {
        binding.apply {
            return LoginStateRenderer.Views(
                toolbarLogin,
                emailLayout,
                passwordLayout,
                buttonForgottenPassword,
                buttonRegistration,
                buttonLogin
            )
        }
    }

    private fun closeScreen() {
        hideKeyboard()
        navigationHolder.back()
    }

    private fun handleLoginResult() {
        // Only an explicit false takes the first branch; true or null (no value yet) just pops
        // this screen.
        if (viewModel.returnDirectly.value == false) {
            // Pops the login screen first, so continueAfterLogin starts from the screen below it.
            navigationHolder.back()
            navigationHolder.authentication().continueAfterLogin()
        } else navigationHolder.back()
    }

    /**
     * Disables keyboard input of both text fields, shows the persistent snackbar
     * and disables the login button.
     */
    private fun disableInput() {
        binding.apply {
            disableKeyboard(emailEditText)
            disableKeyboard(passwordEditText)
            snackbar?.show()
            buttonLogin.apply {
                // Made non-focusable as well as disabled, so keyboard and accessibility focus
                // cannot land on it.
                isFocusable = false
                isEnabled = false
            }
        }
    }

    /**
     * Dismisses the persistent snackbar and enables the login button again.
     */
    private fun enableInput() {
        binding.apply {
            snackbar?.dismiss()
            buttonLogin.apply {
                isFocusable = true
                isEnabled = true
            }
        }
    }

    private fun showEmailError() {
        binding.apply {
            // A detached fragment has no context, which sets a null error; the focus event makes
            // accessibility services announce the field with its error.
            emailLayout.error = context?.getString(R.string.global_input_error_login_email)
            emailLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showPasswordError() {
        binding.apply {
            passwordLayout.error = context?.getString(R.string.global_input_error_login_password)
            passwordLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun showInfoDialog() {
        // Dialog for the WrongCredentials event; the only button uses the shared close label.
        AppDialog.showTitleAndDescription(
            this.context,
            R.string.global_login_wrong_credentials,
            R.string.global_login_wrong_credentials_description,
            AppDialog.ClickActions(getString(R.string.global_user_input_error_close_button))
        )
    }

    private fun showSnackbar() {
        // With no view there is nowhere to anchor the snackbar, so the error is not shown.
        view?.let {
            Snackbar.make(it, R.string.global_authentication_server_trouble, Snackbar.LENGTH_LONG)
                .show()
        }
    }
}
