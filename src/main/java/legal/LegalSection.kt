/*
 * Picks the legal text for the checkout service terms. Delivery terms go to the central store
 * text, and pickup or MLS terms go to the merchant service text, each shown inside one padded
 * column. The hyperlink callback is passed through unchanged as openWebViewWithTitle, so link taps
 * from either variant reach the caller the same way.
 */
package legal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.checkout.model.CheckoutState.ServiceTermsState
import app.checkout.model.CheckoutState.ServiceTermsState.DeliveryServiceTermsState
import app.checkout.model.CheckoutState.ServiceTermsState.PickupOrMlsServiceTermsState
import app.compose.wrapper.CentralStoreLegalText as renderCentralStoreLegalText
import app.compose.wrapper.MerchantServiceLegalText as renderMerchantServiceLegalText
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun LegalSection(
    data: ServiceTermsState,
    onHyperlinkClick: (String, action: String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(
            start = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.SM_2,
            end = Dimensions.Spacing.SM_2,
            bottom = Dimensions.Spacing.SM_1
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each branch smart-casts data to its subtype, so each renderer gets the narrowed state it
        // expects.
        when (data) {
            is DeliveryServiceTermsState -> {
                renderCentralStoreLegalText(
                    data = data,
                    openWebViewWithTitle = onHyperlinkClick
                )
            }

            is PickupOrMlsServiceTermsState -> {
                renderMerchantServiceLegalText(
                    data = data,
                    openWebViewWithTitle = onHyperlinkClick
                )
            }
        }
    }
}
