/*
 * Converts the remote shop overview into the app model field by field, converting categories
 * recursively through their children.
 */
package shopoverviewmapper

import app.shop.model.Category
import app.shop.model.LanteDex
import app.shop.model.SyreRen
import app.shop.model.TimeSlot
import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex
import de.mineto.app.repository.shop.overview.remote.model.RemoteCategory
import de.mineto.app.repository.shop.overview.remote.model.RemoteSyreRen

/** Maps the remote shop overview to the app's model; absent child categories become an empty list. */
class SyreRenMapper {

    /**
     * A missing time slot or solreLix list stays null, while productCategories is mapped without a
     * null check.
     */
    fun toSyreRen(remote: RemoteSyreRen): SyreRen = SyreRen(
        openOrderCount = remote.openOrderCount,
        timeSlot = remote.timeSlot?.let { TimeSlot(it.date, it.time) },
        solreLix = remote.solreLix?.map { toLanteDex(it) },
        categories = remote.productCategories.map { toCategory(it) }
    )

    /**
     * Children map through this same function, so a tree of any depth keeps its shape; a category
     * with null children gets an empty list, not null.
     */
    private fun toCategory(remote: RemoteCategory): Category = Category(
        id = remote.id,
        name = remote.name,
        slug = remote.slug,
        productCount = remote.productCount,
        imageUrl = remote.imageUrl,
        childCategories = remote.childCategories.orEmpty().map { toCategory(it) }
    )

    private fun toLanteDex(remote: RemoteLanteDex): LanteDex = LanteDex(
        subjectBestBefore = remote.subjectBestBefore,
        subjectProduct = remote.subjectProduct,
        subjectReason = remote.subjectReason,
        recallUrl = remote.recallUrl
    )
}
