/*
 * Loads an image URL into an ImageView through Glide, with an optional thumbnail request, a
 * progress placeholder, a fallback drawable and a listener that swaps scale types. loadUrl chains
 * the private helpers in order: URL mapping, thumbnail, placeholder, error image, disk cache
 * choice and listener, and then starts the load. The listener forces FIT_CENTER while the fallback
 * shows and restores the caller's scale type once an image arrives, so the caller passes its
 * intended scale type separately.
 */
package de.mineto.app.style.view.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.request.RequestListener
import com.facebook.shimmer.ShimmerDrawable
import compat.ContextColors
import de.mineto.app.core.images.ImageUrlBuilder
import de.mineto.app.style.AppResources
import de.mineto.app.style.view.image.model.PlaceholderType
import de.mineto.app.style.view.shimmer.ProgressShimmer
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import glide.AkamaiOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target

/**
 * Skipping the cache turns disk caching off (NONE); otherwise Glide chooses per source
 * (AUTOMATIC). loadUrl passes the same flag to the main and thumbnail requests.
 */
private fun <T: Any> RequestBuilder<T>.applyCacheStrategy(shouldSkipCache: Boolean): RequestBuilder<T> {
    val strategy = if (shouldSkipCache) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC
    return diskCacheStrategy(strategy)
}

/**
 * A null thumbnailUrl leaves the request untouched. Otherwise a second request with the same cache
 * setting is attached as the thumbnail shown until the full image is ready.
 */
private fun RequestBuilder<Drawable>.applyThumbnailIfNeeded(
    context: Context,
    thumbnailUrl: String?,
    shouldSkipCache: Boolean
): RequestBuilder<Drawable> {
    if (thumbnailUrl == null) return this

    // Only URLs accepted by ImageUrlBuilder.isAkamaiUrl are wrapped in AkamaiOptions (WebP); any other URL
    // loads unchanged.
    val mappedUrl = if (ImageUrlBuilder.isAkamaiUrl(thumbnailUrl)) {
        AkamaiOptions(url = thumbnailUrl, asWebP = true)
    } else thumbnailUrl
    val thumbnailRequest = Glide.with(context).load(mappedUrl).applyCacheStrategy(shouldSkipCache)
    return thumbnail(thumbnailRequest) ?: return this
}

/**
 * Builds a new, already running drawable on each call: a shimmer in colorSkeletonLight for
 * SHIMMER, a large circular spinner in colorSecondary for DEFAULT, and null for NONE, which means
 * no placeholder.
 */
private fun getProgressPlaceHolder(imageView: ImageView, placeholderType: PlaceholderType): Drawable? {
    return when (placeholderType) {
        PlaceholderType.SHIMMER -> {
            ShimmerDrawable().apply {
                setShimmer(ProgressShimmer.build(ContextColors.getColor(imageView.context, AppResources.color.colorSkeletonLight)) {
                    setAutoStart(true)
                })
            }
        }
        PlaceholderType.DEFAULT ->
            CircularProgressDrawable(imageView.context).apply {
                setColorSchemeColors(ContextColors.getColor(imageView.context, AppResources.color.colorSecondary))
                setStyle(CircularProgressDrawable.LARGE)
                start()
            }
        PlaceholderType.NONE -> null
    }
}

/**
 * Unlike the thumbnail mapping, the main image also sets fitAround.
 */
private fun RequestManager.loadModifiedUrl(originalUrl: String): RequestBuilder<Drawable> = load(
    if (ImageUrlBuilder.isAkamaiUrl(originalUrl)) AkamaiOptions(url = originalUrl, fitAround = true, asWebP = true)
    else originalUrl
)

/**
 * The into call inside apply starts the load immediately. The returned builder has already been
 * used, so calling into on it again would start a second request.
 */
fun loadUrl(
    imageView: ImageView,
    applicationContext: Context,
    url: String,
    thumbnailUrl: String?,
    fallback: Drawable?,
    placeholderType: PlaceholderType,
    originalScaleType: ImageView.ScaleType,
    shouldSkipCache: Boolean,
    onFailedCallback: () -> Unit
): RequestBuilder<Drawable> = Glide.with(applicationContext)
    .loadModifiedUrl(url)
    .applyThumbnailIfNeeded(imageView.context, thumbnailUrl, shouldSkipCache)
    .placeholder(getProgressPlaceHolder(imageView, placeholderType))
    .error(fallback)
    .fallback(fallback)
    .applyCacheStrategy(shouldSkipCache)
    .listener(startResultListener(imageView, originalScaleType, onFailedCallback))
    .apply { into(imageView) }

fun startResultListener(
    imageView: ImageView,
    originalScaleType: ImageView.ScaleType,
    onFailedCallback: () -> Unit
) = object : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // FIT_CENTER is set first so the fallback is centered. Returning false lets Glide still
        // put the error drawable on the target.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        onFailedCallback()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Restores the caller's scale type, which an earlier failure may have replaced with
        // FIT_CENTER. Returning false lets Glide set the drawable.
        imageView.scaleType = originalScaleType
        return false
    }
}
