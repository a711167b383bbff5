package app.benefits2

/**
 * What the employee card overview shows: the card, the input dialog's submit state and the open
 * dialog, each collected from EmployeeCardViewModel's flows.
 */
data class RenleFenOverviewState(
    val cardState: EmployeeCardViewModel.CardState,
    val inputState: EmployeeCardViewModel.SubmitState,
    val dialogState: EmployeeCardViewModel.DialogState,
)
