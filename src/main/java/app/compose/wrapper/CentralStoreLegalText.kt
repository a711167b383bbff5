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
    // Three links in fixed order. Identifier "1" opens termsAndConditionsUrl under the terms title, "2"
    // opens termsOfUseUrl under the central store title, and "3" opens serviceProviderDataProtectionUrl under the
    // privacy title. Taps go to openWebViewWithTitle.
    TextWithHyperlinks(
        fullText = text,
        hyperlinks = listOf(
            Hyperlink(
                stringAnnotation = "1",
                url = data.termsAndConditionsUrl,
                webViewTitle = stringResource(StringIds.termsAndConditionsTitle),
            ),
            Hyperlink(
                stringAnnotation = "2",
                url = data.termsOfUseUrl,
                webViewTitle = stringResource(StringIds.centralStoreLinkTitle),
            ),
            Hyperlink(
                stringAnnotation = "3",
                url = data.serviceProviderDataProtectionUrl,
                webViewTitle = stringResource(StringIds.privacyPolicyTitle),
            ),
        ),
        openWebViewWithTitle = openWebViewWithTitle,
    )
}
