package app.bonus.subscription

/**
 * One-off events of the redeem-balance screen: the balance was activated, so the screen closes
 * (back to the balance, which loads again).
 */
sealed interface ScreenEvent {
    data object Close : ScreenEvent
}
