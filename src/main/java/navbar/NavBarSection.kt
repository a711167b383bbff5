/*
 * Immutable value for a navigation bar entry: ids, selection, icon, title, center position.
 */
package navbar

import android.graphics.drawable.Drawable

data class NavBarSection(
    val menuId: Int,
    val navigationId: Int?,
    val isSelected: Boolean,
    val icon: Drawable?,
    val title: CharSequence?,
    val centerPosition: Pair<*, *>
)
