/*
 * Immutable data for one image list item: an optional drawable, title and subtitle with an
 * optional colour, three visibility flags and an optional click callback.
 */
package de.mineto.app.style.view.listitem.image.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import de.mineto.app.style.view.listitem.common.model.ListItemData

/**
 * Every property has a default, so callers name only what they need; the generated equals,
 * hashCode and copy cover all properties, the onClick lambda included.
 */
data class ImageListItemData(

    /* Main visual stuff */
    val drawable: Drawable? = null,

    /* Main text stuff */
    val title: String? = null,
    val subtitle: String? = null,
    @ColorInt val subtitleTextColor: Int? = null,

    /* Additional visibility options */
    val isChevronVisible: Boolean = false,
    val isTopDividerVisible: Boolean = false,
    val isBottomDividerVisible: Boolean = false,

    /* Helper */
    val onClick: (() -> Unit)? = null
) : ListItemData()
