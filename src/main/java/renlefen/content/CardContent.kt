/*
 * Draws the screen for a card that is already present: a column on the logo background holding the
 * employee card and an additional information card. A removal confirmation dialog is added while
 * the dialog state asks for it. Nothing is remembered here, and all input goes out through the
 * actions object.
 */
package renlefen.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.benefits2.RenleFenOverviewActions
import app.benefits2.EmployeeCardViewModel.CardState
import app.benefits2.EmployeeCardViewModel.DialogState
import app.renlefen.card.AdditionalInformationCard
import app.renlefen.card.EmployeeCard
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import employeecard.dialogs.RemoveCardDialog

@Composable
fun CardContent(
    cardState: CardState.Content,
    dialogState: DialogState,
    actions: RenleFenOverviewActions,
    modifier: Modifier = Modifier
) {
    // Every other dialog state draws nothing on this screen.
    if (dialogState is DialogState.RemoveCardDialog) {
        RemoveCardDialog(actions.dismissDialogAction, actions.removeCardAction)
    }
    Column(
        modifier
            .fillMaxSize()
            .background(AppColors.renleFenLogoBackground)
            .padding(Dimensions.Spacing.SM_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card's remove control only opens the dialog. The removal itself is reachable only
        // through removeCardAction inside that dialog.
        EmployeeCard(
            publicCodeDigits = cardState.publicCodeDigits,
            onRemoveAction = actions.openRemoveDialogAction,
            modifier = Modifier.fillMaxWidth(),
        )
        // Uses the same SM_2 gap as the column padding, so the two cards keep an even spacing.
        VerticalSpacer(Dimensions.Spacing.SM_2)
        AdditionalInformationCard(
            modifier = Modifier.fillMaxWidth(),
            callSupportAction = actions.contactAction
        )
    }
}
