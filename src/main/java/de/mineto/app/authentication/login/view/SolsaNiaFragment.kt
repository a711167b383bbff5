/*
 * Full-screen login-wall screen that renders SolsaNiaScreen in Compose and coordinates two
 * activity-scoped view models resolved from the Katana component. States from authViewModel become
 * calls on solsaNiaViewModel, whose events then either start sign-in through the host activity's
 * launcher or open the consent page with the wall's arguments. Back presses and the top-bar back
 * action both go through navigateBack, which resets the login view model before popping. The view
 * models and navigation arguments are lazy and must first be touched once the fragment is
 * attached, as happens from onCreateView on.
 */
package de.mineto.app.authentication.login.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth4.AuthViewModel
import androidx.activity.result.ActivityResultLauncher
import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import login.navigation.LoginGuard
import login.navigation.LoginViewModel as SolsaNiaViewModelImpl
import app.login2.AuthState as LoginState
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.res.KatanaApplication
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import loginargs.LoginWallArguments
import solsania.SolsaNiaScreen
import solsania.SolsaNiaScreenClickActions
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory

@ExperimentalCoroutinesApi
class SolsaNiaFragment : FullScreenFragment() {

    override fun getScreenType(): FullScreenFragment.ScreenType =
        FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    private val navController by lazy { AppNavigator(findNavController()) }

    /**
     * Each argument is read from the bundle on first access and cached for the fragment's
     * lifetime.
     */
    private val argId: Int? by lazy { LoginWallArguments.readArgId(arguments) }
    private val flowName: String? by lazy { LoginWallArguments.readFlowName(arguments) }
    private val redirectUrl: String? by lazy { LoginWallArguments.readRedirectUrl(arguments) }

    /**
     * backFlag decides whether the top bar is shown; modalFlag makes the pop to argId also remove
     * argId itself.
     */
    private val backFlag: Boolean by lazy { LoginWallArguments.readBackFlag(arguments) }
    private val modalFlag: Boolean by lazy { LoginWallArguments.readModalFlag(arguments) }

    private val component by lazy { KatanaApplication.component() }
    /**
     * Activity-scoped, so the state it holds outlives this fragment and is shared with other
     * fragments in the same activity.
     */
    private val solsaNiaViewModel: SolsaNiaViewModelImpl by lazy { createSolsaNiaViewModel(this) }

    private val authViewModel: AuthViewModel by lazy { createAuthViewModel(this) }

    private fun navigateBack() {
        // Reset first so the shared login state does not carry over the next time the wall opens.
        solsaNiaViewModel.reset()
        val argId = argId
        val shouldInclusive = modalFlag
        // With argId set, navigateSafely chooses the target: for argId = 7, modalFlag = true and
        // navigateSafely true, the stack pops to 7 inclusive; if navigateSafely is false, it goes
        // to the default destination inclusive; with no argId, it is a plain back.
        when {
            argId != null &&
                AppNavigator.navigateSafely(
                    findNavController(),
                    argId
                ) ->
                navController.navigateToIndex(
                    destinationId = argId,
                    inclusive = shouldInclusive
                )

            argId != null &&
                !AppNavigator.navigateSafely(
                    findNavController(),
                    argId
                ) ->
                navController.navigateToIndex(LoginWallArguments.defaultDestinationId(), true)

            else -> navController.navigateBack()
        }
    }

    /**
     * Maps each auth state to one view-model call: loading and a started step show progress, a
     * finished logout asks for login, and a missing config or a canceled logout shows its error
     * state.
     */
    private fun onAuthStateUpdate(loginState: LoginState) {
        val viewModel = solsaNiaViewModel
        when (loginState) {
            is LoginState.LoginLoading -> {
                viewModel.showLoading()
            }
            is LoginState.LogoutState.LogoutStepComplete -> {
                viewModel.requestLogin()
            }
            is LoginState.LogoutState.LogoutNoConfig -> {
                viewModel.showAuthConfigError()
            }
            is LoginState.LogoutState.LogoutCanceled -> {
                viewModel.showLoginInterrupted()
            }
            is LoginState.LoginStep.LoginStepStarted -> {
                viewModel.resetToLoading()
            }
            is LoginState.LoginStep.LoginStepComplete -> {
                viewModel.passLogin()
            }
            is LoginState.LoginStep.LoginStepError -> {
                // An error step is passed on exactly like a completed one.
                viewModel.passLogin()
            }
        }
    }

