/*
 * Shows the pickup-market info dialog and tells GalviRiaViewModel each time it resumes. The
 * primary button dismisses the dialog. The secondary button confirms the route through an
 * AppNavigator that is built from the NavController on first click. The binding is assigned in
 * onViewCreated before the buttons or contentView are used.
 */
package de.mineto.app.galviria.infodialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import de.mineto.app.galviria.R
import de.mineto.app.galviria.databinding.DialogFragmentPickupMarketInfoBinding
import de.mineto.app.style.view.dialog.InfoDialogFragment
import di.createGalviRiaComponent
import app.click.debounce.setDebouncedClick
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import viewmodel.GalviRiaViewModel

class PickupMarketInfoDialog : InfoDialogFragment(R.layout.fragment_sc_info_pickup_market) {

    private var binding: DialogFragmentPickupMarketInfoBinding by autoCleared()

    private val scope by lazy { createGalviRiaComponent() }
    /**
     * Evaluated at construction, which creates the lazy scope right away.
     */
    private val resolver = scope.context()

    private val viewModel: GalviRiaViewModel by lazy {
        // Resolved lazily on the first onResume; the cast throws if the resolved value is not a
        // GalviRiaViewModel.
        resolver.resolve(Key.of(GalviRiaViewModel::class.java, null), false).value as GalviRiaViewModel
    }

    private val navigator by lazy { createNavigator() }

    /**
     * The container is captured on first access and reused afterwards.
     */
    override val contentView: ViewGroup by lazy { binding.container }

    override fun onResume() {
        super.onResume()

        // Reported again on every resume, not once per dialog.
        viewModel.onPickupInfoShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DialogFragmentPickupMarketInfoBinding.bind(view)
        binding.actionButton.setDebouncedClick { dismiss() }
        binding.secondaryButton.setDebouncedClick { confirmPickupMarket() }
    }

    /**
     * The first click builds the navigator here, after the fragment is attached to its
     * NavController.
     */
    private fun confirmPickupMarket() = navigator.route.confirm()

    private fun createNavigator(): AppNavigator {
        return AppNavigator(findNavController())
    }
}
