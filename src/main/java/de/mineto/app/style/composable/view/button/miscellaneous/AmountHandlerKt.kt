/*
 * A basket quantity control for one product: a plus button that, once the count rises above zero,
 * expands to also show a decrement button, a divider and the current count. AmountHandler keeps
 * the count as local Compose state and derives two flags from it: whether the control is expanded,
 * and whether the decrement button shows a trash icon. Each tap changes the local count first,
 * then reports the new count, its direction and the product through onProductAmountModified.
 * Private helpers draw the count, the decrement button and the animated plus button, and the
 * constants at the end set the thresholds and the expanded plus-button width.
 */
package de.mineto.app.style.composable.view.button.miscellaneous

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import shop.catalog.ProductCompound
import de.mineto.app.style.R
import de.mineto.app.style.composable.modifier.drawOpenSidedBorder
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import kotlin.math.max
import sample.mock

@Composable
private fun Amount(productAmount : Int) {
    // Uses the same width and height as the DecrementButton cell, so the count and the minus
    // button line up as equal segments.
    Box(modifier = Modifier.size(Dimensions.Size.SHOP_ADD_TO_CART_ELEMENT_WIDTH, Dimensions.Size.MD_1), contentAlignment = Alignment.Center) {
        Text(text = productAmount.toString(), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = Headline.H5.roboto)
    }
}

/**
 * @param onProductAmountModified: int: Requested count, boolean: isIncreased, ProductCompound to which requested count should be applied.
 * @param onLimitReached when this product limit is reached
 */
@Composable
fun AmountHandler(productCompound : ProductCompound, onProductAmountModified: (Int, Boolean, ProductCompound)->Unit, onLimitReached: (Int)->Unit, modifier:Modifier = Modifier) {
    // Upper bound for count: increments stop once count equals this value.
    val orderLimit : Int = productCompound.product.orderLimit
    // Seeded from amountInBasket. Keyed on the product and its basket amount, so a later change to
    // either resets this local count.
    var count by remember(productCompound.product, productCompound.amountInBasket) { mutableIntStateOf(productCompound.amountInBasket)  }
    // True for any count above EMPTY_AMOUNT (0). At 0 only the plus button is shown and the
    // decrement/count group animates away.
    val isExpanded = remember(productCompound.product, productCompound.amountInBasket) {
        derivedStateOf { count > EMPTY_AMOUNT }
    }
    // True only when count is exactly 1, so the next decrement would take the product to 0.
    // DecrementButton then swaps the minus icon for a trash icon.
    val isRemovable = remember(productCompound.product, productCompound.amountInBasket) {
        derivedStateOf { count == REMOVABLE_AMOUNT }
    }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.M),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            AnimatedVisibility(visible = isExpanded.value) {
                Row(
                    modifier = Modifier.drawOpenSidedBorder(density = LocalDensity.current)
                ) {

                    // The new count is clamped at MIN_COUNT. For example, at count 0, max(0, -1)
                    // is 0, which equals count, so neither the state nor the callback changes.
                    DecrementButton(isRemovable = isRemovable.value, onClick = {
                        val newCount = max(MIN_COUNT, count - 1)
                        if (count != newCount) {
                            count = newCount
                            // Reports false for a decrease, so stepping down from 1 reports 0,
                            // meaning removal.
                            onProductAmountModified(newCount, false, productCompound)
                        }
                    })
                    Divider(modifier = Modifier.width(Dimensions.Size.MD_1))
                    Amount(productAmount = count)
                }
            }

            // The plus button stays visible in both states; only its colour and width change with
            // isExpanded.
            IncrementButton(isExpanded = isExpanded.value,
                onClick = {
                    if (count < orderLimit) {
                        // Example: with orderLimit 3 and count 2, count becomes 3, the callback
                        // receives (3, true), and onLimitReached(3) fires. Later taps fail the
                        // count < orderLimit check and report nothing. With an orderLimit of 0 or
                        // less, no tap changes anything.
                        ++count
                        onProductAmountModified(count, true, productCompound)
                        if (count == orderLimit) {
                            // Fires only on the tap that reaches the limit, not on later taps at
                            // the limit.
                            onLimitReached.invoke(orderLimit)
                        }
                    }
                })
        }
    }
}

@Composable
private fun DecrementButton(isRemovable: Boolean, onClick: () -> Unit) {
    // The trash icon marks that the next tap removes the last item; otherwise the minus icon is
    // shown.
    val image = when {
        isRemovable -> R.drawable.ic_trashcan_grey
        else -> R.drawable.msco_ic_quantity_minus
    }

    Box(modifier = Modifier
        .size(Dimensions.Size.SHOP_ADD_TO_CART_ELEMENT_WIDTH, Dimensions.Size.MD_1)
        .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center) {
        Icon(imageVector = ImageVector.vectorResource(id = image),
            contentDescription = stringResource(id = R.string.content_description_addtocart_decrease),
            tint = AppColors.iconPrimary)
    }
}

@Composable
private fun IncrementButton(isExpanded: Boolean, onClick: () -> Unit) {
    // Animates between the two colours whenever isExpanded flips, instead of switching at once.
    val background = animateColorAsState(
        targetValue = if (isExpanded)
            AppColors.amountHandlerIncrease
        else
            MaterialTheme.colorScheme.primary,
        label = "add button background color")

    // Collapsed, the button is a MD_1 square. Expanded, it animates to widthProductsAdded (38dp)
    // to sit beside the count.
    val width = animateDpAsState(targetValue = if(isExpanded) widthProductsAdded else Dimensions.Size.MD_1, label = "add button width")

    Box(
        modifier = Modifier
            .size(width.value, Dimensions.Size.MD_1)
            .background(background.value)
            .clickable(role = Role.Button, onClick = onClick), contentAlignment = Alignment.Center
    ) {

        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_plus_white),
            contentDescription = stringResource(
                id = R.string.content_description_addtocart_increase
            ),
            tint = AppColors.background
        )
    }
}

@Composable
@Preview
private fun Preview() {
    // amountInBasket 1 makes the preview start expanded, with the trash icon shown.
    val productCompound = ProductCompound.mock().copy(amountInBasket = 1)
    AmountHandler(productCompound = productCompound, onProductAmountModified = {_, _,_ -> }, onLimitReached = {})
}

/**
 * Target width of the plus button while the control is expanded.
 */
private val widthProductsAdded = 38.dp
/**
 * The count at which decrementing would remove the product, and so shows the trash icon.
 */
private const val REMOVABLE_AMOUNT = 1
/**
 * Counts above this expand the control.
 */
private const val EMPTY_AMOUNT = 0
/**
 * Lower clamp for decrements; the count never goes below it.
 */
private const val MIN_COUNT = 0
