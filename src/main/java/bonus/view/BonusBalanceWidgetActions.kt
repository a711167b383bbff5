package bonus.view

/**
 * What the bonus balance tile does when its card (loaded or error state) is tapped.
 */
data class BonusBalanceWidgetActions(val onClick: () -> Unit)
