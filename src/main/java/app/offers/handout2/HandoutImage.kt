/*
 * Renders a handout picture through a Coil image request and BasicAsyncImage, falling back to a
 * bundled placeholder drawable when the URL is null.
 */
package app.offers.handout2

import coil.request.ImageRequest
import de.mineto.app.R
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage

@Composable
fun HandoutImage(
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    // The zero-saturation matrix turns every colour grey; remember builds it once and reuses it
    // across recompositions.
    val grayscaleColorFilter = remember {
        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
    }
    // The Box takes the caller's modifier for size and placement, and ContentScale.Fit keeps the
    // whole image visible inside it without cropping.
    Box(modifier = modifier) {
        // Without an image URL the placeholder is shown desaturated.
        BasicAsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(imageUrl ?: R.drawable.offers_image_preview__placeholder).build(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            colorFilter = grayscaleColorFilter.takeIf { imageUrl.isNullOrEmpty() }
        )
    }
}
