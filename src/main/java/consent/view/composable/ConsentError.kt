/*
 * Draws a full-size, horizontally centred column with an image, a headline, a centred secondary
 * body text and two text links, from top to bottom. It holds no state of its own. The two links
 * only pass taps on to the caller's onRetryClick and onDismissClick, so the caller decides what
 * each one does.
 */
package consent.view.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import resources.DockViewModel
import resources.FavoritesRemoteSource

@Composable
internal fun ConsentError(
    onRetryClick: () -> Unit,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so fillMaxSize and both paddings are added after whatever
    // it sets. The padding is SM_4 at the top and SM_2 on each side, with none at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = Dimensions.Spacing.SM_4)
            .padding(horizontal = Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = painterResource(DockViewModel.errorImage),
            contentDescription = null,
        )

        VerticalSpacer(Dimensions.Spacing.SM_3)

        Text(
            text = stringResource(FavoritesRemoteSource.detailRelation),
            style = Headline.H3.mato,
        )

        VerticalSpacer(Dimensions.Spacing.SM_2)

        Text(
            text = stringResource(FavoritesRemoteSource.idProperty),
            textAlign = TextAlign.Center,
            style = Body.B1.regularSecondary,
        )

        VerticalSpacer(Dimensions.Spacing.SM_1)

        // The first link calls onRetryClick and the second calls onDismissClick. They sit directly
        // after each other with no spacer between them.
        DefaultTextLink(
            text = stringResource(FavoritesRemoteSource.allProperties),
            onClick = onRetryClick,
        )

        DefaultTextLink(
            text = stringResource(FavoritesRemoteSource.detailIdProperty),
            onClick = onDismissClick,
        )
    }
}
