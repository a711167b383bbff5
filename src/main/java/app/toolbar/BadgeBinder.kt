/*
 * Copies the count in its params onto the badge icon as its counter.
 */
package app.toolbar

import de.mineto.app.style.view.BadgeActionView

class BadgeBinder {
    fun bind(params: Params) {
        with(params) {
            icon.setBadgeCounter(params.size)
        }
    }

    data class Params(
        val size: Int,
        val icon: BadgeActionView
    )
}
