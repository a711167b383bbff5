/*
 * Shows one product hazard in a dialog: its title, its message and a list of its pictograms. The
 * hazard is read from a component built from the fragment arguments, and both are lazy, so
 * onViewCreated is where they are first built. The toolbar's navigation button goes back.
 */
package de.mineto.app.productdetails.hazards.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.di.bundle.BundleModules
import autoclear.autoCleared
import databinding.FragmentShopHazardsBinding
import de.mineto.app.navigation.discovery.model.ParcelableHazard
import de.mineto.app.style.view.fragment.ShopDialogFragment
import hazardlist.HazardAdapter
import app.hazards.toHazard
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.resources.ids.LayoutIds
import app.click.debounce.applyLegacyUiFlags

class ShopProductHazardsFragment : ShopDialogFragment(LayoutIds.SHOP_HAZARDS) {

    private val navigator by lazy { AppNavigator(findNavController()) }
    /**
     * Built from whatever arguments the fragment holds when first read, so they must be set before
     * the view is created.
     */
    private val scope by lazy { BundleModules.buildBundleModule(arguments) }
    private var binding: FragmentShopHazardsBinding by autoCleared()

    // Hazard passed in through the arguments component
    private val hazards by lazy {
        (ComponentContext.resolve(scope.context(), Key.of(ParcelableHazard::class.java, "PRODUCT_HAZARDS_VALUE_KEY"), false).value as ParcelableHazard).toHazard()
    }
    private val adapter = HazardAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentShopHazardsBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }

        binding.includedBinding.title.text = hazards.title
        binding.includedBinding.message.text = hazards.message
        // The adapter outlives each view, so it is attached to every newly created RecyclerView
        // here.
        binding.includedBinding.recyclerView.adapter = adapter
        adapter.submitList(hazards.pictograms)

        applyLegacyUiFlags()
    }
}
