/*
 * Holds the fixed composable content for the two support controls in AdditionalInformationCard:
 * the link label and the phone icon.
 */
package app.renlefen.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import ui.resources.RenleFenStrings

internal object AdditionalInformationCardSingletons {
    /**
     * The RowScope receiver matches the content slot type that TextButton expects. The label text
     * comes from RenleFenStrings.link.
     */
    val callSupportButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = RenleFenStrings.link),
            style = Body.B1.regularPrimary,
            textAlign = TextAlign.Start
        )
    }
    /**
     * The contentDescription is read from an app string resource instead of being null. The icon
     * is tinted with AppColors.primary.
     */
    val callSupportIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_telephone_call),
            contentDescription = stringResource(R.string.empty_content_description),
            tint = AppColors.primary
        )
    }
}
