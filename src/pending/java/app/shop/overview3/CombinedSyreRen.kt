package app.shop.overview3

import app.shop.model.SyreRen

/**
 * Both the teaser list and its entries may be null, so callers must handle each case.
 */
data class CombinedSyreRen(val syreRen: SyreRen, val teasers: List<PromotionTeaser?>?)
