/*
 * Renders the cart screen shown when there are no items: a top bar, a voucher header row between
 * two dividers, and a centred illustration with a message. The composition local
 * LocalCustomerMdeUiEnabled switches two parts together. When it is false, the bar shows a scanner
 * icon and the body ends with a scan button, and both call onOpenScannerClicked. When it is true,
 * both are dropped and a hint text with a bobbing arrow from AnimatedDownArrow takes their place.
 * Clicks are not handled here but passed out through the three callbacks, and two private previews
 * render the screen, one with the local set to true.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

/**
 * Draws a decorative image that moves up and back down without end; highlighted picks both a
 * larger size and a larger travel.
 */
@Composable
fun AnimatedDownArrow(highlighted: Boolean) {
    // The transition is remembered across recompositions, so the animation keeps running instead
    // of restarting each time this composable recomposes.
    val infiniteTransition = rememberInfiniteTransition(label = "Arrow hover infinite transition")

    // Arrow size depends on highlighting
    val iconSize = if (highlighted) 64.dp else 40.dp

    // Animate the arrow offset
    val targetOffset = if (highlighted) -15f else -10f
    // The value runs linearly from 0 to targetOffset in 700 ms, then Reverse plays it back, so one
    // full up-and-down cycle takes 1400 ms; with highlighted false it is -5 at 350 ms and reaches
    // -10 at 700 ms.
    val arrowOffset by
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = targetOffset,
            animationSpec =
                infiniteRepeatable(
                    animation =
                        tween(
                            durationMillis = 700,
                            easing = LinearEasing,
                        ),
                    repeatMode = RepeatMode.Reverse,
                ),
            label = "Arrow hover offset",
        )

    // A negative y offset moves the image up, so it rises by up to 10 or 15 dp from its laid-out
    // position and returns; offset does not change the space the image takes in the layout.
    Image(
        painter = painterResource(R.drawable.ic_animated_down_arrow),
        contentDescription = null,
        modifier =
            Modifier
                .size(iconSize)
                .offset(y = arrowOffset.dp),
    )
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar and TopAppBarDefaults are marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmptyCartScreen(
    voucherIndex: Int,
    onOpenScannerClicked: () -> Unit,
    onOpenTutorialClicked: () -> Unit,
    onOpenVoucherListClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its constraints apply before full width and the
    // neutral background color.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    color =
                        colorResource(R.color.sc_neutral_background),
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The help action is always present, while the scanner navigation icon depends on the
        // composition local below.
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = stringResource(R.string.sc_cart_title_empty),
                    style =
                        MaterialTheme.typography.titleMedium.copy(
                            fontWeight =
                                FontWeight.Bold,
                        ),
                )
            },
            navigationIcon = {
                if (!LocalCustomerMdeUiEnabled.current) {
                    // This is the same callback as the primary button further down, so both entry
                    // points open the scanner.
                    IconButton(onClick = onOpenScannerClicked) {
                        Icon(
                            painter = painterResource(R.drawable.msco_cart_add_products_button),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            },
            actions = {
                IconButton(onClick = onOpenTutorialClicked) {
                    Icon(
                        painter = painterResource(R.drawable.ic_help),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                }
            },
            colors =
                TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor =
                        MaterialTheme.colorScheme.surface,
                    titleContentColor =
                        MaterialTheme.colorScheme.primary,
                ),
        )

        HorizontalDivider()

        // voucherIndex is passed unchanged as voucherCount, and tapping the header calls
        // onOpenVoucherListClicked.
        VoucherHeaderListItem(
            voucherCount = voucherIndex,
            onHeaderClicked = onOpenVoucherListClicked,
        )
        HorizontalDivider()

        // Stacks the illustration, the message and then one of the two branches chosen by the
        // composition local.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding is applied before size, so the 48 dp sits outside the 180 dp box and pushes
            // the illustration down from the divider.
            Image(
                painter = painterResource(R.drawable.ic_msco_scan_item),
                contentDescription = null,
                modifier = Modifier.padding(top = 48.dp).size(180.dp),
                alignment = Alignment.TopCenter,
            )
            // The two padding calls add up: 20 dp on each side and 16 dp above and below the
            // message.
            Text(
                text = stringResource(R.string.sc_cart_empty_message),
                modifier =
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(vertical = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )

            // This reads the same local as the navigation icon, so the icon and the button appear
            // or disappear together.
            if (!LocalCustomerMdeUiEnabled.current) {
                PrimaryButton(
                    onClick = onOpenScannerClicked,
                    content = {
                        Text(
                            text = stringResource(R.string.sc_cart_scan),
                        )
                    },
                )
            } else {
                // Places the hint above the arrow, with 8 dp of bottom padding under the hint
                // separating the two.
                Column(
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.msco_cart_empty_customer_mde_hint),
                        modifier =
                            Modifier
                                .padding(horizontal = 20.dp)
                                .padding(bottom = 8.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )


                    // This is always the plain variant here: 40 dp in size with 10 dp of travel.
                    AnimatedDownArrow(highlighted = false)
                }
            }
        }
    }
}

/**
 * Wraps the screen in MscoTheme so MaterialTheme typography and colors come from it; the callbacks
 * do nothing and voucherIndex 3 gives the header a non-zero count.
 */
@Composable
private fun EmptyCartScreenPreview() {
    MscoTheme {
        EmptyCartScreen(
            voucherIndex = 3,
            onOpenScannerClicked = {},
            onOpenTutorialClicked = {},
            onOpenVoucherListClicked = {},
            modifier = Modifier,
        )
    }
}

/**
 * Provides true for LocalCustomerMdeUiEnabled around the other preview, so it shows the hint and
 * arrow and hides the scanner icon and button.
 */
@Ps20Preview
@Composable
private fun EmptyCartScreenPs20Preview() {
    CompositionLocalProvider(
        LocalCustomerMdeUiEnabled provides true,
    ) {
        EmptyCartScreenPreview()
    }
}
