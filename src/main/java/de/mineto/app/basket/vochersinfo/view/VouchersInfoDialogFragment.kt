/*
 * Shows the vouchers info dialog from the BasketLayouts.vouchersInfoDialog layout. It fires
 * checkout tracking on each resume and moves on to the reorder screen on dismissal. The module and
 * the navigator are built lazily, so neither is created before first use.
 */
package de.mineto.app.basket.vochersinfo.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import app.di12.createModule
import basketres.BasketLayouts
import de.mineto.app.basket.databinding.FragmentVouchersInfoDialogBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import app.loyalty.reorder.ReorderNavigator
import app.click.debounce.applyLegacyUiFlags
import app.checkout.tracking.CheckoutTrackingLauncher

class VouchersInfoDialogFragment : ShopDialogFragment(BasketLayouts.vouchersInfoDialog) {

    private val scope by lazy { createModule() }
    /**
     * Lazy, so findNavController runs only when the toolbar is first tapped, by which point the
     * fragment sits in its navigation host.
     */
    private val router by lazy { AppNavigator(findNavController()) }

    // Resolved from the injection container on first access
    private val viewModel by lazy {
        scope.context().resolve(Key.of(CheckoutTrackingLauncher::class.java, null), false).value as CheckoutTrackingLauncher
    }
    private var binding: FragmentVouchersInfoDialogBinding by autoCleared<FragmentVouchersInfoDialogBinding>()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, so each dismissal continues to the reorder
        // screen.
        ReorderNavigator(findNavController()).navigateToReorderScreen()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume rather than once per creation, so returning to the dialog tracks
        // again.
        viewModel.launchTracking()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentVouchersInfoDialogBinding.bind(view)
        binding.apply {
            toolbar.setNavigationOnClickListener { router.navigateBack() }
        }
        // Called after the binding and listener are set, as the last step of view setup.
        applyLegacyUiFlags()
    }
}
