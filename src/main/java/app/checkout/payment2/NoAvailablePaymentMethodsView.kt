/*
 * Renders the full-screen state shown when no payment method can be offered: an illustration, a
 * bold title, an explanation chosen by delivery mode and a button section.
 * NoAvailablePaymentMethodsView lays these out top to bottom. It passes the mode and the view
 * model's Actions on to the private ButtonSection. ButtonSection only decides which Actions
 * lambdas to wire to which buttons, so every click here is handled through the caller's Actions.
 */
package app.checkout.payment2

import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import resources.StringIds
import app.market.DeliveryMode
import app.payment.options.PaymentSelectionViewModel
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated

@Composable
private fun ButtonSection(serviceType: DeliveryMode, actions: PaymentSelectionViewModel.Actions) {
  // PICKUP offers switching to delivery. Every other mode, UNKNOWN included, offers switching to
  // pickup.
  val primaryLabelStringId = when (serviceType) {
    DeliveryMode.PICKUP -> StringIds.switchToDeliveryService
    else -> StringIds.switchToPickupService
  }
  // This has to mirror the label choice above so that the button text and its callback agree. Both
  // when blocks test only for PICKUP.
  val primaryAction = when (serviceType) {
    DeliveryMode.PICKUP -> actions.onSwitchToDeliveryServiceClick
    else -> actions.onSwitchToPickupServiceClick
  }
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    PrimaryButton(
      text = stringResource(primaryLabelStringId),
      onClick = primaryAction,
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = Dimensions.Spacing.SM_2)
    )

    // Unlike the primary button, this branch groups UNKNOWN with PICKUP. An UNKNOWN mode therefore
    // shows the switch-to-pickup button plus the change-pickup-market button. DELIVERY shows the
    // switch-to-pickup button plus the pickup information link.
    when (serviceType) {
      DeliveryMode.DELIVERY -> TertiaryButtonDeprecated(
        buttonText = stringResource(StringIds.moreInformationAboutPickupService),
        modifier = Modifier.padding(
          horizontal = Dimensions.Spacing.SM_2,
          vertical = Dimensions.Spacing.SM_1
        ),
        onClick = actions.onMoreInformationAboutPickupServiceClick
      )
      DeliveryMode.PICKUP, DeliveryMode.UNKNOWN -> {
        SecondaryButton(
          text = stringResource(StringIds.changePickupMarket),
          onClick = actions.onChangePickupMarketClick,
          modifier = Modifier
            .fillMaxWidth()
            .padding(
              horizontal = Dimensions.Spacing.SM_2,
              vertical = Dimensions.Spacing.SM_2
            )
        )
      }
    }
  }
}

/**
 * imageRes defaults to the payment error illustration. Any other drawable id can be passed to show
 * this layout with a different image.
 */
@Composable
fun NoAvailablePaymentMethodsView(
  serviceType: DeliveryMode,
  actions: PaymentSelectionViewModel.Actions,
  imageRes : Int = R.drawable.img_error_payment,
) {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.White),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_3))
    // The image is a classic ImageView embedded through AndroidView. Its factory builds the view
    // when it first enters the composition.
    AndroidView(factory = { context -> createImageView(imageRes, context) })
    Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_3))

    Text(
      text = stringResource(StringIds.noAvailablePaymentMethodsTitle),
      style = Headline.H3.mato.copy(fontWeight = FontWeight.Bold),
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2)
    )

    Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_3))

    Text(
      text = stringResource(
        when (serviceType) {
          // Only DELIVERY gets the delivery wording. PICKUP and UNKNOWN both fall through to the
          // pickup text.
          DeliveryMode.DELIVERY -> StringIds.noAvailablePaymentMethodsDeliveryText
          else -> StringIds.noAvailablePaymentMethodsPickupText
        }
      ),
      style = Body.B1.regular,
      textAlign = TextAlign.Center,
      modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2)
    )

    Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_3))

    // The buttons come last, below the same SM_3 gap that separates the earlier blocks.
    ButtonSection(serviceType, actions)
  }
}

/**
 * Creates a fresh ImageView for the given context and sets the drawable on it directly. imageRes
 * has to name a drawable resource.
 */
private fun createImageView(imageRes: Int, context: Context): ImageView {
  val imageView = ImageView(context)
  imageView.setImageResource(imageRes)
  return imageView
}
