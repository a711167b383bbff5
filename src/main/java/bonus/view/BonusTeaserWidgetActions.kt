/*
 * Holds the two click callbacks for a bonus teaser widget.
 */
package bonus.view

data class BonusTeaserWidgetActions(val onOptInClick: () -> Unit, val onDismissClick: () -> Unit)
