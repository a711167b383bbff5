/*
 * Shows the Compose service-selection screen inside a bottom-sheet dialog and turns the screen's
 * three callbacks into navigation calls. The navigator, view model and service-type argument are
 * created lazily on first use. Because katanaScope is set during construction, the scope is built
 * from the fragment lifecycle right away.
 */
package de.mineto.app.serviceselection.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialogs.ServiceSelectionDialogs
import extensions.onBottomSheetResume
import navhost.requireNavController
import navigation.ServiceSelectionNavigation
import navigator.Navigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import screen.ServiceSelectionScreen
import servicescope.ScopeFactory
import viewmodel.ServiceSelectionViewModel

class ServiceSelectionBottomSheetDialog : BottomSheetDialogFragment() {

    private val navigator: Navigator by lazy {
        Navigator(requireNavController())
    }

    private val scope: Component by lazy {
        ScopeFactory.create(lifecycle)
    }

    // Resolved while the dialog is constructed, the view model itself only on first use.
    private val katanaScope: ComponentContext = scope.context()

    private val viewModel: ServiceSelectionViewModel by lazy {
        // Looks up the view model by class with no name qualifier and casts the result, so a
        // binding of another type fails here with a ClassCastException.
        katanaScope.resolve(Key.of(ServiceSelectionViewModel::class.java, null), false).value as ServiceSelectionViewModel
    }

    /**
     * Read from the fragment arguments once and cached for the rest of the dialog's life.
     */
    private val serviceTypeArg: Int by lazy { ServiceSelectionNavigation.serviceType(arguments) }

    override fun getTheme() = de.mineto.app.style.R.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                // Callbacks in order: close the dialog passing true, change the service type, go
                // back.
                ServiceSelectionScreen(
                    { navigator.dialogNavigation().close(true) },
                    ::onChangeServiceTypeClick,
                    navigator::back
                )
            }
        }
    }

    private fun onChangeServiceTypeClick() {
        // A positive type means one is already set, so the user confirms before leaving; zero or
        // negative navigates at once.
        if (serviceTypeArg > 0) {
            ServiceSelectionDialogs.showDialogServiceTypeFinallyConfirm(
                requireContext(),
                navigator.serviceSelectionNavigation()::serviceSelection
            ) {
                // The trailing callback tells the view model about the cancel, while the passed
                // reference runs the same navigation as the else branch.
                viewModel.onServiceTypeConfirmCancel()
            }
        } else {
            navigator.serviceSelectionNavigation().serviceSelection()
        }
    }

    override fun onResume() {
        super.onResume()
        onBottomSheetResume()
    }
}
