/*
 * Draws one tappable card for a delivery mode. The icon, title, subtitle and test tag are picked
 * by mode, and the border width and colour by the selected flag. The card holds no selection
 * state: a tap hands the card's own mode to onClick, and the caller decides what to do with it.
 * Only DELIVERY and PICKUP can be drawn, because UNKNOWN throws as soon as the card is composed.
 */
package app.shop.servicetype

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.market.DeliveryMode
import resources.StringResources
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Each lookup below is a when expression over DeliveryMode with no else branch, so the compiler
 * requires every mode to be listed; a new mode will not compile until each one handles it.
 */
@Composable
fun ServiceTypeCard(
    serviceType: DeliveryMode,
    onClick: (DeliveryMode) -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // UNKNOWN fails on this first lookup, before any string or test tag is resolved.
    // painterResource and stringResource are composable reads, so these lookups run again on every
    // recomposition.
    val icon = when (serviceType) {
        DeliveryMode.DELIVERY -> painterResource(R.drawable.ic_truck)
        DeliveryMode.PICKUP -> painterResource(R.drawable.ic_car)
        DeliveryMode.UNKNOWN -> throw Exception("Unhandled service type: ${serviceType.name}")
    }

    val title = when (serviceType) {
        DeliveryMode.DELIVERY -> stringResource(StringResources.deliveryTitle)
        DeliveryMode.PICKUP -> stringResource(StringResources.pickupTitle)
        DeliveryMode.UNKNOWN -> throw Exception("Unhandled service type: ${serviceType.name}")
    }

    val subtitle = when (serviceType) {
        DeliveryMode.DELIVERY -> stringResource(StringResources.deliverySubtitle)
        DeliveryMode.PICKUP -> stringResource(StringResources.pickupSubtitle)
        DeliveryMode.UNKNOWN -> throw Exception("Unhandled service type: ${serviceType.name}")
    }

    // The test tag is taken straight from StringResources and passed to testableId, not resolved
    // through stringResource like the title and subtitle.
    val testId = when (serviceType) {
        DeliveryMode.DELIVERY -> StringResources.deliveryCardTestId
        DeliveryMode.PICKUP -> StringResources.pickupCardTestId
        DeliveryMode.UNKNOWN -> throw Exception("Unhandled service type: ${serviceType.name}")
    }

    // A selected card gets the thicker Border.M in serviceTypeSelected; an unselected one gets
    // Border.S in borderTertiary.
    val borderWidth = when (selected) {
        true -> Dimensions.Border.M
        false -> Dimensions.Border.S
    }

    val borderColor = when (selected) {
        true -> AppColors.serviceTypeSelected
        false -> AppColors.borderTertiary
    }

    // fillMaxHeight lets the card stretch to whatever height its parent sets, which the selection
    // row uses to make sibling cards equally tall.
    Card(
        shape = RoundedCornerShape(Dimensions.Spacing.SM_2),
        modifier = modifier.fillMaxHeight()
    ) {
        // The border, click target and test tag all sit on this Column, so the whole content area
        // is tappable and shows a bounded ripple. The click always reports serviceType, never a
        // value taken from the event.
        Column(
            modifier = Modifier
                .border(
                    width = borderWidth,
                    color = borderColor,
                    shape = RoundedCornerShape(Dimensions.Size.SM_2)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = { onClick(serviceType) }
                )
                .testableId(testId),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The checkmark is centred in the Box and drawn before the mode icon. When the card is
            // selected, the icon, pinned top-centre with SM_2 top padding, paints over it.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                if (selected) {
                    Image(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(
                            R.drawable.ic_checkmark_in_triangle
                        ),
                        contentDescription = null
                    )
                }

                Image(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = Dimensions.Spacing.SM_2),
                    painter = icon,
                    contentDescription = null
                )
            }

            // The title has SM_2 side padding and no bottom padding, so the subtitle's SM_1 top
            // padding alone sets the gap between them.
            Text(
                modifier = Modifier
                    .padding(
                        start = Dimensions.Spacing.SM_2,
                        end = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_1
                    )
                    .align(Alignment.CenterHorizontally),
                text = title,
                style = Headline.H5.roboto
            )
            // Only the subtitle sets TextAlign.Center, so its wrapped lines are centred; it also
            // adds the SM_2 bottom padding that closes the card.
            Text(
                modifier = Modifier
                    .padding(
                        start = Dimensions.Spacing.SM_2,
                        end = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_1,
                        bottom = Dimensions.Spacing.SM_2
                    )
                    .align(Alignment.CenterHorizontally),
                text = subtitle,
                textAlign = TextAlign.Center,
                style = Body.B1.regular
            )
        }
    }
}
