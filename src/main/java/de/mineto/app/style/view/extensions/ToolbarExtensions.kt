/*
 * Each helper finds the menu item by id and casts its action view to BadgeActionView. The menu
 * must therefore already hold that item with such an action view, or the lookup or the cast
 * throws. setBadge sets the icon and click action, while the other two helpers change only the
 * badge.
 */
package de.mineto.app.style.view.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import app.basket4.ReachState
import de.mineto.app.style.AppResources
import de.mineto.app.style.view.BadgeActionView
import app.click.debounce.setDebouncedClick

fun Toolbar.setBadge(@IdRes menuItemId: Int, @DrawableRes iconRes: Int, clickAction: () -> Unit = {}) {
    val basketMenuItem = menu.findItem(menuItemId)
    (basketMenuItem.actionView as BadgeActionView).apply {
        image = iconRes
        setDebouncedClick { clickAction() }
    }
}

fun Toolbar.setBadgeCounter(@IdRes menuItemId: Int, counter: Int) {
    val basketMenuItem = menu.findItem(menuItemId)
    (basketMenuItem.actionView as BadgeActionView).setBadgeCounter(counter)
}

fun Toolbar.setBasketBadgeState(menuItemId: Int, basketCounterState: ReachState) {
    val basketMenuItem = menu.findItem(menuItemId)
    (basketMenuItem.actionView as BadgeActionView).apply {
        // Both states show the count; only the background differs, green for Reached and the
        // default for NotReached.
        when (basketCounterState) {
            is ReachState.Reached -> {
                setBadgeCounter(basketCounterState.count)
                setBadgeTextBackgroundResource(AppResources.drawable.bg_badge_action_view_green)
            }
            is ReachState.NotReached -> {
                setBadgeCounter(basketCounterState.count)
                setBadgeTextBackgroundResource(AppResources.drawable.bg_badge_action_view)
            }
        }
    }
}
