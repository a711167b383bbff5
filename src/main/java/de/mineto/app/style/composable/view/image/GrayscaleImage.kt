/*
 * Draws remote images with all color removed, so they appear in grayscale. The deprecated variant
 * wraps a SmartImageView with a platform color filter. The current variant passes a Compose color
 * filter to BasicAsyncImage together with a Coil request. Both use ic_img_placeholder as a
 * fallback by default and size themselves to Dimensions.Size.MD_3.
 */
package de.mineto.app.style.composable.view.image

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix as ComposeColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import de.mineto.app.style.view.image.SmartImageView
import coil.request.ImageRequest

@Deprecated("Use DiscoloredImage instead!", level = DeprecationLevel.WARNING)
@Composable
fun GrayedOutImage(imageUrl: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            SmartImageView(context).apply {
                colorFilter = ColorMatrix().apply {
                    // A saturation of 0 maps every color to its luminance, leaving only gray
                    // tones.
                    setSaturation(0f)
                }.let {
                    ColorMatrixColorFilter(it)
                }
                fallback =
                    AppCompatResources.getDrawable(
                        context, R.drawable.ic_img_placeholder
                    )
                // The factory sets the first URL, and the update block reassigns it on later
                // recompositions so a new imageUrl reaches the same view.
                this.imageUrl = imageUrl
            }
        },
        update = { view -> view.imageUrl = imageUrl },
        modifier = modifier.size(Dimensions.Size.MD_3),
    )
}

@Composable
fun GrayscaleImage(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    @DrawableRes placeholder: Int = R.drawable.ic_img_placeholder
) {
    // Remembered so the same filter object is reused across recompositions instead of a new matrix
    // being built each time.
    val colorFilter = remember {
        ColorFilter.colorMatrix(
            ComposeColorMatrix().apply {
                setToSaturation(0f)
            }
        )
    }
    // The same placeholder serves Coil as both the fallback image and the error image. The request
    // is rebuilt on each recomposition.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl)
        .fallback(placeholder)
        .error(placeholder)
        .build()
    BasicAsyncImage(
        request,
        contentDescription,
        modifier.size(Dimensions.Size.MD_3),
        colorFilter = colorFilter
    )
}