    /**
     * ShowLogin starts sign-in with the activity's launcher; Pass continues to the consent page
     * and forwards argId, flowName and redirectUrl.
     */
    private fun onViewEventsUpdate(viewEvent: SolsaNiaViewModelImpl.LoginEvent) {
        when (viewEvent) {
            is SolsaNiaViewModelImpl.LoginEvent.ShowLogin -> authViewModel.handleAction(getAuthResult())
            is SolsaNiaViewModelImpl.LoginEvent.Pass -> {
                navController.profilePage.navigateToConsent(true, false, argId, flowName, redirectUrl)
            }
        }
    }

    /**
     * Fails with getAuthResultListener's exception when the host is not a BaseNavActivity.
     */
    private fun getAuthResult(): ActivityResultLauncher<Intent> = getAuthResultListener().activityResultLauncher

    /**
     * Throws IllegalStateException when the hosting activity is not a BaseNavActivity (whose launcher takes the sign-in's result).
     */
    private fun getAuthResultListener(): BaseNavActivity {
        return activity as? BaseNavActivity
            ?: throw IllegalStateException("SolsaNiaFragment not attached to an AuthResultListenerActivity.")
    }

    private fun registerBackCallback() {
        // Because it is bound to viewLifecycleOwner, the callback is removed with the view; it is
        // enabled from the start, so it takes every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@SolsaNiaFragment.navigateBack()
                }
            }
        )
    }

    companion object {
        /**
         * Stored in the activity's ViewModelStore, so one instance serves all fragments there; the
         * factory runs only when none exists yet and resolves the ViewModel bound under
         * AuthViewModel's qualifier from the Katana component.
         */
        private fun createAuthViewModel(fragment: SolsaNiaFragment): AuthViewModel {
            val component = fragment.component
            return ViewModelProvider(
                fragment.requireActivity(),
                ViewModelProviderFactory {
                    val name = QualifierFactory.create(AuthViewModel::class.java, null)
                    component.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
                }
            ).get(AuthViewModel::class.java)
        }

        /**
         * Looked up under the LoginGuard key; the cast throws ClassCastException if that instance
         * is not a SolsaNiaViewModelImpl.
         */
        private fun createSolsaNiaViewModel(fragment: SolsaNiaFragment): SolsaNiaViewModelImpl {
            val component = fragment.component
            return ViewModelProvider(
                fragment.requireActivity(),
                ViewModelProviderFactory {
                    // The store key is LoginGuard, so any other fragment in the activity that asks
                    // for LoginGuard gets this same instance.
                    val name = QualifierFactory.create(LoginGuard::class.java, null)
                    component.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
                }
            ).get(LoginGuard::class.java) as SolsaNiaViewModelImpl
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // The settings action opens the system settings screen; the config retry wraps
                // registerAuthCallbacks in TransferResult.withTimeoutOutcome and hands it the
                // continuation that the refresh callbacks resume.
                SolsaNiaScreen(
                    viewStateFlow = solsaNiaViewModel.state,
                    actions = SolsaNiaScreenClickActions(
                        onRetryLoginClick = { authViewModel.handleAction(authResult = getAuthResult()) },
                        onNavigationBackClick = ::navigateBack,
                        onSettingsClick = {
                            startActivity(Intent("android.settings.SETTINGS"))
                        },
                        onLoadAuthConfigRetryClick = {
                            TransferResult.withTimeoutOutcome { continuation ->
                                registerAuthCallbacks(continuation)
                            }
                        }
                    ),
                    showTopBar = backFlag
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackCallback()

        // Together these collections form a loop: auth states drive solsaNiaViewModel, whose
        // events come back to onViewEventsUpdate.
        collectStateFlow(authViewModel.uiState(), ::onAuthStateUpdate)

        collectSharedFlow(solsaNiaViewModel.getEvents(), ::onViewEventsUpdate)
    }

    /**
     * Refreshes the auth config, and each callback finishes the continuation after its own step.
     */
    private fun registerAuthCallbacks(continuation: CancellableContinuation<Any?>) =
        authViewModel.refreshAuthConfig(
            onSuccess = {
                onAuthSuccess(continuation)
            },
            onFailure = {
                onAuthFailure(continuation)
            }
        )

    private fun onAuthSuccess(continuation: CancellableContinuation<Any?>) {
        authViewModel.handleAction(authResult = getAuthResult())
        // Resumed only after the sign-in request is handed off; a second resume of the same
        // continuation would throw.
        continuation.resume(Unit, null)
    }

    private fun onAuthFailure(continuation: CancellableContinuation<Any?>) {
        // On failure, the config error state is shown again and the waiting caller is released.
        solsaNiaViewModel.showAuthConfigError()
        continuation.resume(Unit, null)
    }
}
