/*
 * Builds the checkout legal texts, whose numbered link annotations open a web view with a
 * localized title. MerchantServiceLegalText reads a PickupOrMlsServiceTermsState, picks a prefix
 * for the text and passes it to PickupLegalText (two links) or MerchantLegalText (four links).
 * Both of those hand the text, URLs and titles to TextWithHyperlinks, which sends each tap to
 * openWebViewWithTitle.
 */
package app.compose.wrapper

import resources.StringIds
import androidx.compose.ui.res.stringResource
import app.checkout.model.CheckoutState.ServiceTermsState.PickupOrMlsServiceTermsState
import de.mineto.app.style.composable.utils.Hyperlink
import de.mineto.app.style.composable.view.text.styled.TextWithHyperlinks
import androidx.compose.runtime.Composable

/**
 * Ids "1" and "2" carry the service's own terms and privacy URLs. Ids "3" and "4" carry the
 * merchant's, each with its own title resource.
 */
@Composable
fun MerchantLegalText(
    text: String,
    termsAndConditionsUrl: String,
    privacyPolicyUrl: String,
    merchantTermsAndConditionsUrl: String,
    merchantPrivacyPolicyUrl: String,
    openWebViewWithTitle: (title: String, url: String) -> Unit,
) {
    TextWithHyperlinks(
        fullText = text,
        hyperlinks = listOf(
            Hyperlink(
                stringAnnotation = "1",
                url = termsAndConditionsUrl,
                webViewTitle = stringResource(StringIds.termsAndConditionsTitle),
            ),
            Hyperlink(
                stringAnnotation = "2",
                url = privacyPolicyUrl,
                webViewTitle = stringResource(StringIds.privacyPolicyTitle),
            ),
            Hyperlink(
                stringAnnotation = "3",
                url = merchantTermsAndConditionsUrl,
                webViewTitle = stringResource(StringIds.merchantTermsAndConditionsTitle),
            ),
            Hyperlink(
                stringAnnotation = "4",
                url = merchantPrivacyPolicyUrl,
                webViewTitle = stringResource(StringIds.merchantPrivacyPolicyTitle),
            ),
        ),
        openWebViewWithTitle = openWebViewWithTitle,
    )
}

/**
 * Uses the same ids and titles as the first two links of MerchantLegalText.
 */
@Composable
fun PickupLegalText(
    text: String,
    termsAndConditionsUrl: String,
    privacyPolicyUrl: String,
    openWebViewWithTitle: (title: String, url: String) -> Unit,
) {
    TextWithHyperlinks(
        fullText = text,
        hyperlinks = listOf(
            Hyperlink(
                stringAnnotation = "1",
                url = termsAndConditionsUrl,
                webViewTitle = stringResource(StringIds.termsAndConditionsTitle),
            ),
            Hyperlink(
                stringAnnotation = "2",
                url = privacyPolicyUrl,
                webViewTitle = stringResource(StringIds.privacyPolicyTitle),
            ),
        ),
        openWebViewWithTitle = openWebViewWithTitle,
    )
}

/**
 * Shows one legal sentence for pickup or MLS checkout. The merchant's links appear only when the
 * state gives merchant URLs that differ from the service's own.
 */
@Composable
fun MerchantServiceLegalText(
    data: PickupOrMlsServiceTermsState,
    openWebViewWithTitle: (title: String, url: String) -> Unit,
) {
    with(data) {
        // The state's service provider URLs become the delivery pair, and its payment URLs become
        // the pickup (merchant) pair.
        val deliveryTermsAndConditionsUrl = termsAndConditionsUrl
        val deliveryPrivacyPolicyUrl = serviceProviderDataProtectionUrl
        val pickupTermsAndConditionsUrl = paymentTermsUrl
        val pickupPrivacyPolicyUrl = paymentDataProtectionUrl
        val hasDefaultPickupAddress = showTermsLinksClickable
        val isFitFor2AddressAndCarCleaning = mls
        // The first true branch wins, so showTermsLinksClickable gives an empty prefix even when
        // mls is set. Non-empty prefixes end in a space so they join the service text.
        val legalTextPrefix = when {
            hasDefaultPickupAddress -> ""
            isFitFor2AddressAndCarCleaning -> "${stringResource(StringIds.alternativeLegalTextPrefix)} "
            else -> "${stringResource(StringIds.defaultLegalTextPrefix)} "
        }
        // Merchant links are only shown when they are present and differ from the service's own links
        val useSeparateTnCs = deliveryTermsAndConditionsUrl == pickupTermsAndConditionsUrl &&
            deliveryPrivacyPolicyUrl == pickupPrivacyPolicyUrl ||
            pickupTermsAndConditionsUrl.isNullOrBlank() || pickupPrivacyPolicyUrl.isNullOrBlank()
        // The && binds before ||. So the two-link text is used when both pairs match, or when
        // either pickup URL is null or blank. For example, a blank paymentTermsUrl with a set
        // paymentDataProtectionUrl drops the merchant privacy link too.
        if (useSeparateTnCs) {
            PickupLegalText(
                text = "$legalTextPrefix${stringResource(StringIds.pickupServiceText)}",
                termsAndConditionsUrl = deliveryTermsAndConditionsUrl,
                privacyPolicyUrl = deliveryPrivacyPolicyUrl,
                openWebViewWithTitle = openWebViewWithTitle,
            )
        } else {
            // Reached only when both pickup URLs are non-blank and at least one differs from its
            // delivery URL.
            MerchantLegalText(
                text = "$legalTextPrefix${stringResource(StringIds.merchantServiceText)}",
                termsAndConditionsUrl = deliveryTermsAndConditionsUrl,
                privacyPolicyUrl = deliveryPrivacyPolicyUrl,
                merchantTermsAndConditionsUrl = pickupTermsAndConditionsUrl,
                merchantPrivacyPolicyUrl = pickupPrivacyPolicyUrl,
                openWebViewWithTitle = openWebViewWithTitle,
            )
        }
    }
}
