/*
 * Shows the substitute a user picked for a line item by hosting an AvailableProductLineItemView
 * inside Compose. The factory creates the view and clears its change and deposit fields. On each
 * update, the view's image, name, quantity controls, prices and tags are re-bound from the
 * SelectedSuggestion. Prices come from buildPriceStrings, which formats both the unit price and
 * the price multiplied by the total quantity.
 */
package app.substitutes.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.address.text.Price
import app.mappers.PriceFormatter3
import de.mineto.app.R.string as Strings
import app.filters.ProductTag
import shop.catalog.Tier as PriceTier
import app.substitutes.model.SelectedSuggestion
import app.ui.dialog.AlertDialogs
import de.mineto.app.telnolix.customviews.AvailableProductLineItemView

@Composable
fun UserSelectedSubstitute(
    selectedSuggestion: SelectedSuggestion,
    enabled: Boolean,
    updateSubstitutesOfLineItem: (Int, Boolean) -> Unit
) {
    val productDetail = selectedSuggestion.suggestion.productDetail

    val tierPrices = productDetail.listing.tiers
    val numberOfItems = selectedSuggestion.totalQuantity

    // Resolved in composable scope because stringResource cannot be called inside update. The
    // value is null when there is no discount or no expiration.
    val expiredInDaysText = productDetail.listing.priceInformation?.discount?.expiration
        ?.let { stringResource(Strings.Availabilitiesexpiratesin, it) }

    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            AvailableProductLineItemView(context)
                .apply {
                    setChange(null)
                    setDeposit(null)
                }
        },
        update = {
            with(it) {
                val productId = selectedSuggestion.suggestion.productDetail.product

                setImageAndName(productId.imageUrl, productId.productName)

                // The controls are enabled only when enabled is true and the listing flags the
                // product as a bulky good. The first callback shows an error dialog with the
                // maximum quantity, and the second forwards the quantity and selection flag to
                // updateSubstitutesOfLineItem.
                setAmountControls(
                    selectedSuggestion.totalQuantity,
                    selectedSuggestion.suggestion.availableQuantity,
                    enabled && selectedSuggestion.suggestion.productDetail.listing.limitations.isBulkyGood,
                    { maxQuantity ->
                        AlertDialogs.showErrorDialog(context, ( maxQuantity))
                    },
                    { availableQuantity, selected ->
                        updateSubstitutesOfLineItem( availableQuantity, selected)
                    }
                )

                val singlePrice = productDetail.listing.priceInformation?.currentRetailPrice?.cents
                val strings = buildPriceStrings(singlePrice, numberOfItems)
                val (totalPrice, singlePriceText) = strings

                // Without a current retail price, both strings are null and setPrices is skipped,
                // so the view keeps whatever prices it already shows.
                if (singlePriceText != null && totalPrice != null) {
                    setPrices(singlePriceText, totalPrice, enabled, numberOfItems, expiredInDaysText, tierPrices as List<PriceTier>?)
                }
                // The tag callback does nothing.
                setTags(productDetail.listing.tags as List<ProductTag>) { Unit }
            }
        }
    )
}

/**
 * Example: 249 cents and 3 items give a total formatted from 747 cents and a single price
 * formatted from 249 cents.
 */
private fun buildPriceStrings(
    priceCents: Int?,
    numberOfItems: Int
): PriceStrings {
    val totalPrice = formatPrice(priceCents, numberOfItems)
    val singlePrice = formatPrice(priceCents)
    return PriceStrings(totalPrice, singlePrice)
}

/**
 * numberOfItems defaults to 1, so the same helper also yields the unit price. It returns null when
 * priceCents is null.
 */
private fun formatPrice(priceCents: Int?, numberOfItems: Int = 1): String? {
    return priceCents?.let {
        val totalPriceCents = numberOfItems * it
        PriceFormatter3.formatPrice(Price.fromCents(totalPriceCents))
    }
}
