package productvariant

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import de.mineto.app.navigation.discovery.model.ParcelableProductVariant

/**
 * The variant dialog's argument (the variant) and its result (the chosen option's listing id), under
 * the result key that DiscoveryNavigator.registerResultListener reads.
 */
object VariantSelectionArguments {

    /**
     * Throws IllegalStateException when the arguments hold no variant.
     */
    fun getVariant(fragment: Fragment): ParcelableProductVariant =
        fragment.arguments?.getParcelable<ParcelableProductVariant>(KEY_VARIANT)
            ?: error("Bundle key $KEY_VARIANT must not be empty")

    fun setSelectedListingId(fragment: Fragment, listingId: String) =
        fragment.setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to listingId))

    private const val KEY_VARIANT = "KEY_VARIANT"
    private const val RESULT_KEY = "productVariantOptionListingId"
}
