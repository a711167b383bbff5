/*
 * Groups three click callbacks so they are passed as one value.
 */
package logout

data class LogoutActions(
    val onDismissClick: () -> Unit,
    val onBonusOptOutClick: () -> Unit,
    val onCreditRedemptionInfoClick: () -> Unit
)
