package de.mineto.app.style.composable.view.image

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.size.Size
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage

/**
 * Defaults to Crop, so the image fills the given bounds and any overflow is cut off.
 */
@Composable
fun TeaserImage(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    // Loads the image in its original size
    val originalSize: ImageRequest.Builder.() -> Unit = { size(Size.ORIGINAL) }
    val context = LocalContext.current

    // The URL is both the request data and the disk cache key. The background color shows wherever
    // no image is drawn, such as while loading or after an error.
    BasicAsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCacheKey(imageUrl)
            .apply(originalSize)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier
            .background(AppColors.bonusBackground),
        contentScale = contentScale
    )
}
