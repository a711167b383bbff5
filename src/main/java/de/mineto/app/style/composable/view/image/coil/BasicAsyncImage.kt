/*
 * Wraps Coil's AsyncImage so that each failed load is logged before any caller-supplied error
 * handler runs. All other arguments pass straight through. When no loader is given, the app-wide
 * singleton loader for the current context is used.
 */
package de.mineto.app.style.composable.view.image.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import app.logging2.Logger2

/**
 * The imageLoader default reads LocalContext.current, so it is resolved during composition;
 * passing a loader explicitly skips that lookup.
 */
@Composable
fun BasicAsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader = SingletonImageLoader.get(LocalContext.current),
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    clipToBounds: Boolean = true
) {
    // The error callback handed on is never null, so failures are logged even when the caller
    // passes no onError. The message carries the request's data, such as a URL string, and the
    // caller's handler runs only after logging.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        imageLoader = imageLoader,
        onLoading = onLoading,
        onSuccess = onSuccess,
        onError = { error ->
            Logger2.logSafely(
                "Error while loading image: ${error.result.request.data}",
                error.result.throwable,
                "BasicAsyncImage"
            )
            onError?.invoke(error)
        },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        clipToBounds = clipToBounds
    )
}
