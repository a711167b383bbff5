/*
 * Dialog fragment with a translucent theme that shows more detail about the pickup service. When
 * the view is created, it binds the layout and wires the toolbar to navigate back through a lazily
 * built AppNavigator. It then invokes the shared BaseNavActivity.navigateUpAction and applies the
 * legacy UI flags, in that order.
 */
package de.mineto.app.galviria.infodialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import de.mineto.app.galviria.R
import de.mineto.app.galviria.databinding.FragmentPickupMoreInfoBinding
import app.click.debounce.applyLegacyUiFlags
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import de.mineto.app.style.R as StyleR

class PickupMoreInfoFragment : DialogFragment(R.layout.fragment_pickup_service_explained_more_info) {

    /**
     * Built on first back press, once a NavController can be found.
     */
    private val navigator by lazy { createNavigator() }
    private var binding: FragmentPickupMoreInfoBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentPickupMoreInfoBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { navigateBack() }

        // Runs on every view creation, including after recreation.
        BaseNavActivity.navigateUpAction.invoke()

        applyLegacyUiFlags()
    }

    /**
     * DialogFragment reads this when it creates the dialog.
     */
    override fun getTheme() = StyleR.style.App_Theme_Translucent

    private fun navigateBack() {
        navigator.navigateBack()
    }

    private fun createNavigator(): AppNavigator {
        return AppNavigator(findNavController())
    }
}
