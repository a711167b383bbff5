package app.compose.wrapper

import resources.StringIds
import androidx.compose.ui.res.stringResource
import app.checkout.model.CheckoutState.ServiceTermsState.DeliveryServiceTermsState
import de.mineto.app.style.composable.utils.Hyperlink
import de.mineto.app.style.composable.view.text.styled.TextWithHyperlinks
import androidx.compose.runtime.Composable

@Composable
fun CentralStoreLegalText(
    data: DeliveryServiceTermsState,
    openWebViewWithTitle: (title: String, url: String) -> Unit,
) {
    val text = stringResource(StringIds.centralStoreServiceText)
    // Three links in fixed order. Identifier "1" opens pickupAddress under the terms title, "2"
    // opens invoiceAddress under the central store title, and "3" opens addressParams under the
    // privacy title. Taps go to openWebViewWithTitle.
    TextWithHyperlinks(
        text = text,
        hyperlinks = listOf(
            Hyperlink(
                identifier = "1",
                linkDestination = data.pickupAddress,
                title = stringResource(StringIds.termsAndConditionsTitle),
            ),
            Hyperlink(
                identifier = "2",
                linkDestination = data.invoiceAddress,
                title = stringResource(StringIds.centralStoreLinkTitle),
            ),
            Hyperlink(
                identifier = "3",
                linkDestination = data.addressParams,
                title = stringResource(StringIds.privacyPolicyTitle),
            ),
        ),
        openWebViewWithTitle = openWebViewWithTitle,
    )
}
