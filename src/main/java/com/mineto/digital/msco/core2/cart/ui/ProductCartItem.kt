/*
 * Renders one product row of a cart in Jetpack Compose, driven only by a ProductCartItemState and
 * two click callbacks. ProductCartItem stacks an optional loyalty badge, then a row with the
 * thumbnail and optional age badge, the name and a quantity control picked by the type of the
 * button state. Below that it shows either an offline notice or two rows of price, unit and
 * deposit text. QuantityButton draws the minus, count and plus control and reads
 * LocalCustomerMdeUiEnabled to pick smaller sizes and corners. The component keeps no state, so a
 * click shows up only when the caller passes in a new state.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core2.cart.ui.model.ProductCartItemState
import com.mineto.digital.msco.core2.cart.ui.model.QuantityButtonState
import com.mineto.digital.msco.core2.cart.ui.model.RemoveButtonState
import com.mineto.digital.msco.core2.network.cart.Deposit
import com.mineto.digital.msco.core2.ui.components.RemoveIconButton
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * Sample state built from positional arguments, so each value lands in whichever field sits at
 * that position in ProductCartItemState's constructor. Several of these are strings, so reordering
 * those constructor parameters would still compile but would change what the preview shows.
 */
val previewProductCartItemState = ProductCartItemState(
    "",
    "0,30 €",
    null,
    true,
    "ROEMERWALL MEDIU",
    Deposit(2, 15),
    "12x1L Fl.",
    "5,99 €",
    "37,16 €",
    "34,82 €",
    QuantityButtonState(4, true),
    false,
)

/**
 * Pure function of uiState: the decrease callback serves both the minus or trashcan button and the
 * remove-only button, and the increase callback is reachable only when the quantity state allows
 * it.
 */
