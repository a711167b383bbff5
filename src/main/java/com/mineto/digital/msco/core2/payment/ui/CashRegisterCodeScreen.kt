/*
 * Shows a payment code for the customer to present at a cash register: an Aztec barcode built from
 * the state's code content, then a hint section chosen by the state's hint kind.
 * CashRegisterCodeScreen measures the outer box and the barcode box, and writes those sizes into
 * remembered state. The barcode box size is passed to bitmap generation, and the outer width sets
 * the height of the animation. The private helpers render the centered explanation, an info card
 * and a looping Lottie animation. A preview renders the screen inside MscoTheme.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterCodeState
import com.mineto.digital.msco.core2.payment.ui.model.CashRegisterHint
import com.mineto.digital.msco.core2.ui.components.MaxScreenBrightnessDisposableEffect
import com.mineto.digital.msco.core2.ui.components.produceBarcodeBitmapState
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import com.mineto.digital.msco.util.util.BarcodeType

@Composable
fun CashRegisterCodeScreen(
    uiState: CashRegisterCodeState,
    onCancelButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    var containerSize: IntSize by remember { mutableStateOf(IntSize.Zero) }
    // Stays Dp.Unspecified until the outer box reports its size. For example, a 1080 px wide
    // screen at density 2.625 gives 1080 / 4 = 270 px, which is about 102.9 dp.
    var animationHeight: Dp by remember { mutableStateOf(Dp.Unspecified) }
    val barcodeBitmapState = uiState.codeContent.produceBarcodeBitmapState(
        size = containerSize,
        type = BarcodeType.AZTEC
    )
    MaxScreenBrightnessDisposableEffect()
    Box(
        modifier = modifier
            .fillMaxSize()
            // the animation is a quarter of the screen width high
            .onSizeChanged { animationHeight = density.run { it.width.div(4).toDp() } }
    ) {
        // The close icon is drawn only when the state asks for it, and tapping it calls
        // onCancelButtonClicked.
        if (uiState.showCloseButton) {
            Icon(
                painter = painterResource(R.drawable.sc_ic_close_details),
                contentDescription = null,
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onCancelButtonClicked)
            )
        }
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The box takes 0.382 of the column's height. Because padding comes before
            // onSizeChanged, the reported size excludes the 36 dp top padding. For example, a 1800
            // px tall column gives about 687 px, minus the padding in pixels.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.382f)
                    .padding(top = 36.dp)
                    .onSizeChanged { containerSize = it }
            ) {
                when {
                    // Previews and inspection tools draw a bundled static Aztec image instead of
                    // generating a bitmap.
                    LocalInspectionMode.current -> Image(
                        painter = painterResource(R.drawable.sc_aztec_code),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )

                    else -> barcodeBitmapState.value?.let { barcodeBitmap ->
                        Image(
                            bitmap = barcodeBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }

            }
            Spacer(modifier = Modifier.height(32.dp))
            // The when covers all three hint kinds, so a new CashRegisterHint value has to be
            // handled here. Only SELF_CHECKOUT shows the animation, and CASHIER_OPERATED leaves
            // out the default explanation.
            when (uiState.cashRegisterHint) {
                CashRegisterHint.SELF_CHECKOUT -> {
                    DefaultExplanation()
                    Spacer(modifier = Modifier.height(32.dp))
                    HandoverToScoAnimation(Modifier.height(animationHeight))
                }

                CashRegisterHint.SELF_CHECKOUT_WITH_SCAN_PRODUCTS_REMINDER -> {
                    DefaultExplanation()
                    CashRegisterHint(
                        headlineResId = R.string.sc_payment_pay_at_cash_register_product_reminder_headline,
                        sublineResId = R.string.sc_payment_pay_at_cash_register_product_reminder_subline
                    )
                }

                CashRegisterHint.CASHIER_OPERATED -> {
                    CashRegisterHint(
                        headlineResId = R.string.sc_payment_type_pay_at_operated_cash_desk,
                        sublineResId = R.string.sc_payment_pay_at_operated_cash_desk_explanation
                    )
                }
            }
        }
    }
}

/**
 * Draws an info icon beside a headline and a subline, both taken from string resources, on a
 * rounded surface-colored card. The top padding comes before the background, so the 16 dp gap sits
 * outside the card.
 */
@Composable
private fun CashRegisterHint(
    @StringRes headlineResId: Int,
    @StringRes sublineResId: Int
) {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, shape = RoundedCornerShape(8.dp))
    ) {
        Image(
            painter = painterResource(R.drawable.sc_ic_info),
            contentDescription = "",
            modifier = Modifier.padding(16.dp)
        )
        Column(
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The headline uses titleSmall and an 8 dp gap, which separates it from the bodyLarge
            // subline.
            Text(
                text = stringResource(headlineResId),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = stringResource(sublineResId),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Renders the centered pay-at-cash-register title and explanation, shared by both self-checkout
 * hint kinds.
 */
@Composable
private fun DefaultExplanation() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.sc_payment_type_pay_at_cash_register),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = stringResource(R.string.sc_payment_pay_at_cash_register_explanation),
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Loads the Lottie composition from a raw resource. The composition is null until loading
 * finishes, so nothing is drawn before then.
 */
@Composable
private fun HandoverToScoAnimation(
    modifier: Modifier = Modifier
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.sc_pay_at_cash_register_loading)
    )
    // An iteration count of Int.MAX_VALUE makes the animation repeat for as long as it stays
    // composed.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = Int.MAX_VALUE
    )
    // Progress is passed as a lambda, so its value is read when the animation draws rather than
    // when this function composes.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}

/**
 * Renders the screen under two device preview configurations inside MscoTheme, with an empty
 * cancel callback.
 */
@Pixel6Preview
@Ps20Preview
@Composable
private fun CashRegisterCodeScreenPreview(
    state: CashRegisterCodeState
) {
    MscoTheme {
        CashRegisterCodeScreen(
            uiState = state,
            onCancelButtonClicked = {}
        )
    }
}
