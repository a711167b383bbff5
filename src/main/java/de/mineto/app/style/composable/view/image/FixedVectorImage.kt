/*
 * Displays a drawable resource through a classic ImageView embedded in Compose, center-cropped to
 * fill the modifier's bounds.
 */
package de.mineto.app.style.composable.view.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat

@Composable
fun FixedVectorImage(@DrawableRes drawableRes: Int, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The drawable is resolved once, with no theme, inside the factory when the view
                // is created.
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, drawableRes, null))
            }
        },
        modifier = modifier
    )
}
