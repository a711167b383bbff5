package de.mineto.app.style.composable.view.image

import androidx.compose.foundation.layout.fillMaxSize
import coil3.request.error
import coil3.request.fallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage

/**
 * The same size value goes to both fallback and error, and the raw URL is passed to memoryCacheKey as well as being
 * wrapped in AkamaiImage as the request data.
 */
@Composable
fun ProductImage(
    akamaiImageUrl: String,
    size: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    BasicAsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(AkamaiImage(url = akamaiImageUrl))
            .fallback(size)
            .error(size)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCacheKey(akamaiImageUrl)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier
            .fillMaxSize()
    )
}
