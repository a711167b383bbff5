/*
 * Deprecated composable that embeds a SmartImageView through AndroidView to show an image loaded
 * from a URL. Placeholder type, fallback drawable and scale type are set only once, when the
 * factory first creates the view. Only the URL is written again on each update pass.
 */
package de.mineto.app.style.composable.view.image.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.compat.ResourcesCompatHelper
import de.mineto.app.style.view.image.SmartImageView
import de.mineto.app.style.view.image.model.PlaceholderType

@Composable
@Deprecated(
    "Use BasicAsyncImage with Coil or Wrappers of it instead!",
    ReplaceWith(
        expression = "BasicAsyncImage(modifier = modifier, model = ImageRequest.Builder(LocalContext.current).data(imageUrl).fallback(fallback).build(), contentDescription = null, contentScale = ContentScale.Fit,)",
        imports = [ "androidx.compose.ui.layout.ContentScale", "coil.request.ImageRequest", "de.mineto.app.style.composable.view.image.coil.BasicAsyncImage" ]
    ),
    level = DeprecationLevel.WARNING,
)
public fun SmartImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    placeholderType: PlaceholderType = PlaceholderType.DEFAULT,
    @DrawableRes
    fallback: Int? = null,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
) {
    // Because update reassigns only imageUrl, later changes to placeholderType, fallback or
    // scaleType don't reach a view that already exists.
    AndroidView(
        factory = { context ->
            SmartImageView(context).apply {
                this.placeholderType = placeholderType
                this.imageUrl = imageUrl
                // A null drawable id leaves fallback null. Otherwise the drawable is resolved with
                // the factory's context.
                this.fallback = fallback?.let { drawableId -> ResourcesCompatHelper.getDrawable(context, drawableId) }
                this.scaleType = scaleType
            }
        },
        modifier = modifier,
        update = { target ->
            target.imageUrl = imageUrl
        },
    )
}
