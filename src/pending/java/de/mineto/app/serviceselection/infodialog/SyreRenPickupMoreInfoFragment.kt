/*
 * Shows a pickup more-info page as a dialog with a translucent theme. Its toolbar's navigation
 * icon navigates up through a PickupRouter, and a tracking event is sent once the view is bound.
 */
package de.mineto.app.serviceselection.infodialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import autoclear.autoCleared
import de.mineto.app.serviceselection.R
import de.mineto.app.serviceselection.databinding.FragmentSyreRenPickupMoreInfoBinding
import navigation.findNavController
import router.PickupRouter
import tracking.PickupTracking

class SyreRenPickupMoreInfoFragment : DialogFragment(R.layout.fragment_shop_overview_pickup_more_info) {
    override fun getTheme(): Int = de.mineto.app.style.R.style.App_Theme_Translucent

    private var binding: FragmentSyreRenPickupMoreInfoBinding by autoCleared(this)
    private val router by lazy { PickupRouter(findNavController(this@SyreRenPickupMoreInfoFragment)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSyreRenPickupMoreInfoBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener {
            router.navigateUp()
        }

        // Sent on each view creation, so recreating the view, for example after a configuration
        // change, sends the event again.
        PickupTracking.MORE_INFO.event().invoke()
    }
}
