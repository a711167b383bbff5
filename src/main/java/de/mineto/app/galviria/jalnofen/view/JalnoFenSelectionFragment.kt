/*
 * Shows a bottom sheet whose Compose content lists markets from an activity-scoped view model and
 * sends selection, dismissal and empty results through ServiceSelectionNavigation. Both
 * dependencies are resolved lazily from one module scope that each fragment instance creates, and
 * the use case is refreshed on every resume.
 */
package de.mineto.app.galviria.jalnofen.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.res3.DeliveryMarketsViewModel
import deliveryselection.DeliverySelectionUseCase
import jalnofen.ui.JalnoFenSelection
import app.di46.AppModules
import app.placeholder.ServiceSelectionNavigation
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

internal class JalnoFenSelectionFragment : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Created on first access and then reused by both lazy dependencies below.
     */
    private val scope by lazy { AppModules.createModules() }

    // Activity-scoped view model, created through the component
    private val viewModel: DeliveryMarketsViewModel by lazy {
        val component = scope
        val activity = requireActivity()
        val factory = ViewModelProviderFactory {
            // The factory runs only when the activity's store has no instance yet, so the view
            // model outlives this sheet and is shared with the activity.
            val name = viewModelKey(DeliveryMarketsViewModel::class.java, null)
            component.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
        }
        ViewModelProvider(activity, factory).get(DeliveryMarketsViewModel::class.java)
    }

    private val selectionUseCase: DeliverySelectionUseCase by lazy {
        scope.context().resolve(Key.of(DeliverySelectionUseCase::class.java, null), false).value as DeliverySelectionUseCase
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                JalnoFenSelection(
                    viewModel.getMarkets(),
                    onEmpty = ::dismiss,
                    onItemSelected = ::selectItem,
                    onDismiss = ::dismissSelection
                )
            }
        }
    }

    private fun selectItem(item: JalnoFenSelectionItem) {
        ServiceSelectionNavigation.navigateAfterSelection(this, item)
    }

    /**
     * Navigation back runs first; dismiss then triggers onDismiss, so navigateDefault follows it.
     */
    private fun dismissSelection() {
        ServiceSelectionNavigation.navigateBackToOverview(this)
        dismiss()
    }

    /**
     * Runs on every dismissal path, including the empty and dismiss callbacks.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ServiceSelectionNavigation.navigateDefault(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes each time the sheet resumes, not just on first creation.
        selectionUseCase.refresh()
    }
}
