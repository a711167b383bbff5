/*
 * Shows a Compose re-login bottom sheet whose two actions both log the user out through
 * AuthViewModel and then either open the legal page destination or close the sheet. The view model
 * and the navigator are created lazily, so neither is built until a button is first clicked, when
 * the fragment is attached and its NavController can be found.
 */
package de.mineto.app.authentication.relogin.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth4.AuthViewModel
import app.res.KatanaApplication
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.navigation3.AppNavigator
import Ad.ReloginBottomSheetScreen
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import viewmodelkey.viewModelKey

class ReLoginBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    private val navController: AppNavigator by lazy { createNavController() }
    private val viewModel: AuthViewModel by lazy { createViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContentWithAppTheme {
            // Logout runs before navigation or dismissal in both callbacks, so the session is
            // ended whichever way the sheet is left.
            ReloginBottomSheetScreen(
                onLoginClick = {
                    viewModel.logout()
                    navController.legalPage.navigateToDestination()
                },
                onDismissClick = {
                    viewModel.logout()
                    dismiss()
                }
            )
        }
    }

    private fun createViewModel(): AuthViewModel {
        val component = KatanaApplication.component()
        val activity = requireActivity()
        // The view model is resolved from the Katana component under its view model key
        val factory = LambdaViewModelFactory {
            val name = viewModelKey(AuthViewModel::class.java, null)
            org.rewedigital.katana.ComponentContext.resolve(
                component.context(),
                org.rewedigital.katana.Key.of(ViewModel::class.java, name),
                false,
                null
            ).value as ViewModel
        }
        // Because the provider is scoped to the activity, an AuthViewModel already stored there is
        // reused and the factory runs only when none exists, so other screens of the same activity
        // share this instance.
        return ViewModelProvider(activity, factory).get(AuthViewModel::class.java)
    }

    private fun createNavController() = AppNavigator(findNavController())
}
