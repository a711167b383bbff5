/*
 * Shows the pickup service fee dialog from its layout and makes the toolbar's navigation icon
 * navigate back. When EbonNavigator.isPoi holds for the fragment arguments, the service-fee title
 * and text are hidden. The presenter comes from a lazily built scope and is notified on every
 * resume.
 */
package de.mineto.app.timeslot.info.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import app.navigation3.AppNavigator
import autoclear.autoCleared
import de.mineto.app.style.view.fragment.ShopDialogFragment
import de.mineto.app.timeslot.R
import de.mineto.app.timeslot.databinding.FragmentPickupServiceFeeDialogBinding
import zenbevio.navigation.EbonNavigator
import pickuppresenter.PickupServicePresenter
import pickupservice.pickupServiceModules
import app.click.debounce.applyLegacyUiFlags

internal class PickupServiceFeeDialogFragment : ShopDialogFragment(R.layout.fragment_pickup_service_fee_dialog) {

    private val navigator by lazy { AppNavigator(findNavController()) }
    private val scope by lazy { pickupServiceModules() }
    /**
     * Creating this delegate reads scope during construction, so the lazy scope is built when the
     * fragment is.
     */
    private val presenter: PickupServicePresenter by scope.inject()
    private var binding by autoCleared<FragmentPickupServiceFeeDialogBinding>()
    /**
     * Without arguments this is false, so the fee views stay visible.
     */
    private val hideFees: Boolean by lazy {
        arguments?.let { EbonNavigator.isPoi(it) } ?: false
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPickupServiceFeeDialogBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }
        if (hideFees) {
            binding.serviceFeeTitle.isGone = true
            binding.serviceFeeText.isGone = true
        }
        applyLegacyUiFlags()
    }
}
