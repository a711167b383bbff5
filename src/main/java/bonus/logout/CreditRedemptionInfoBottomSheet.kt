/*
 * Shows an informational bottom sheet about credit redemption, made of a header image and a text
 * panel whose button only closes the sheet. The public screen function builds two callbacks, a
 * tracking call for the lifecycle pause event and a back navigation for closing. It wraps the
 * close callback in a DockViewModel and hands that to the private content function. The content
 * reads only `dockViewModel.onClose`, so dismissing the sheet and pressing its button lead to the
 * same back navigation.
 */
package bonus.logout

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import bonus.optout.BonusOptOutTracker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.HeaderlessBottomSheet
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.text.styled.StyledHtmlText
import model.DockViewModel
import app.navigation3.AppNavigator
import app.resources.DrawableIds
import app.resources.ExtraResourceIds
import app.resources.ResourceIds

/**
 * Entry point that connects tracking and navigation; the private content below never sees the
 * tracker or the navigator directly.
 */
@Composable
fun CreditRedemptionInfoBottomSheetScreen(
    navigation: AppNavigator,
    tracking: BonusOptOutTracker,
    modifier: Modifier = Modifier
) {
    // Keying `remember` on `tracking` keeps one lambda instance across recompositions, so the
    // lifecycle helper gets a new handler only when a different tracker is passed in.
    ListenToLifecycleEvents(
        onPause = remember(tracking) {
            { tracking.trackOptOutHowTo() }
        }
    )

    // Remembered per navigator; this one callback later serves both the sheet's dismiss action and
    // the primary button.
    val onClose = remember(navigation) {
        { navigation.navigateBack() }
    }

    // The DockViewModel is created inline from `onClose`, and the content takes its close action
    // back out of it.
    CreditRedemptionInfoBottomSheetContent(
        dockViewModel = DockViewModel(onClose),
        modifier = modifier
    )
}

/**
 * Holds no state of its own; its only outward action is `dockViewModel.onClose`.
 */
@Composable
private fun CreditRedemptionInfoBottomSheetContent(
    dockViewModel: DockViewModel,
    modifier: Modifier = Modifier
) {
    AppTheme {
        // Dismissing the sheet goes through the same close callback as the button, so each way out
        // navigates back once.
        HeaderlessBottomSheet(
            onDismissClick = dockViewModel.onClose,
            modifier = modifier
        ) {
            // A ConstraintLayout is used because the text panel is placed relative to the image's
            // bottom edge with a negative margin, which a plain Column cannot express.
            ConstraintLayout(
                content = {
                    val (gift, textContainer) = createRefs()
                    val windowSize = currentWindowWidthSizeClass()
                    val giftRes = when {
                        // The header drawable follows the window width class: Expanded and Medium
                        // get their own images, and Compact or any other class falls through to
                        // the compact image.
                        windowSize == WindowWidthSizeClass.Expanded -> DrawableIds.creditRedemptionHeaderExpanded
                        windowSize == WindowWidthSizeClass.Medium -> DrawableIds.creditRedemptionHeaderMedium
                        else -> DrawableIds.creditRedemptionHeaderCompact
                    }
                    val horizontalPadding = when {
                        // Compact windows get `SM_2` side padding and every other class gets
                        // `SM_3`. The same value is reused below as the panel's bottom padding.
                        currentWindowWidthSizeClass() == WindowWidthSizeClass.Compact -> Dimensions.Spacing.SM_2
                        else -> Dimensions.Spacing.SM_3
                    }

                    Image(
                        painter = painterResource(giftRes),
                        contentDescription = null,
                        modifier = Modifier.constrainAs(gift) {
                            // Linking both sides to the parent with `fillToConstraints` stretches
                            // the image to the full sheet width, and `FillWidth` then scales its
                            // height in proportion.
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        contentScale = ContentScale.FillWidth
                    )
                    Column(
                        modifier = Modifier
                            .constrainAs(textContainer) {
                                // Pulls the panel up so its rounded top overlaps the image
                                top.linkTo(gift.bottom, margin = -Dimensions.Radius.XL)
                            }
                            .clip(
                                RoundedCornerShape(
                                    topStart = Dimensions.Radius.XL,
                                    topEnd = Dimensions.Radius.XL
                                )
                            )
                            .background(AppColors.surface)
                            .padding(horizontal = horizontalPadding)
                            .padding(
                                top = Dimensions.Spacing.SM_3,
                                bottom = horizontalPadding
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(ResourceIds.creditRedemptionInfoTitle),
                            style = Headline.H3.mato
                        )
                        VerticalSpacer(Dimensions.Spacing.SM_2)
                        // The resource string is handed to `StyledHtmlText` as HTML, so markup
                        // inside it is rendered rather than shown as literal text.
                        StyledHtmlText(
                            htmlString = stringResource(ResourceIds.creditRedemptionInfoText),
                            textAppearance = ExtraResourceIds.resIdSingle
                        )
                        VerticalSpacer(Dimensions.Spacing.MD_1)
                        // The only button repeats the dismiss action, so the sheet offers no
                        // action other than closing.
                        PrimaryButton(
                            text = stringResource(ResourceIds.creditRedemptionInfoButton),
                            onClick = dockViewModel.onClose
                        )
                    }
                }
            )
        }
    }
}
