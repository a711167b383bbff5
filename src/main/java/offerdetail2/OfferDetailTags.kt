/*
 * Shows each tag string as an image loaded asynchronously from that string, stacked in one
 * start-aligned column with fixed spacing between images.
 */
package offerdetail2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun OfferDetailTags(
    tags: ImmutableList<String>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space = Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list draws an empty column.
        for (tag in tags) {
            // A null content description means the image gets no spoken label. Every image is
            // given the same fixed size.
            BasicAsyncImage(
                ImageRequest.Builder(LocalContext.current).data(tag).build(),
                null,
                Modifier.size(size = Dimensions.Size.SM_4),
            )
        }
    }
}
