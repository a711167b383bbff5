/*
 * Renders a scrollable DrataTec info page inside a Scaffold. It holds a modal top bar whose back
 * action calls onDismiss, then a headline, the info table for the given price and a body text,
 * stacked top-aligned and start-aligned. The caller's modifier goes on the content column, not on
 * the Scaffold, so it shapes only the page body.
 */
package app.checkout.dratatec

import app.address.text.Price
import resources.StringIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.ModalTopBar
import dratatec.table.DrataTecInfoTable

@Composable
fun DrataTecInfoScreen(
    price: Price?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Scaffold padding and the spacing padding come after verticalScroll, so they sit inside
    // the scrolled content and move with it instead of staying fixed.
    Scaffold(
        topBar = { ModalTopBar(title = stringResource(StringIds.drataTecInfoTitle), onNavigationBackClick = onDismiss) },
        containerColor = AppColors.background,
        content = {
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .padding(it)
                    .padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = StringIds.drataTecInfoHeadline),
                    style = Headline.H3.mato
                )
                // The same SM_4 gap is used above and below the table, so it sits evenly between
                // the headline and the body text.
                VerticalSpacer(height = Dimensions.Spacing.SM_4)
                // price may be null and is handed to the table as is.
                DrataTecInfoTable(price)
                VerticalSpacer(height = Dimensions.Spacing.SM_4)
                // The body text is the last element, so when the page is taller than the screen it
                // is the part that scrolling reveals.
                Text(
                    text = stringResource(id = StringIds.drataTecInfoText),
                    style = Body.B1.regular
                )
            }
        }
    )
}
