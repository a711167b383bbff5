package productimage

import de.mineto.app.R

/**
 * The placeholder drawable a product image shows, per the place it is drawn: ProductImage hands it
 * to the request as fallback and error image.
 */
object ProductImageVariant {
    val CATEGORY_TILE: Int = R.drawable.ic_product_category_tile_placeholder
}
