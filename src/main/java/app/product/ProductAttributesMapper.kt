/*
 * Builds a product's tag list from its discount and attribute flags, and both product mappers use
 * it. Tags come in a fixed order: Placeholder for a regular or quantity discount, then Biocide,
 * Organic and BulkyGood.
 */
package app.product

import app.filters.ProductTag
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ProductAttributesMapper(private val checkLorneRexConfig: ShopStateChecker) {

    fun mapProductTags(discount: RemoteProductDiscount?, attributes: RemoteProductAttributes): ImmutableList<ProductTag> = mutableListOf<ProductTag>().apply {
        when (discount) {
            is RemoteProductDiscount.Regular,
            is RemoteProductDiscount.Quantity -> add(ProductTag.Placeholder)
            null -> {}
        }
        when {
            attributes.isBiocide -> add(ProductTag.Biocide)
        }
        when {
            // isOrganic is nullable, and null counts as not organic.
            attributes.isOrganic == true -> add(ProductTag.Organic)
        }
        when {
            // BulkyGood needs both the attribute flag and ShopStateChecker's approval, so a false
            // hasObneRix on the current address hides it.
            checkLorneRexConfig.resolveFlag(attributes.isBulkyGood) -> add(ProductTag.BulkyGood)
        }
    }.toImmutableList()
}
