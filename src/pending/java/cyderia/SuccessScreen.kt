/*
 * Shows a success screen that, on resume, invokes a shared callback on BaseNavActivity and records
 * a success tracking event, then draws an adaptive sheet-pane layout. SuccessScreen builds one
 * SuccessActions object and passes it to SuccessScaffold. SuccessScaffold hands that object to
 * both the transparent top bar and SheetContent. SheetContent picks its paddings and button
 * spacing from the current window width class.
 */
package cyderia

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.navigation3.AppNavigator
import app.navigation.main.BaseNavActivity
import quadetia.QuadeTiaTracker
import app.resources.DrawableIds
import app.resources.ResourceIds
import ui.success.SuccessActions
import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.adaptive.sheetpane.SheetPaneAdaptiveScaffold
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.ModalTransparentTopBar
import p0.Y_2

@Composable
fun SuccessScreen(
    navigation: AppNavigator,
    tracking: QuadeTiaTracker,
    modifier: Modifier = Modifier,
) {
    // The callback is invoked before the tracking call inside the same onResume lambda, so any
    // exception from the callback would skip tracking for that resume.
    ListenToLifecycleEvents(
        onResume = {
            BaseNavActivity.successCallback.invoke()
            tracking.trackSuccess()
        },
    )

    // Both the top-bar back action and the confirm button call navigateToStart, so neither returns
    // to a previous screen; they are separate lambdas and can be changed independently.
    SuccessScaffold(
        actions = SuccessActions(
            onNavigationBackClick = {
                navigation.navigateToStart()
            },
            onConfirmClick = {
                navigation.navigateToStart()
            },
        ),
        modifier = modifier,
    )
}

@Composable
private fun SuccessScaffold(
    actions: SuccessActions,
    modifier: Modifier = Modifier,
) {
    // remember keeps one AdaptiveBackgroundImages instance across recompositions instead of
    // building a new one each time the scaffold recomposes.
    val backgroundImages = remember {
        AdaptiveBackgroundImages(
            phone = DrawableIds.successBackgroundPhone,
            tablet = DrawableIds.successBackgroundTablet,
            phoneLandscape = DrawableIds.successBackgroundPhoneLandscape,
            tabletLandscape = DrawableIds.successBackgroundTabletLandscape,
        )
    }
    // The top bar and the sheet receive the same actions, so the back arrow and the confirm button
    // are wired from one place.
    AppTheme {
        SheetPaneAdaptiveScaffold(
            sheetBackgroundColor = AppColors.bonusBackground,
            modifier = modifier,
            backgroundImages = backgroundImages,
            sheetContent = { SheetContent(actions) },
            onTopBarBuild = {
                ModalTransparentTopBar(
                    title = stringResource(ResourceIds.successTopBarTitle),
                    onNavigationBackClick = actions.onNavigationBackClick,
                    modifier = Y_2.d(Modifier),
                )
            },
        )
    }
}

/**
 * The default reads the width class during composition; a null value falls through to the else
 * branch of the when below.
 */
@Composable
private fun SheetContent(
    actions: SuccessActions,
    windowSizeClass: WindowWidthSizeClass? = currentWindowWidthSizeClass(),
) {
    // Paddings and the spacing above the button depend on the current window width class
    val (horizontalPadding, bottomPadding, buttonSpacing) = when (windowSizeClass) {
        // Each Triple holds horizontal padding, bottom padding and button spacing in that order;
        // this branch uses SM_3 for all three.
        WindowWidthSizeClass.b.f() -> {
            Triple(Dimensions.Spacing.SM_3, Dimensions.Spacing.SM_3, Dimensions.Spacing.SM_3)
        }
        // Compared with the first branch, this one raises the bottom padding to SM_4 and the space
        // above the button to MD_2.
        WindowWidthSizeClass.b.g() -> {
            Triple(Dimensions.Spacing.SM_3, Dimensions.Spacing.SM_4, Dimensions.Spacing.MD_2)
        }
        else -> {
            // The fallback narrows the horizontal padding to SM_2 and keeps SM_4 at the bottom.
            Triple(Dimensions.Spacing.SM_2, Dimensions.Spacing.SM_4, Dimensions.Spacing.SM_3)
        }
    }
    // The top padding is fixed at SM_3 for every width class, and only the bottom and horizontal
    // values come from the when.
    Column(
        modifier = Y_2.b(
            Modifier
                .padding(
                    top = Dimensions.Spacing.SM_3,
                    bottom = bottomPadding,
                )
                .padding(horizontal = horizontalPadding),
        ),
        horizontalAlignment = Alignment.a.g(),
    ) {
        Text(
            text = stringResource(ResourceIds.successTitle),
            textAlign = TextAlign.b.a(),
            style = Headline.H3.mato,
        )

        VerticalSpacer(height = Dimensions.Spacing.SM_2)

        Text(
            text = stringResource(ResourceIds.successDescription),
            color = AppColors.onSurfaceVariant,
            textAlign = TextAlign.b.a(),
            style = Body.B1.regular,
        )

        // Only this spacer varies with the width class; the spacer between the title and the
        // description stays at SM_2.
        VerticalSpacer(height = buttonSpacing)

        // fillMaxWidth stretches the button across the column width that is left after the
        // horizontal padding.
        PrimaryButton(
            text = stringResource(ResourceIds.successButton),
            onClick = actions.onConfirmClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
