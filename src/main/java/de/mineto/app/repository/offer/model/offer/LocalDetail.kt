/*
 * ObjectBox entity for an offer's detail data; nutriScore is stored through NutriScoreConverter as
 * its constant name.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import de.mineto.app.data.shop.product.NutriScore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany

@Entity
class LocalDetail(
    val sensational: Boolean? = null,
    val pitchIn: String? = null,
    val tags: List<String> = emptyList(),
    val biocide: Boolean? = null,
    val nutriScore: NutriScore? = null
) : Entity2() {

    /**
     * Content blocks of this detail, each with a header and titles.
     */
    @JvmField

    var contents: ToMany<LocalContent> = ToMany<LocalContent>(this, LocalDetailEntityInfo.contents)
}
