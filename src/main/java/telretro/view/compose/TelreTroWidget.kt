/*
 * Draws a tappable promotional card and opens a web page when it is tapped. TelreTroWidget reads
 * the hosting view's resources and wraps everything in AppTheme. It builds a TelreTroUiModel whose
 * click callback asks AppNavigator to open a URL taken from string resources, then passes that
 * model and an outer padding to the private content composable. TelreTroWidgetContent attaches the
 * model's callback to the whole row, so any tap on the card runs it.
 */
package telretro.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import model.TelreTroUiModel
import app.navigation3.AppNavigator
import resourceids.DockStrings
import resourceids.IconIds

@Composable
fun TelreTroWidget(
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // The lazy delegate means AppNavigator is only constructed when the click handler first reads it,
    // not on every composition.
    val viewModel by lazy { AppNavigator(navController) }
    // These resources are captured by the click lambda, so the target URL string is resolved at
    // tap time rather than during composition.
    val resources = LocalView.current.resources
    AppTheme {
        TelreTroWidgetContent(
            model = TelreTroUiModel(
                onClick = {
                    viewModel.openResourceUrl(
                        res = resources!!,
                        titleResId = DockStrings.dock_coupons_for_clubs_title_text,
                        url = resources.getString(DockStrings.dock_coupons_for_clubs_target_url),
                        clearCache = false
                    )
                }
            ),
            modifier = modifier.padding(
                start = Dimensions.Spacing.SM_2,
                top = Dimensions.Spacing.SM_1,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_1
            )
        )
    }
}

@Composable
private fun TelreTroWidgetContent(
    model: TelreTroUiModel,
    modifier: Modifier = Modifier
) {
    // The container is transparent, so the visible colours come from the Row and Column
    // backgrounds, trimmed by the card's L corner radius.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.L),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        // Min intrinsic height fixes the row at its tallest child's minimum height, which lets the
        // Column's fillMaxHeight match the image instead of growing without bound. The clickable
        // covers the image too.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min)
                .background(AppColors.telreTroBackground)
                .clickable(
                    onClick = { model.onClick() }
                ),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
        ) {
            // The weight gives the column all the width left after the image and the SM_2 gap.
            // Only the end corners are clipped, before the background is drawn, so the coloured
            // panel curves where it meets the row background.
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(1f)
                    .clip(RoundedCornerShape(topEnd = Dimensions.Radius.M, bottomEnd = Dimensions.Radius.M))
                    .background(AppColors.telreTro)
                    .padding(Dimensions.Spacing.SM_2),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(DockStrings.dock_coupons_for_clubs_title_text),
                    style = Headline.H3.matoWhite
                )
                // Uses the same white H4 style as the base but overrides it to normal weight, so
                // the subtitle reads lighter than the H3 title.
                Text(
                    text = stringResource(DockStrings.dock_coupons_for_clubs_subtitle_text),
                    style = Headline.H4.matoWhite.copy(fontWeight = FontWeight.Normal)
                )
            }
            // The SM_1 padding is applied inside the fixed LG_4 size, so the drawn icon is smaller
            // than LG_4 on every side.
            Image(
                painter = painterResource(IconIds.closeIcon),
                contentDescription = stringResource(DockStrings.dock_coupons_for_clubs_image_description),
                modifier = Modifier.size(Dimensions.Size.LG_4)
                    .padding(Dimensions.Spacing.SM_1)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
