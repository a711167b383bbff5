/*
 * Shows an offer's picture in a full-width, centred box and reports where it sits so a fly
 * animation can start from it. The full-size image is loaded through Coil, and a 32 by 32 version
 * of the same source stands in while it loads. Before that, a placeholder drawable is shown, and
 * an error drawable appears if the full load fails. Both requests wrap the URL, or an empty string
 * when it is null, in AkamaiImage with FIT_AROUND. bottomAlignRect lifts the reported bounds by
 * one height: a rect with top 500 and height 200 becomes top 300, bottom 500, so its bottom edge
 * lies on the image's top edge.
 */
package offer.image

import de.mineto.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.SubcomposeAsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import de.mineto.app.style.composable.animation.fly.StartAnimationData
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage

@Composable
fun OfferImage(
    imageUrl: String?,
    onGloballyPositioned: (StartAnimationData) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Asks Coil to decode this source at 32 by 32 pixels. It sets no placeholder of its own, so
    // the nested loading slot below covers its loading phase.
    val lowQualityImageRequest = ImageRequest.Builder(context)
        .data(AkamaiImage(imageUrl.orEmpty(), AkamaiImage.ScaleType.FIT_AROUND))
        .size(32, 32)
        .build()
    // In the shown code only this painter's request is read, in the loading slot below.
    val lowQualityPainter = rememberAsyncImagePainter(
        model = lowQualityImageRequest,
        filterQuality = FilterQuality.High,
    )

    // The memory cache entry is keyed by the raw URL string rather than by the AkamaiImage
    // wrapper. The request's placeholder and error drawables are both the placeholder resource,
    // while the slots below set what the composable draws in those states.
    val highQualityImageRequest = ImageRequest.Builder(context)
        .data(
            AkamaiImage(
                imageUrl.orEmpty(),
                AkamaiImage.ScaleType.FIT_AROUND
            )
        )
        .placeholder(R.drawable.offer_image_placeholder)
        .error(R.drawable.offer_image_placeholder)
        .memoryCacheKey(imageUrl)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()

    // The same painter is handed to the caller in StartAnimationData, and its request feeds the
    // image below, so both work from one ImageRequest.
    val painter = rememberAsyncImagePainter(
        model = highQualityImageRequest,
        filterQuality = FilterQuality.High,
    )
    // onGloballyPositioned runs after layout whenever the box's position in the window may have
    // changed, so the caller can get many updates for one image.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // boundsInRoot gives the box's rect in root coordinates before bottomAlignRect
                // shifts it upward.
                onGloballyPositioned(
                    StartAnimationData(
                        painter,
                        bottomAlignRect(it.boundsInRoot())
                    )
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // States nest: while the full image loads, the small one is tried. While that loads, the
        // placeholder drawable is shown. If the full image fails, the error drawable is shown.
        SubcomposeAsyncImage(
            model = painter.request,
            contentDescription = null,
            // While the full image loads, the small version is shown instead.
            loading = {
                SubcomposeAsyncImage(
                    model = lowQualityPainter.request,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    loading = {
                        Image(
                            painter = painterResource(R.drawable.offer_image_placeholder),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    },
                    filterQuality = FilterQuality.High,
                )
            },
            error = {
                Image(
                    painter = painterResource(R.drawable.offer_image_error),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        )
    }
}

// Moves the rect up by its own height and keeps its size.
fun bottomAlignRect(imageRect: Rect): Rect = Rect(
    offset = Offset(
        x = imageRect.topLeft.x,
        y = imageRect.topLeft.y - imageRect.height
    ),
    size = imageRect.size
)
