/*
 * Dialog with groceries information whose toolbar back icon navigates back through AppNavigator
 * and whose every dismissal requests the reorder screen. Each time it resumes it reports pickup
 * service information through a BasketTrackingController resolved lazily from the basket
 * component, so that resolution happens at the first onResume.
 */
package de.mineto.app.basket.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import katana.KatanaRootHolder
import databinding.FragmentGroceriesDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import app.click.debounce.applyLegacyUiFlags
import app.navigation3.AppNavigator
import app.loyalty.reorder.ReorderNavigator
import resources.R
import basket.BasketTrackingController

class GroceriesDialogFragment : ShopDialogFragment(R.layout.fragment_groceries_dialog) {

    private var binding: FragmentGroceriesDialogBinding by autoCleared()
    private val navController: AppNavigator by lazy { createNavController() }
    private val component by lazy { KatanaRootHolder.basketComponent() }
    private val presenter by lazy { createPresenter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentGroceriesDialogBinding.bind(view)
        binding.navigateBack()
        applyLegacyUiFlags()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, after the base handling, and opens the reorder screen
        // regardless of what closed the dialog.
        ReorderNavigator(findNavController()).navigateToReorderScreen()
    }

    private fun FragmentGroceriesDialogBinding.navigateBack() {
        toolbar.setNavigationOnClickListener { navController.navigateBack() }
    }

    private fun createNavController() = AppNavigator(findNavController())

    override fun onResume() {
        super.onResume()
        // Tracking fires on every resume, so coming back to this dialog from another screen or
        // from the background reports again.
        presenter.trackPickupServiceInfo()
    }

    // The controller is resolved from the Katana component by its class
    private fun createPresenter(): BasketTrackingController =
        org.rewedigital.katana.ComponentContext.resolve(
            component.context(),
            org.rewedigital.katana.Key.of(BasketTrackingController::class.java, null),
            false,
            null
        ).value as BasketTrackingController
}
