/*
 * Draws a banner image, with its URL query removed, on a rounded surface in the given background
 * color.
 */
package offers.banner

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.image.BannerImage

@Composable
fun renderBanner(
    imageUrl: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = backgroundColor
    ) {
        BannerImage(imageUrl.stripQuery(), null)
    }
}

/**
 * Keeps the text before the first '?': "a.png?w=1" gives "a.png"; a string without '?' comes back
 * whole.
 */
private fun String.stripQuery(): String = split("?").first()
