package handoutresources

import de.mineto.app.R

/**
 * The handout page viewer's images, as drawable resource ids.
 */
object Drawables {
    val placeholder = R.drawable.offer_image_placeholder
}
