/*
 * Shows the payback points info screen as a column: a top bar whose back action pops the
 * navigation stack, then each given info text in its own padded row.
 */
package screen

import actions.PaybackPointsInfoActions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.mineto.app.style.composable.view.topbar.DefaultTopBar

/** The four info texts the payback points info screen shows. */
data class PaybackPointsInfoArguments(
    val firstInfoText: String?,
    val secondInfoText: String?,
    val thirdInfoText: String?,
    val fourthInfoText: String?,
)

/** The payback points info screen: its info texts one below the other, the top bar going back. */
@Composable
fun PaybackPointsInfoScreen(
    navController: NavController,
    paybackPointsInfoActionsArgument: PaybackPointsInfoArguments,
    paybackPointsInfoActions: PaybackPointsInfoActions,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        DefaultTopBar(title = "PAYBACK", onNavigationBackClick = { navController.popBackStack() })
        // Null texts are skipped and the rest keep their order, so with only the first and third
        // set two rows appear, first above third. With all four null only the top bar shows.
        listOfNotNull(
            paybackPointsInfoActionsArgument.firstInfoText,
            paybackPointsInfoActionsArgument.secondInfoText,
            paybackPointsInfoActionsArgument.thirdInfoText,
            paybackPointsInfoActionsArgument.fourthInfoText,
        ).forEach { text -> Text(text = text, modifier = Modifier.padding(16.dp)) }
    }
}
