/*
 * Pairs a SyreRen with a teaser list that, like its entries, may be null.
 */
package app.shop.overview3

import app.shop.model.SyreRen
import app.teaser3.Teaser

data class CombinedSyreRen(val syreRen: SyreRen, val teasers: List<Teaser?>?)
