/*
 * Shows the failed-load state of the transaction history as a top-aligned, horizontally centred
 * column. The column holds an illustration, a centred headline, a centred body text and a text
 * link that calls the given retryAction. The side padding depends on the window width class.
 * Vertical gaps come from a leading spacer and from each text's own padding, not from spacers
 * between the parts.
 */
package transactions.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.resources.DrawableIds
import app.resources.ResourceIds

@Composable
internal fun ErrorState(
    retryAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A Compact window width gets SM_2 side padding, and every other width class gets SM_4.
    val horizontalSpacing =
        if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Compact) {
            Dimensions.Spacing.SM_2
        } else {
            Dimensions.Spacing.SM_4
        }
    Column(
        modifier = modifier.padding(horizontal = horizontalSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With Arrangement.Top, this spacer is the only thing that keeps the illustration off the
        // top edge.
        VerticalSpacer(Dimensions.Spacing.MD_1)
        Image(
            painter = painterResource(DrawableIds.transactionsError),
            contentDescription = null,
            modifier = Modifier.size(Dimensions.Size.LG_6)
        )
        // Vertical spacing here comes from padding. SM_3 above the headline separates it from the
        // image, and the headline's SM_1 bottom padding plus the body's SM_1 top padding gives a
        // gap of SM_1 + SM_1 between the two texts.
        Text(
            text = stringResource(ResourceIds.transactionsErrorTitle),
            modifier = Modifier.padding(
                start = Dimensions.Spacing.SM_2,
                top = Dimensions.Spacing.SM_3,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_1
            ),
            textAlign = TextAlign.Center,
            style = Headline.H3.mato
        )
        Text(
            text = stringResource(ResourceIds.transactionsErrorText),
            modifier = Modifier.padding(
                horizontal = Dimensions.Spacing.SM_2,
                vertical = Dimensions.Spacing.SM_1
            ),
            textAlign = TextAlign.Center,
            style = Body.B1.regular
        )
        // The link gets the retry label and retryAction as its action. What a retry does is
        // decided by the caller.
        DefaultTextLink(
            stringResource(ResourceIds.transactionsErrorRetry),
            retryAction
        )
    }
}
