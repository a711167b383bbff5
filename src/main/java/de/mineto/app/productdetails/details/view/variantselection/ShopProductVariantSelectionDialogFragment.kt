/*
 * Shows a dialog that lists the options of one product variant, taken from the fragment arguments,
 * under a headline row. Tapping an option that is not already selected stores its listing id
 * through VariantSelectionArguments. Any tap on an option, and the toolbar's navigation icon,
 * closes the dialog through the presenter.
 */
package de.mineto.app.productdetails.details.view.variantselection

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import autoclear.autoCleared
import de.mineto.app.productdetails.R
import de.mineto.app.productdetails.databinding.FragmentProductVariantSelectionBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment

import navigation.NavigationFactory

import productdetailsnavigation.VariantSelectionPresenter

import productvariant.VariantSelectionArguments

import variantlist.VariantListAdapter
import variantlist.VariantListItem

class ShopProductVariantSelectionDialogFragment : ShopDialogFragment(R.layout.fragment_product_variant_selection) {
	private val presenter by lazy { VariantSelectionPresenter(NavigationFactory.create(this)) }

	private var binding: FragmentProductVariantSelectionBinding
			by autoCleared()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val variant = VariantSelectionArguments.getVariant(this)

		binding = FragmentProductVariantSelectionBinding.bind(view)

		val variantOptionClickListener = VariantListAdapter { (variantOption, isSelected) ->
			if (!isSelected) {
				VariantSelectionArguments.setSelectedListingId(this, variantOption.listingId)
			}
			presenter.navigateBack()
		}

		binding.toolbar.setNavigationOnClickListener {
			presenter.navigateBack()
		}

		binding.toolbar.title = variant.label
		binding.recyclerView.adapter = variantOptionClickListener
		binding.recyclerView.layoutManager = LinearLayoutManager(context)

		val variantLabel = getString(R.string.shop_product_variant_selection_headline, variant.label)
		// An option is marked selected when its position equals variant.selectedIndex, and its
		// third flag is true only when stock is not 0. For example, selectedIndex 1 with stocks
		// [3, 0] gives (unselected, true) and (selected, false).
		val variantOptions = variant.variantOptions
			.mapIndexed { index, variantOption ->
				VariantListItem.Option(variantOption, index == variant.selectedIndex, variantOption.stock != 0)
			}

		// The headline comes first, so each option row sits one position after its index in
		// variantOptions.
		val dataSet: MutableList<VariantListItem> = mutableListOf(VariantListItem.Headline(variantLabel))

		dataSet += variantOptions

		variantOptionClickListener.submitList(dataSet)
	}
}
