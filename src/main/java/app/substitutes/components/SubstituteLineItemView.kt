/*
 * Renders one substitute line item as a card whose outline depends on whether it is the main item.
 * The outer Box picks a NotchedShape for the main item and a RectangleShape otherwise, fills its
 * background with that shape, and strokes either the notch path or a single bottom line. Inside, a
 * column shows a divider title that is visible only for the main item, then a ConstraintLayout
 * holding the product row and the available-quantity text. The isMainLineItem flag is passed down
 * to every child and controls the title, the name's line limit and the quantity's top constraint.
 */
package app.substitutes.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.image.GrayscaleImage
import app.address.text.Price
import app.mappers.PriceFormatter3
import de.mineto.app.R.string as Strings

/**
 * The string resource is formatted with count first and total second; the caller passes
 * maxAvailable as count and quantity as total.
 */
@Composable
private fun SubstituteLineItemAvailableQuantity(count: Int, total: Int, modifier: Modifier = Modifier) {
    val text = stringResource(Strings.availableQuantity, count, total)

    val textStyle = Body.B2.regularWithColor(AppColors.primary)

    // Only the top padding is non-zero, which puts SM_2 of space above the text, and the text is
    // aligned to the end edge.
    Text(
        text = text,
        modifier = modifier.padding(
            start = Dimensions.Spacing.NONE,
            top = Dimensions.Spacing.SM_2,
            end = Dimensions.Spacing.NONE,
            bottom = Dimensions.Spacing.NONE
        ),
        textAlign = TextAlign.End,
        style = textStyle
    )
}

/**
 * Draw the title line (if drawn), the product and the available quantity.
 */
@Composable
private fun SubstituteLineItemContent(
    productName: String,
    priceInCents: Int,
    quantity: Int,
    maxAvailable: Int,
    imageUrl: String,
    isMainLineItem: Boolean
) {
    Column {
        SubstituteLineItemTitle(isMainLineItem = isMainLineItem)
        // The layout fills the width so that the quantity's end constraint to the parent reaches
        // the card's right inner edge.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            val (productRef, quantityRef) = createRefs()

            // The product is left without constraints; only the quantity is positioned relative to
            // productRef.
            SubstituteLineItemProduct(
                isMainLineItem = isMainLineItem,
                imageUrl = imageUrl,
                productName = productName,
                priceInCents = priceInCents,
                modifier = Modifier
                    .constrainAs(productRef, constrainBlock = NoOpConstraintBlock)
            )
            // For the main item the top is also linked below the product; other items link only
            // the bottom and end to the parent.
            SubstituteLineItemAvailableQuantity(
                count = maxAvailable,
                total = quantity,
                modifier = Modifier
                    .constrainAs(
                        quantityRef,
                        constrainBlock = LineItemConstraintBlock(
                            showTop = isMainLineItem,
                            anchor = productRef
                        )
                    )
            )
        }
    }
}

@Composable
private fun SubstituteLineItemPrice(priceInCents: Int) {
    // The column's height is set to the minimum intrinsic height of the price text.
    Column(modifier = Modifier.height(IntrinsicSize.Min)) {
        // The cents value is wrapped with Price.fromCents, and its eur value is what
        // PriceFormatter3.formatFloat formats.
        Text(
            text = PriceFormatter3.formatFloat(Price.fromCents(priceInCents).eur),
            fontWeight = FontWeight.Bold,
            style = Body.B1.regular
        )
    }
}

/**
 * The line for the product and it's price.
 */
@Composable
private fun SubstituteLineItemProduct(
    isMainLineItem: Boolean,
    imageUrl: String,
    productName: String,
    priceInCents: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        // A null content description is passed for the image.
        GrayscaleImage(imageUrl, null)
        // weight(1f) gives the name only the width left after the image and price, so a long name
        // is ellipsized instead of pushing the price out. The main item allows 3 lines and other
        // items allow 1.
        Text(
            text = productName,
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = Dimensions.Spacing.SM_2,
                    vertical = Dimensions.Spacing.NONE,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isMainLineItem) 3 else 1,
            style = Body.B1.regular
        )

        SubstituteLineItemPrice(priceInCents)
    }
}

/**
 * The title, shown only for the main line item.
 */
@Composable
private fun SubstituteLineItemTitle(isMainLineItem: Boolean) {
    // When isMainLineItem changes, the divider animates in or out instead of appearing or
    // disappearing at once.
    AnimatedVisibility(visible = isMainLineItem) {
        HorizontalDivider(
            color = AppColors.primary
        )
    }
}

/**
 * A substitute line item. The main line item is outlined with its own shape, any other one gets a bottom line.
 *
 * @param productName the name of the product
 * @param priceInCents the price of the product
 * @param quantity the total shown next to the available quantity
 * @param maxAvailable the available quantity
 * @param imageUrl the image URL of the product
 * @param isMainLineItem whether this is the main line item, which shows the title and the outline shape
 * @param modifier the Modifier of this component
 */
@Composable
fun SubstituteLineItemView(
    productName: String,
    priceInCents: Int,
    quantity: Int,
    maxAvailable: Int,
    imageUrl: String,
    isMainLineItem: Boolean,
    modifier: Modifier = Modifier
) {
    // The same outline value clips the background and decides, in drawBehind, which path is
    // stroked.
    val outline = if (isMainLineItem) NotchedShape() else RectangleShape
    // Density is read during composition so it can be passed to createNotchPath inside the draw
    // lambda.
    val density = LocalDensity.current

    // background and drawBehind come before padding, so they cover the full box, while the padding
    // insets only the content.
    Box(
        modifier = modifier
            .background(AppColors.substitutesLineItemBackground, outline)
            .drawBehind {
                val path = when (outline) {
                    is NotchedShape -> outline.createNotchPath(size, density)
                    else -> Path().let {
                        // For a non-main item the path is one segment along the bottom edge. For
                        // example, a 300×80 px box gives a segment from (0,80) to (300,80).
                        it.moveTo(0f, size.height)
                        it.lineTo(size.width, size.height)
                        it
                    }
                }
                // The stroke width is Dimensions.Border.M in pixels, and cornerPathEffect rounds
                // the path's corners with radius Dimensions.Radius.S.
                drawPath(
                    path,
                    color = AppColors.primary,
                    style = Stroke(
                        width = Dimensions.Border.M.toPx(),
                        pathEffect = PathEffect.cornerPathEffect(Dimensions.Radius.S.toPx())
                    )
                )
            }
            .padding(Dimensions.Spacing.SM_2)
    ) {
        // All content arguments are forwarded unchanged, and isMainLineItem drives the title, the
        // line limit and the quantity placement.
        SubstituteLineItemContent(
            productName = productName,
            priceInCents = priceInCents,
            quantity = quantity,
            maxAvailable = maxAvailable,
            imageUrl = imageUrl,
            isMainLineItem = isMainLineItem
        )
    }
}
