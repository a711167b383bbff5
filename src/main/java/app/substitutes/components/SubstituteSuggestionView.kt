/*
 * Shows one substitute suggestion in Compose by hosting a ProductListItemView through AndroidView.
 * createSuggestionView builds the view once, filling image, name, grammage and promo and wiring
 * the cart callbacks. bindSuggestion runs on each update pass to rebind the product detail, tags
 * and cart quantity. Quantity changes reach the caller through updateSubstitutesOfProduct, and
 * hitting a limit shows an error dialog.
 */
package app.substitutes.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.checkout.model.CheckoutData
import app.filters.ProductTag
import app.filters.buildTags
import shop.catalog.Tier
import app.market.DeliveryMode
import app.list.dialog.ProductListItemView
import app.ui.dialog.AlertDialogs

@Composable
fun SubstituteSuggestionView(
        substituteSuggestion: CheckoutData.Substitutes.LineItem.Suggestion,
        index: Int,
        updateSubstitutesOfProduct: (Int,Boolean) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // factory runs only when the view is first created, so whatever it sets reflects the
        // suggestion and callback from that first composition. Values that must follow later
        // recompositions belong in bindSuggestion.
        AndroidView(
            factory = {
                createSuggestionView(substituteSuggestion, updateSubstitutesOfProduct, it)
            },
            modifier = modifier.fillMaxWidth(),
            update = {
                bindSuggestion(substituteSuggestion, index, it)
            }
        )
}
private fun createSuggestionView(
    substituteSuggestion: CheckoutData.Substitutes.LineItem.Suggestion,
    updateSubstitutesOfProduct: (Int, Boolean) -> Unit,
    context: Context,
) = ProductListItemView(context).apply {
    substituteSuggestion.productDetail.let {
        // The price slot gets the grammage text, which is null when the listing has no
        // priceInformation.
        bindBasicInfo(
                badge = null,
                imageUrl = it.product.imageUrl,
                name = it.product.productName,
                price = it.listing.priceInformation?.grammage
            )
    }
    hidePlaceholder()
    setCartListeners(
        onUpdateCount = { quantity, fromTap ->
            notifyUpdate(
                updateSubstitutesOfProduct,
                quantity,
                fromTap
            )
        },
        onLimitReached = { navigateToProduct(context,it) }
    )
    setPromo(substituteSuggestion.productDetail.listing.promo)
}
private fun notifyUpdate(
    updateSubstitutesOfProduct: (Int, Boolean) -> Unit,
    quantity: Int,
    fromTap: Boolean
) {
    updateSubstitutesOfProduct(quantity, fromTap)
}
/**
 * Only shows an error dialog for the message id that onLimitReached supplies; no navigation
 * happens here.
 */
private fun navigateToProduct(context: Context, errorMessage: Int) {
    AlertDialogs.showErrorDialog(context,errorMessage)
}
private fun bindSuggestion(
    substituteSuggestion: CheckoutData.Substitutes.LineItem.Suggestion,
    index: Int,
    view: ProductListItemView,
) = view.apply {
    val productDetail = substituteSuggestion.productDetail
    bindProductDetail(productDetail, index)
    // Tags are always built for DeliveryMode.DELIVERY, with index passed as the quantity.
    setProductTags(
        productTags = buildTags(
            tags = productDetail.listing.tags as List<ProductTag>,
            quantity = index,
            tiers = productDetail.listing.tiers as List<Tier>?,
            deliveryMode = DeliveryMode.DELIVERY
        )
    )
    setCartQuantity(index, substituteSuggestion.availableQuantity)
}
