/*
 * Renders the bonus legal notice as centered secondary-colored body text in which two spans become
 * underlined primary-colored links, one for terms and conditions and one for the privacy policy.
 * Nothing is opened here: a tapped link's URL and title go to the caller's openWebViewWithTitle
 * callback.
 */
package bonus.landing.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import resources.StringResources
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Href
import de.mineto.app.style.composable.utils.Hyperlink
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.text.styled.TextWithHyperlinks

@Composable
internal fun BonusLegalTexts(
    termsAndConditionsUrl: String,
    privacyPolicyUrl: String,
    openWebViewWithTitle: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each Hyperlink pairs an annotation key, "1" or "2", with a URL and a web view title read
    // from string resources. The full text comes from the legalText resource, so that text and
    // this list have to agree on the keys.
    TextWithHyperlinks(
        fullText = stringResource(id = StringResources.legalText),
        hyperlinks = listOf(
            Hyperlink(stringAnnotation = "1", url = termsAndConditionsUrl, webViewTitle = stringResource(id = StringResources.termsAndConditionsLinkText)),
            Hyperlink(stringAnnotation = "2", url = privacyPolicyUrl, webViewTitle = stringResource(id = StringResources.privacyPolicyLinkText))
        ),
        openWebViewWithTitle = openWebViewWithTitle,
        modifier = modifier,
        style = Body.B3.regular.copy(color = AppColors.secondary, textAlign = TextAlign.Center),
        linkStyle = Href.Href3.regular.copy(color = AppColors.primary, textDecoration = TextDecoration.Underline)
    )
}