@Composable
fun ProductCartItem(
    uiState: ProductCartItemState,
    onDecreaseQuantityClicked: () -> Unit,
    onIncreaseQuantityClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
    ) {
        // Reading the nullable fields as non-null inside these checks relies on Kotlin smart
        // casts, which work only while those fields stay stable vals of the state class.
        if (uiState.customerLoyaltyBadge != null) {
            // The icon is drawn after the text at CenterStart, so it sits on top of the pill's
            // left end, which is why the text reserves 28dp of start padding.
            Box(
                modifier = Modifier.height(24.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Padding before background insets the pill by 1dp inside the 24dp box, and
                // padding after it spaces the text within the pill. Swapping that order would
                // change where the colour is painted.
                Text(
                    text = uiState.customerLoyaltyBadge,
                    modifier = Modifier
                        .padding(1.dp)
                        .background(
                            colorResource(R.color.msco_customer_loyalty_badge_background),
                            RoundedCornerShape(100.dp),
                        )
                        .padding(start = 28.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                        .fillMaxHeight(),
                    color = colorResource(R.color.msco_customer_loyalty_badge_text_content),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    letterSpacing = 0.5.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
                Image(
                    painter = painterResource(R.drawable.msco_customer_loyalty_badge_icon),
                    contentDescription = null,
                )
            }
            Spacer(Modifier.height(8.dp))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                // The placeholder shows while loading and the fallback when thumbnailUrl is null.
                // Both use the same drawable, so a missing image looks like a loading one.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(uiState.thumbnailUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(50.dp),
                    placeholder = painterResource(R.drawable.ic_product_image_fallback),
                    fallback = painterResource(R.drawable.ic_product_image_fallback),
                    contentScale = ContentScale.Crop,
                )
                // With the 24dp badge offset by 38dp inside the 50dp thumbnail box, it reaches
                // 62dp and hangs 12dp below the image. Offset does not change layout size, so the
                // content below must make room for it.
                if (uiState.ageRestricted) {
                    Image(
                        painter = painterResource(R.drawable.msco_ic_age_restriction_badge),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .offset(y = 38.dp),
                    )
                }
            }
            // weight(1f) gives the name all width left over after the thumbnail and the button, so
            // the button is always pushed to the row's end and long names wrap rather than squeeze
            // it.
            Text(
                text = uiState.name,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // The QuantityButtonState branch smart-casts the state to read quantity and the
            // increase flag. The RemoveButtonState branch reports a tap as a decrease.
            when (uiState.cartItemButtonState) {
                is QuantityButtonState -> QuantityButton(
                    quantity = uiState.cartItemButtonState.quantity,
                    canManuallyIncreaseQuantity = uiState.cartItemButtonState.canManuallyIncreaseQuantity,
                    onDecreaseQuantityClicked = onDecreaseQuantityClicked,
                    onIncreaseQuantityClicked = onIncreaseQuantityClicked,
                )

                RemoveButtonState -> RemoveIconButton(onDecreaseQuantityClicked)
            }
        }
        // When offline, every price, unit and deposit line is replaced by the notice. Its top
        // padding grows from 10dp to 16dp when the age badge hangs below the thumbnail.
        if (uiState.offline) {
            OfflineNoPriceNotification(
                modifier = Modifier.padding(top = if (uiState.ageRestricted) 16.dp else 10.dp),
            )
        } else {
            // The 62dp start padding equals the 50dp thumbnail plus the name's 12dp horizontal
            // padding, so these rows line up under the product name.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 62.dp, top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                if (uiState.regularUnitPrice != null) {
                    Text(
                        text = uiState.regularUnitPrice,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // A discounted total is shown only beside a regular total. With regularTotalPrice
                // "37,16 €" and discountedTotalPrice "34,82 €", the first is struck through in
                // labelMedium and the second follows in primary colour. A discounted value with a
                // null regular total shows nothing.
                if (uiState.regularTotalPrice != null) {
                    Row {
                        // A discounted total strikes through the regular total
                        val (textStyle, textDecoration) = if (uiState.discountedTotalPrice == null) {
                            MaterialTheme.typography.titleMedium to null
                        } else {
                            MaterialTheme.typography.labelMedium to TextDecoration.LineThrough
                        }
                        Text(
                            text = uiState.regularTotalPrice,
                            textDecoration = textDecoration,
                            style = textStyle,
                        )
                        if (uiState.discountedTotalPrice != null) {
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = uiState.discountedTotalPrice,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }
                }
            }
            // Second detail row, four dp below the prices. SpaceBetween keeps the unit description
            // at the start and the deposit at the end, and a lone item sits at the start.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 62.dp, top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                if (uiState.unitDescription != null) {
                    Text(
                        text = uiState.unitDescription,
                        color = Color.Gray,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Joins the deposit quantity and its formatted value as "quantity x value" and
                // inserts that into the supplemental-costs string resource.
                if (uiState.deposit != null) {
                    Text(
                        text = stringResource(
                            R.string.sc_cart_supplemental_costs,
                            "${uiState.deposit.quantity} x ${PriceFormatter.format(uiState.deposit.value)}",
                        ),
                        color = Color.Gray,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

@Composable
private fun OfflineNoPriceNotification(modifier: Modifier = Modifier) {
    // Arranged to the end so the label and the no-wifi icon sit under the quantity control, in the
    // column where prices would otherwise be.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.msco_cart_product_item_offline_label),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.width(8.dp))
        Image(
            painter = painterResource(R.drawable.ic_no_wifi),
            contentDescription = null,
        )
    }
}

/**
 * A bordered row of minus or trashcan button, count and optional plus button. The outer border
 * shape and each button's own shape use the same corner radius, so their edges line up.
 */
@Composable
private fun QuantityButton(
    quantity: Int,
    canManuallyIncreaseQuantity: Boolean,
    onDecreaseQuantityClicked: () -> Unit,
    onIncreaseQuantityClicked: () -> Unit,
) {
    // The same local also picks the button size below, so enabling it shrinks corners from 12dp to
    // 8dp and buttons from 48dp to 40dp together.
    val cornerRadius = if (LocalCustomerMdeUiEnabled.current) 8.dp else 12.dp
    // IntrinsicSize.Min makes the row as tall as its tallest child, the buttonSize-high buttons
    // and count box. The vertical dividers then match that height instead of stretching without
    // limit.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .border(
                BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                RoundedCornerShape(
                    topStart = cornerRadius,
                    topEnd = cornerRadius,
                    bottomEnd = cornerRadius,
                    bottomStart = cornerRadius,
                ),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttonSize = if (LocalCustomerMdeUiEnabled.current) 40.dp else 48.dp
        // Only the outer corners are rounded and the border is removed, so the button's ripple and
        // background fit inside the shared outline.
        OutlinedButton(
            onClick = onDecreaseQuantityClicked,
            modifier = Modifier.size(buttonSize),
            shape = RoundedCornerShape(
                topStart = cornerRadius,
                topEnd = 0.dp,
                bottomEnd = 0.dp,
                bottomStart = cornerRadius,
            ),
            border = null,
            contentPadding = PaddingValues(8.dp),
        ) {
            // Decreasing the last item removes it, hence the trashcan
            Icon(
                painter = painterResource(
                    if (quantity == 1) R.drawable.msco_ic_trashcan else R.drawable.msco_ic_quantity_minus
                ),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
        VerticalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outline)
        // The count box takes buttonSize as its height so the count is centred at the same height
        // as the buttons.
        Box(
            modifier = Modifier
                .height(buttonSize)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = quantity.toString(),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // When manual increases are not allowed, both the plus button and its divider are left
        // out, so the control ends right after the count.
        if (canManuallyIncreaseQuantity) {
            VerticalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outline)
            OutlinedButton(
                onClick = onIncreaseQuantityClicked,
                modifier = Modifier.size(buttonSize),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = cornerRadius,
                    bottomEnd = cornerRadius,
                    bottomStart = 0.dp,
                ),
                border = null,
                contentPadding = PaddingValues(8.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.msco_ic_quantity_plus),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ProductCartItemSmartphonePreview(@PreviewParameter(ProductCartItemStateProvider::class) uiState: ProductCartItemState) {
    MscoTheme {
        ProductCartItem(
            uiState = uiState,
            onDecreaseQuantityClicked = {},
            onIncreaseQuantityClicked = {},
        )
    }
}

/**
 * Providing LocalCustomerMdeUiEnabled as true renders the compact variant with 40dp buttons and
 * 8dp corners for the same preview states.
 */
@Preview
@Composable
private fun ProductCartItemPs20Preview(@PreviewParameter(ProductCartItemStateProvider::class) uiState: ProductCartItemState) {
    CompositionLocalProvider(LocalCustomerMdeUiEnabled provides true) {
        MscoTheme {
            ProductCartItem(
                uiState = uiState,
                onDecreaseQuantityClicked = {},
                onIncreaseQuantityClicked = {},
            )
        }
    }
}
