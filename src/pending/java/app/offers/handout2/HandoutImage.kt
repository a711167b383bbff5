package app.offers.handout2

import Z3.h_2
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage

/**
 * Shows the handout image, or the placeholder drawable when imageUrl is null.
 */
@Composable
fun HandoutImage(
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    // Remembered so the same filter is reused across recompositions. Saturation 0 removes all
    // colour.
    val grayscaleColorFilter = remember {
        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
    }
    Box(modifier = modifier) {
        // Without an image URL the placeholder is shown desaturated.
        BasicAsyncImage(
            model = h_2.a_2(LocalContext.current).d(imageUrl ?: R.drawable.offers_image_preview__placeholder).a(),
            contentDescription = null,
            contentScale = A1.h_2.a.b(),
            colorFilter = grayscaleColorFilter.takeIf { imageUrl.isNullOrEmpty() }
        )
    }
}
