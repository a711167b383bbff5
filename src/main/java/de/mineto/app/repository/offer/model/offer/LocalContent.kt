/*
 * ObjectBox entity for one header with its titles, linked to the LocalDetail it belongs to.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
class LocalContent(
    val header: String = "",
    val titles: List<String> = emptyList()
) : Entity2() {

    /**
     * Back link to the owning LocalDetail.
     */
    @JvmField
    var detail: ToOne<LocalDetail> = ToOne<LocalDetail>(this, LocalContentEntityInfo.detailRelation)
}
