/*
 * Renders a product's price in Compose, choosing between a tier display, a discount display and
 * the plain current price. productPrice is the public entry point and picks the path. On the tier
 * path, tierPrice sorts the tiers and runs two lookups against the basket amount. It then shows
 * either the reached tier's price, a hint for the next tier, or the current price. The discount
 * path builds one styled string, remembered per context and product compound.
 */
package app.bonus.product

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.address.text.Price
import app.click.debounce.findFirstBefore
import app.click.debounce.findLastBefore
import app.mappers.PriceFormatter3 as PriceFormatter
import app.resources.ResourceIds
import shop.catalog.ProductCompound
import shop.catalog.Tier
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

@Composable
private fun tierPrice(productCompound: ProductCompound, modifier: Modifier = Modifier) {
    val product = productCompound.product

    // Both lookups below run on this list, sorted ascending by minimumQuantity; a null tier list
    // becomes empty.
    val windowSpanParameters = product.tiers.orEmpty()
        .sortedBy(Tier::minimumQuantity)
    val achievedWindow = windowSpanParameters
        .findLastBefore(productCompound.amountInBasket)
    val paramsForNextTier = windowSpanParameters
        .findFirstBefore(productCompound.amountInBasket)

    // A tier from findLastBefore wins even when a next tier also exists. The plain current price
    // is shown only when both lookups return null.
    if (achievedWindow != null) {
        tierReachedPrice(achievedWindow.price, modifier)
    } else if (paramsForNextTier != null) {
        tierNotReachedPrice(paramsForNextTier, product.currentPrice, modifier)
    } else {
        currentPrice(product.currentPrice, modifier)
    }
}

@Composable
private fun currentPrice(currentPrice: String?, modifier: Modifier = Modifier) {
    // A null price emits nothing. In tierNotReachedPrice the column then holds only the
    // description.
    if (currentPrice == null) {
        return
    }

    Text(
            text = currentPrice,
            style = Headline.H6.roboto,
            modifier = modifier,
    )
}

@Composable
fun productPrice(
        productCompound: ProductCompound,
        modifier: Modifier = Modifier,
) {
    val product = productCompound.product
    when {
        // Tiers take precedence, so a product with both tiers and a discount shows the tier
        // display. An empty tier list falls through to the discount check.
        !product.tiers.isNullOrEmpty() -> tierPrice(productCompound, modifier)
        product.discount != null -> discountPrice(productCompound, modifier)
        else -> currentPrice(product.currentPrice, modifier)
    }
}

@Composable
private fun discountPrice(
        productCompound: ProductCompound,
        modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The text is rebuilt only when the context or productCompound changes by equality. Otherwise
    // recomposition reuses the cached AnnotatedString.
    val priceText = remember(context, productCompound) {
        buildPriceText(context, productCompound)
    }
    Text(
            text = priceText,
            modifier = modifier,
    )
}

@Composable
fun tierReachedPrice(achievedPrice: Price, modifier: Modifier = Modifier) {
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_25),
            horizontalAlignment = Alignment.Start
    ) {
        // The tier's Price is formatted here, while the other paths show product.currentPrice as
        // an already formatted string.
        Text(
                text = PriceFormatter.formatPrice(price = achievedPrice),
                color = AppColors.primary,
                style = Headline.H6.roboto,
        )
        Text(
                text = stringResource(id = ResourceIds.tierReachedLabel),
                color = AppColors.primary,
                fontWeight = FontWeight.Bold,
                style = Body.B3.regularSecondary,
        )
    }
}

@Composable
private fun tierNotReachedPrice(
        nextTier: Tier,
        currentPrice: String?,
        modifier: Modifier = Modifier
) {
    // The arguments fill the resource's placeholders in this order: minimumQuantity first, then
    // discountRate.
    val description = stringResource(
            id = ResourceIds.tierNotReachedDescription,
            nextTier.minimumQuantity,
            nextTier.discountRate,
    )
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_25),
            horizontalAlignment = Alignment.Start
    ) {
        // No modifier is passed, so the caller's modifier applies only to the enclosing Column.
        currentPrice(currentPrice = currentPrice)
        Text(
                text = description,
                color = AppColors.primary,
                fontWeight = FontWeight.Bold,
                style = Body.B3.regularSecondary,
        )
    }
}

// Current price, followed by the discount's reference price when there is one
private fun buildPriceText(context: Context, productCompound: ProductCompound): AnnotatedString =
    buildAnnotatedString {
        // The current price gets a bold headline span, and the label part below gets a
        // normal-weight body span.
        withStyle(Headline.H6.robotoPrimary.copy(fontWeight = FontWeight.Bold).toSpanStyle()) {
            append(productCompound.product.currentPrice)
        }
        withStyle(Body.B3.regularPrimary.copy(fontWeight = FontWeight.Normal).toSpanStyle()) {
            val label = context.getString(ResourceIds.discountPriceLabel)
            // The leading space separates the label from the current price. For example, "9,99"
            // with regularPrice "12,99" becomes "9,99 <label> 12,99". Without a regularPrice an
            // empty string is appended, so only the current price is shown.
            append(
                if (productCompound.product.discount?.regularPrice != null) {
                    " $label ${productCompound.product.discount?.regularPrice}"
                } else {
                    ""
                }
            )
        }
    }
