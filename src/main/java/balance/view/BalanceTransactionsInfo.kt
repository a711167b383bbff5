/*
 * Shows a two-page bottom sheet of balance transaction info, with a header image picked by window
 * width, a pager and one primary button. The public screen composable passes the bonus how-to
 * tracking call as the onResume handler and turns closing into a back navigation. Inside the
 * content, the pager's page callback writes into the local pageIndex state, which PagerButton
 * reads to choose its label and action. Page 0 shows a next button that scrolls the shared
 * PagerState forward, and any later page shows a close button that runs onClose.
 */
package balance.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.utils.scrollOneForward
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.HeaderlessBottomSheet
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import app.navigation3.AppNavigator
import app.resources.DrawableIds
import app.resources.ResourceIds
import cysafen.BonusTracker
import kotlinx.coroutines.launch

@Composable
private fun BalanceTransactionsInfoBottomSheetContent(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        HeaderlessBottomSheet(
            onDismissClick = onClose,
            modifier = modifier,
            content = {
                ConstraintLayout {
                    val (imageRef, backgroundRef, pagerRef, buttonRef) = createRefs()

                    // Expanded and Medium widths get their own image, and every other class,
                    // Compact included, falls back to the compact image.
                    val imageRes = when (currentWindowWidthSizeClass()) {
                        WindowWidthSizeClass.Expanded -> DrawableIds.infoImageExpanded
                        WindowWidthSizeClass.Medium -> DrawableIds.infoImageMedium
                        else -> DrawableIds.infoImageCompact
                    }
                    // Compact windows get SM_2 and Medium or Expanded get SM_3. The same value
                    // pads the pager, both button sides and the button bottom.
                    val horizontalPadding =
                        if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Compact) {
                            Dimensions.Spacing.SM_2
                        } else {
                            Dimensions.Spacing.SM_3
                        }

                    // The page count lambda always returns 2, so the only valid pages are 0 and 1.
                    // PagerButton treats any index other than 0 as the last page.
                    val pagerState: PagerState = rememberPagerState(initialPage = 0, pageCount = {
                        2
                    })

                    // This is kept apart from pagerState and starts at 0 to match initialPage.
                    // Only the pager callback changes it, and each change recomposes the button
                    // with the new label and action.
                    var pageIndex by remember { mutableIntStateOf(0) }

                    // The image height sets where imageRef.bottom lies, and the background box
                    // below is positioned from that edge.
                    Image(
                        painter = painterResource(imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(imageRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                            }
                            .alpha(0f),
                        contentScale = ContentScale.FillWidth,
                    )

                    // Rounded sheet top that overlaps the bottom of the image by the corner radius
                    Box(
                        modifier = Modifier
                            .constrainAs(backgroundRef) {
                                top.linkTo(imageRef.bottom, margin = -Dimensions.Radius.XL)
                            }
                            .height(Dimensions.Spacing.SM_4)
                            .clip(
                                RoundedCornerShape(
                                    topStart = Dimensions.Radius.XL,
                                    topEnd = Dimensions.Radius.XL,
                                )
                            )
                            .background(AppColors.background)
                            .fillMaxWidth()
                            .zIndex(1f)
                    )

                    // The pager is stretched between the parent top and the button top at full
                    // width. The button's height therefore decides how much vertical space the
                    // pages get.
                    TransactionsInfoPager(
                        pagerState,
                        { page: Int ->
                            pageIndex = page
                        },
                        Modifier.constrainAs(pagerRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(buttonRef.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        },
                        horizontalPadding,
                    )

                    PagerButton(
                        pagerState = pagerState,
                        pageIndex = pageIndex,
                        onClick = onClose,
                        modifier = Modifier
                            .constrainAs(buttonRef) {
                                // Only the bottom is constrained, so the button sits at the
                                // sheet's bottom. The top padding of SM_4 separates it from the
                                // pager above.
                                bottom.linkTo(parent.bottom)
                            }
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding)
                            .padding(
                                top = Dimensions.Spacing.SM_4,
                                bottom = horizontalPadding,
                            ),
                    )
                }
            }
        )
    }
}

/**
 * Tracking runs on resume rather than on first composition, so it can fire again each time the
 * screen resumes.
 */
@Composable
fun BalanceTransactionsInfoBottomSheetScreen(
    navigation: AppNavigator,
    tracking: BonusTracker,
    modifier: Modifier = Modifier,
) {
    ListenToLifecycleEvents(
        onResume = tracking::trackBonusHowTo
    )

    BalanceTransactionsInfoBottomSheetContent(
        onClose = {
            navigation.navigateBack()
        },
        modifier = modifier,
    )
}

@Composable
private fun PagerButton(
    pagerState: PagerState,
    pageIndex: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scope follows this composable's lifecycle, so a scroll still running is cancelled when
    // the button leaves composition.
    val scope = rememberCoroutineScope()

    PrimaryButton(
        text = if (pageIndex == 0) {
            stringResource(
                id = ResourceIds.infoButtonNext,
            )
        } else {
            stringResource(
                id = ResourceIds.infoButtonClose,
            )
        },
        // On the first page the button moves to the next page, otherwise it runs onClick
        onClick = if (pageIndex == 0) {
            {
                // The forward scroll is launched in a coroutine because the button's onClick is a
                // plain non-suspending callback.
                scope.launch {
                    pagerState.scrollOneForward()
                }
                // Without the trailing Unit the lambda would return the Job from launch. With it,
                // both branches have the same () -> Unit type as onClick.
                Unit
            }
        } else {
            // On any page other than 0 the caller's onClick runs directly. From the screen
            // composable this navigates back.
            onClick
        },
        modifier = modifier,
    )
}
