package model

/**
 * Actions of the bonus balance overview's cards, in the order the balance screen hands them on:
 * the activate button, the reserved balance's link (and the failed-deactivation dialog's retry),
 * the overview's retry, closing that dialog, and the blocked card's button.
 */
data class BalanceActions(
    val activateText: () -> Unit,
    val tryAgainText: () -> Unit,
    val retryTextComposable: () -> Unit,
    val dismissErrorDialog: () -> Unit,
    val activateBalance: () -> Unit,
)
