/*
 * Shows a banner loaded through Coil from an AkamaiImage model with FIT_AROUND scaling, cropped to
 * fill its bounds. While the full image loads, a second, small request for the same image is
 * shown. While that one loads, a centered spinner appears. If the full load fails, a placeholder
 * drawable is shown instead.
 */
package de.mineto.app.style.composable.view.image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.image.coil.model.AkamaiImage
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

// Size of the low-resolution preview that is shown while the full banner loads.
private const val COMPRESSED_BANNER_WIDTH: Int = 124
private const val COMPRESSED_BANNER_HEIGHT: Int = 51

@Composable
fun BannerImage(akamaiImageUrl: String, contentDescription: String?, modifier: Modifier = Modifier) {
    // The full request is disk-cached under the bare URL. The nested loading request asks for only
    // 124 by 51 pixels and uses a memory cache key with a "-compressed" suffix. This keeps its
    // small bitmap in a separate entry from the full image, so it can reappear quickly the next
    // time this banner loads.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(AkamaiImage(akamaiImageUrl, AkamaiImage.ScaleType.FIT_AROUND)).diskCachePolicy(
                CachePolicy.ENABLED
            ).diskCacheKey(akamaiImageUrl).build(),
        loading = {
            SubcomposeAsyncImage(model = ImageRequest.Builder(LocalContext.current)
                .data(AkamaiImage(akamaiImageUrl, AkamaiImage.ScaleType.FIT_AROUND))
                .size(COMPRESSED_BANNER_WIDTH, COMPRESSED_BANNER_HEIGHT)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .memoryCacheKey("$akamaiImageUrl-compressed").build(),
                contentDescription = contentDescription,
                loading = {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Shown only until the small preview itself has loaded; the Box fills the
                        // banner's bounds so the spinner sits in its middle.
                        CircularProgressIndicator()
                    }
                },
                contentScale = ContentScale.Crop,
                filterQuality = FilterQuality.High,
                modifier = Modifier.fillMaxSize()
            )
        },
        contentDescription = contentDescription,
        error = {
            Image(
                painterResource(R.drawable.ic_img_placeholder),
                contentDescription = null,
                Modifier.fillMaxSize()
            )
        },
        contentScale = ContentScale.Crop,
        filterQuality = FilterQuality.High,
        modifier = modifier.fillMaxSize()
    )
}
