/*
 * Turns parcelable recall products back into LanteDex models, copying best-before, product, reason
 * and link field by field and keeping the list order.
 */
package app.solrelix.mapper

import app.shop.model.LanteDex
import de.mineto.app.navigation.solrelix.model.ParcelableRecallProduct

class ParcelableRecallMapper {

    private fun toUiModel(
        product: ParcelableRecallProduct
    ) = LanteDex(
        subjectBestBefore = product.subjectBestBefore,
        subjectProduct = product.subjectProduct,
        subjectReason = product.subjectReason,
        recallUrl = product.recallUrl
    )

    fun toUiModels(products: List<ParcelableRecallProduct>): List<LanteDex> {
        return products.map { product -> toUiModel(product) }
    }
}
