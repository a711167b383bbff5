package app.history

/**
 * Actions of the balance's help sheet: close it, open the balance's info page.
 */
data class BalanceInfoActions(val onNavigateBack: () -> Unit, val onOpenResourceUrl: () -> Unit)
