/*
 * Shows the empty transaction history as a top-aligned, horizontally centred column. The column
 * holds an illustration, a headline, a centred body text and a full-width primary button that
 * calls the given emptyInfoAction. The horizontal padding depends on the current window width
 * class, and fixed vertical spacers separate the parts.
 */
package transactions.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.resources.DrawableIds
import app.resources.ResourceIds

@Composable
internal fun EmptyState(
    emptyInfoAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A Compact window width gets SM_2 side padding, and every other width class gets SM_3.
    val horizontalSpacing =
        if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Compact) {
            Dimensions.Spacing.SM_2
        } else {
            Dimensions.Spacing.SM_3
        }
    Column(
        modifier = modifier.padding(horizontal = horizontalSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility. Because size
        // comes before padding, the SM_3 top padding sits inside the LG_9 box and shrinks the
        // drawn image instead of adding height.
        Image(
            painter = painterResource(DrawableIds.transactionsEmpty),
            contentDescription = null,
            modifier = Modifier
                .size(Dimensions.Size.LG_9)
                .padding(top = Dimensions.Spacing.SM_3)
        )
        VerticalSpacer(Dimensions.Spacing.SM_3)
        Text(
            text = stringResource(ResourceIds.transactionsEmptyTitle),
            style = Headline.H3.mato
        )
        VerticalSpacer(Dimensions.Spacing.SM_2)
        // Only the body text sets TextAlign.Center. The headline is placed in the middle by the
        // column, but if it wraps, its lines keep the default alignment.
        Text(
            text = stringResource(ResourceIds.transactionsEmptyText),
            textAlign = TextAlign.Center,
            style = Body.B1.regular
        )
        VerticalSpacer(Dimensions.Spacing.SM_3)
        // fillMaxWidth here spans the column's width minus the horizontal padding chosen above.
        PrimaryButton(
            stringResource(ResourceIds.transactionsEmptyButton),
            emptyInfoAction,
            Modifier.fillMaxWidth()
        )
    }
}
