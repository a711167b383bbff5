/*
 * Compose content for when no service is selected: a centred message above a
 * ServiceTypeSelectionView whose picks go straight to onServiceTypeClick.
 */
package app.dock.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.market.DeliveryMode as ServiceType
import app.shop.servicetype.ServiceTypeSelectionView
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resourceids.DockStrings

@Composable
fun NoServiceSelectedWidgetContent(onServiceTypeClick: (serviceType: ServiceType) -> Unit, modifier: Modifier = Modifier) {
    // Only the column takes the caller's modifier and the background; the children start from
    // fresh Modifiers, so caller padding or sizing does not reach them.
    Column(modifier = modifier.background(AppColors.background), horizontalAlignment = Alignment.CenterHorizontally) {
        // The message gets SM_2 horizontal padding so long text does not touch the edges.
        Text(
            text = stringResource(id = DockStrings.no_service_selected),
            style = Body.B1.regular,
            modifier = Modifier
                .padding(horizontal = Dimensions.Spacing.SM_2)
                .align(alignment = Alignment.CenterHorizontally)
        )
        // The selection view sits SM_2 below the message.
        ServiceTypeSelectionView(
            onServiceTypeClick,
            null,
            true,
            Modifier.padding(top = Dimensions.Spacing.SM_2)
        )
    }
}
