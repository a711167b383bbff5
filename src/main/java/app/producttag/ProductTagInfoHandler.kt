package app.producttag

import android.content.Context
import app.filters.ProductTag
import de.mineto.app.basket.R
import de.mineto.app.style.view.dialog.AppDialog

/**
 * Explains a product tag the user tapped in a list. Bulky goods (the beverage crates the beverage
 * surcharge applies to) open the surcharge info; the biocide tag shows its notice; other tags
 * carry no info.
 */
class ProductTagInfoHandler(
    private val context: Context,
    private val showObneRixInfo: () -> Unit,
) {

    fun show(tag: ProductTag) {
        when (tag) {
            ProductTag.BulkyGood -> showObneRixInfo()
            ProductTag.Biocide -> AppDialog.showTitleAndDescription(
                context,
                R.string.product_tag_biocide_title,
                R.string.product_tag_biocide_message,
            )
            else -> Unit
        }
    }
}
