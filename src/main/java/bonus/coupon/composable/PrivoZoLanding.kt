/*
 * Builds a landing screen inside an adaptive sheet-pane scaffold. The public composable registers
 * the overview tracking callback for resume events, supplies a remembered set of background
 * images, and passes the sheet content to the scaffold inside the app theme. The private sheet
 * content reads the window width size class and uses it to choose its padding and spacing. It then
 * stacks a centred title, a description and a full-width button that forwards clicks to the coupon
 * actions.
 */
package bonus.coupon.composable

import couponactions.CouponActions

import app.bonus.tracking.PrivoZoTrackingActions

import app.resources.DrawableIds
import app.resources.ResourceIds

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.adaptive.sheetpane.SheetPaneAdaptiveScaffold
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.values.Dimensions.Spacing.MD_2
import de.mineto.app.style.composable.values.Dimensions.Spacing.SM_2
import de.mineto.app.style.composable.values.Dimensions.Spacing.SM_3
import de.mineto.app.style.composable.values.Dimensions.Spacing.SM_4
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun PrivoZoLanding(
    actions: CouponActions,
    trackingActions: PrivoZoTrackingActions,
    modifier: Modifier = Modifier
) {
    // The tracking callback goes to the lifecycle listener as its resume handler. Calling it
    // directly during composition would run it again on every recomposition.
    ListenToLifecycleEvents(onResume = trackingActions.onViewOverview)
    // Remembering keeps one images instance across recompositions, so the scaffold receives the
    // same object each time.
    val adaptiveBackgroundImages = remember {
        AdaptiveBackgroundImages(
            expandedRight = DrawableIds.BonusLandingBackgroundAlignExpanded,
            compact = DrawableIds.BonusLandingBackgroundAlignMedium,
            expandedLeft = DrawableIds.BonusLandingBackgroundExpanded,
            medium = DrawableIds.BonusLandingBackgroundMedium
        )
    }
    AppTheme {
        SheetPaneAdaptiveScaffold(
            sheetPane = { SheetContent(actions) },
            background = AppColors.bonusBackground,
            modifier = modifier,
            backgroundImages = adaptiveBackgroundImages
        )
    }
}

@Composable
private fun SheetContent(
    actions: CouponActions,
    windowWidthSizeClass: WindowWidthSizeClass? = currentWindowWidthSizeClass()
) {
    // Expanded and Medium both get SM_3. Compact and null get SM_2.
    val paddingHorizontal = when (windowWidthSizeClass) {
        WindowWidthSizeClass.Expanded -> SM_3
        WindowWidthSizeClass.Medium -> SM_3
        else -> SM_2
    }
    val paddingTop = Spacing.SM_3
    // Only Expanded gets SM_3 at the bottom. Medium, compact and null all get SM_4.
    val paddingBottom = when (windowWidthSizeClass) {
        WindowWidthSizeClass.Expanded -> SM_3
        WindowWidthSizeClass.Medium -> SM_4
        else -> SM_4
    }

    // The vertical and horizontal padding modifiers are chained, so both insets apply to the
    // column.
    Column(
        modifier = Modifier
            .padding(
                top = paddingTop,
                bottom = paddingBottom
            )
            .padding(horizontal = paddingHorizontal),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds.landingTitle),
            style = Headline.H2.mato,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        VerticalSpacer(height = SM_2)

        Text(
            text = stringResource(ResourceIds.landingDescription),
            style = Body.B1.regular,
            color = AppColors.textFieldUnfocused,
            textAlign = TextAlign.Center
        )

        // Only Medium uses MD_2 before the button. Expanded, compact and null use SM_3.
        VerticalSpacer(height = when (windowWidthSizeClass) {
            WindowWidthSizeClass.Expanded -> SM_3
            WindowWidthSizeClass.Medium -> MD_2
            else -> SM_3
        })

        // The button passes the click callback straight to the coupon actions, with no wrapper in
        // between.
        PrimaryButton(
            text = stringResource(ResourceIds.landingButton),
            modifier = Modifier.fillMaxWidth(),
            onClick = actions.onLandingButtonClick
        )
    }
}
