package bonus.landing.components

import U1.j_2
import U1.k_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.StringResources
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Href
import de.mineto.app.style.composable.utils.Hyperlink
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.text.styled.TextWithHyperlinks
import rD.a_2

@Composable
internal fun BonusLegalTexts(
    termsAndConditionsUrl: String,
    privacyPolicyUrl: String,
    openWebViewWithTitle: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Link clicks are passed straight on to openWebViewWithTitle. The body uses the secondary
    // colour and the links the primary colour, so the links stand out.
    TextWithHyperlinks(
        text = stringResource(id = StringResources.legalText),
        hyperlinks = a_2.b(
            Hyperlink(key = "1", value = termsAndConditionsUrl, description = stringResource(id = StringResources.termsAndConditionsLinkText)),
            Hyperlink(key = "2", value = privacyPolicyUrl, description = stringResource(id = StringResources.privacyPolicyLinkText))
        ),
        onHyperlinkClick = openWebViewWithTitle,
        modifier = modifier,
        textStyle = Body.B3_2.regular.copy(color = AppColors.secondary, textAlign = j_2.b.a()),
        linkStyle = Href.Href3.regular.copy(color = AppColors.primary, textDecoration = k_2.b.d())
    )
}
