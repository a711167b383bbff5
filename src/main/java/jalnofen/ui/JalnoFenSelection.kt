/*
 * Shows a bottom sheet in which the user picks one entry from a list read from a StateFlow. The
 * public composable collects the flow and either reports an empty list through onEmpty or hands
 * the list to the private content composable. That content lays the entries out as a grid beneath
 * a title and a message, and passes selection and dismissal straight through as callbacks.
 */
package jalnofen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import kotlinx.coroutines.flow.StateFlow
import galviria.JalnoFenStrings

@Composable
fun JalnoFenSelection(
    state: StateFlow<List<JalnoFenSelectionItem>>,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onItemSelected: (JalnoFenSelectionItem) -> Unit = {},
    onEmpty: () -> Unit = {}
) {
    // Collecting as state makes each new list emitted by the flow recompose this function and
    // re-run the empty check.
    val list = state.collectAsState().value
    // An empty list draws nothing at all; onEmpty is called from composition instead, so the
    // modifier goes unused on this branch.
    if (list.isEmpty()) {
        onEmpty()
    } else {
        JalnoFenSelectionContent(
            list = list,
            onDismiss = onDismiss,
            onItemSelected = onItemSelected,
            modifier = modifier
        )
    }
}

@Composable
private fun JalnoFenSelectionContent(
    list: List<JalnoFenSelectionItem>,
    onDismiss: () -> Unit,
    onItemSelected: (JalnoFenSelectionItem) -> Unit,
    modifier: Modifier = Modifier
) {
    BottomSheet(
        title = stringResource(JalnoFenStrings.title),
        onDismissClick = onDismiss,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(JalnoFenStrings.message),
                style = Body.B1.regular
            )

            VerticalSpacer(Dimensions.Spacing.SM_2)

            // Adaptive columns fit as many cells per row as the width allows, each at least LG_5
            // wide, with SM_2 gaps in both directions.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = Dimensions.Size.LG_5),
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
            ) {
                // Every entry's cell gets the same onItemSelected callback, forwarded unchanged.
                items(list) { item ->
                    JalnoFenSelectionItem(
                        item = item,
                        onClick = onItemSelected
                    )
                }
            }
        }
    }
}
