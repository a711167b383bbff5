/*
 * Data for an info list item: an icon resource, title, description, button label and the button's
 * click callback.
 */
package de.mineto.app.style.view.listitem.info.model

import androidx.annotation.DrawableRes
import de.mineto.app.style.view.listitem.common.model.ListItemData

data class InfoListItemData(
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String,
    val buttonText: String,
    val onButtonClick: () -> Unit
) : ListItemData()
