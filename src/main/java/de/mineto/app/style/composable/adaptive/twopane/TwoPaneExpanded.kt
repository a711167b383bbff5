/*
 * Lays out a two-pane screen for wide windows: a head pane in the left half and a scrolling body
 * list in the right half, inside a surface with rounded top corners. An optional button pane can
 * sit under either half. Optional background images are drawn behind the panes, and each one is
 * sized to half the width, plus or minus half the gap between panes. The position flag and whether
 * a button pane is present together decide where the button pane goes and which element takes the
 * navigation bar inset. A private preview renders the layout through TwoPaneAdaptiveScaffold once
 * for each button pane position.
 */
package de.mineto.app.style.composable.adaptive.twopane

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import de.mineto.app.style.composable.adaptive.model.ExpandedButtonPanePosition
import de.mineto.app.style.composable.adaptive.model.ExpandedButtonPanePositionPreviewParameterProvider
import de.mineto.app.style.composable.adaptive.model.TwoPaneAdaptivePaddingValues
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * headPane is drawn as box content and bodyPane supplies lazy list items. When buttonPane is null,
 * no button pane is drawn for either value of expandedButtonPanePosition.
 */
@Composable
public fun TwoPaneExpanded(
    headPane: @Composable BoxScope.() -> Unit,
    bodyPane: LazyListScope.() -> Unit,
    expandedButtonPanePosition: ExpandedButtonPanePosition,
    @DrawableRes backgroundImageLeft: Int?,
    @DrawableRes backgroundImageRight: Int?,
    paddingValues: TwoPaneAdaptivePaddingValues,
    modifier: Modifier = Modifier,
    buttonPane: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The list state is remembered here, so the body list keeps its scroll position across
    // recompositions of this composable.
    val listState = rememberLazyListState()
    // The same gap is used for the Row spacing and to adjust the two background image widths, so
    // the image boundary shifts by the same amount the panes are spaced.
    val buttonGap = Dimensions.Spacing.SM_3

    // The list only needs the navigation bar inset when no button pane sits below it.
    val bodyPaneContentPadding =
        if (expandedButtonPanePosition == ExpandedButtonPanePosition.RIGHT && buttonPane != null) {
            // In this case the box around the right button pane applies the navigation bar padding
            // instead.
            PaddingValues(Dimensions.Spacing.NONE)
        } else {
            WindowInsets.navigationBars.asPaddingValues()
        }

    // The top scaffold padding is applied to both background images and the Row, so everything
    // starts below the area the scaffold reserves at the top.
    val top = paddingValues.scaffoldPaddingValues.calculateTopPadding()

    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        // Half of the available width. For example, with 800 dp and a gap g, the left image is 400
        // + g/2 wide and the right image is 400 - g/2, so together they still span the full 800
        // dp.
        val paneWidth = maxWidth / 2f

        if (backgroundImageLeft != null) {
            // The image is decorative, so it has no content description. FillWidth scales it to
            // its own box width, and the box is anchored to the start edge.
            Image(
                painter = painterResource(backgroundImageLeft),
                contentDescription = null,
                modifier =
                    Modifier
                        .width(paneWidth + buttonGap / 2f)
                        .fillMaxHeight()
                        .padding(top = top)
                        .align(Alignment.CenterStart),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth,
            )
        }
        if (backgroundImageRight != null) {
            // The image is anchored to the end edge and is narrower by half the gap, mirroring the
            // left image.
            Image(
                painter = painterResource(backgroundImageRight),
                contentDescription = null,
                modifier =
                    Modifier
                        .width(paneWidth - buttonGap / 2f)
                        .fillMaxHeight()
                        .padding(top = top)
                        .align(Alignment.CenterEnd),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth,
            )
        }

        // The two children have equal weight, and spacedBy places buttonGap between them inside
        // the horizontal padding.
        Row(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = Dimensions.Spacing.SM_4)
                    .padding(top = paddingValues.scaffoldPaddingValues.calculateTopPadding()),
            horizontalArrangement = Arrangement.spacedBy(buttonGap),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(0.5f),
            ) {
                // Weight 1f gives the head pane all the column height that remains after the
                // optional button pane and the spacer, and centers it there.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    headPane()
                }

                // The button pane appears under the head pane only when the position is LEFT and a
                // button pane was passed.
                if (expandedButtonPanePosition == ExpandedButtonPanePosition.LEFT && buttonPane != null) {
                    Box(
                        modifier = Modifier.padding(end = Dimensions.Spacing.SM_1),
                    ) {
                        buttonPane()
                    }
                }

                // A spacer padded by the navigation bar inset keeps the head pane and the left
                // button pane clear of the system navigation bar.
                Spacer(Modifier.padding(WindowInsets.navigationBars.asPaddingValues()))
            }

            Box(
                modifier = Modifier.weight(0.5f),
            ) {
                Column {
                    // Weight 1f makes the surface fill the height above the optional right button
                    // pane.
                    Surface(
                        modifier = Modifier.weight(1f),
                        shape =
                            RoundedCornerShape(
                                topStart = Dimensions.Radius.XL,
                                topEnd = Dimensions.Radius.XL,
                            ),
                        color = AppColors.background,
                    ) {
                        // bodyPaddingValues is applied as modifier padding outside the scrolling
                        // area, while bodyPaneContentPadding is content padding that scrolls with
                        // the items.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize().padding(paddingValues.bodyPaddingValues),
                            state = listState,
                            contentPadding = bodyPaneContentPadding,
                            content = bodyPane,
                        )
                    }

                    // The right button pane is drawn under the surface, on the background color
                    // and padded by the navigation bar inset. This is why the list drops its own
                    // inset in this case.
                    if (expandedButtonPanePosition == ExpandedButtonPanePosition.RIGHT && buttonPane != null) {
                        Box(
                            modifier =
                                Modifier
                                    .background(AppColors.background)
                                    .padding(WindowInsets.navigationBars.asPaddingValues()),
                        ) {
                            buttonPane()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview is rendered once for each position value that the parameter provider supplies.
 */
@Composable
@LightDarkPreview(
    WindowSize.COMPACT,
)
private fun Preview(
    @PreviewParameter(ExpandedButtonPanePositionPreviewParameterProvider::class)
    buttonPanePosition: ExpandedButtonPanePosition) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.bonusBackground,
    ) {
        TwoPaneAdaptiveScaffold(
            headPane = { PreviewPlaceholderContentSection() },
            bodyPane = { item { PreviewPlaceholderScanProducts() } },
            containerColor = AppColors.bonusBackground,
            modifier = Modifier.fillMaxSize(),
            expandedButtonPanePosition = buttonPanePosition,
            buttonPane = { PreviewPlaceholderContentSection() },
            topBar = { PreviewPlaceholderContentSection() },
        )
    }
}
