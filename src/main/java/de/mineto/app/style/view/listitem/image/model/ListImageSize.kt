/*
 * Pairs each image size with a numeric id and a dimension resource, and looks sizes up by id.
 */
package de.mineto.app.style.view.listitem.image.model

import androidx.annotation.DimenRes
import de.mineto.app.style.R as StyleResources

enum class ListImageSize(
    val id: Int,
    @DimenRes val dimensionId: Int
) {

    NORMAL(1, StyleResources.dimen.spacing_md_2),
    SMALL(2, StyleResources.dimen.spacing_sm_3);

    companion object {

        fun getBy(id: Int): ListImageSize {
            // An unknown id, such as 0 or 3, falls back to NORMAL instead of failing.
            return values().firstOrNull { it.id == id } ?: NORMAL
        }
    }
}
