/*
 * Lays out a two-pane screen for compact and medium widths: a header pane over an optional
 * full-width image, with a scrolling body card drawn on top of it, then an optional footer and a
 * navigation-bar spacer. A remembered TwoPaneAdaptiveScrollConnection sits in the nested-scroll
 * chain of the body Surface. It is given the header's measured height, supplies the vertical
 * offset the body is drawn at and a threshold used to size the image area, and reports a Boolean
 * through its callback. That Boolean drives two 300 ms animations: the body's top corner radius
 * and, only at Medium width, an opaque overlay over the header.
 */
package de.mineto.app.style.composable.adaptive.twopane

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.adaptive.model.TwoPaneAdaptivePaddingValues
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

/**
 * Renders with empty panes, no image and zero padding, so only backgrounds and the navigation-bar
 * spacer appear.
 */
@Preview
@Composable
private fun Preview() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.bonusBackground,
    ) {
        TwoPaneCompactMedium(
            headPane = {},
            bodyPane = {},
            imageRes = null,
            paddingValues = TwoPaneAdaptivePaddingValues(
                scaffoldPaddingValues = PaddingValues(),
                bodyPaddingValues = PaddingValues(),
            ),
        )
    }
}

@Composable
fun TwoPaneCompactMedium(
    headPane: @Composable BoxScope.() -> Unit,
    bodyPane: LazyListScope.() -> Unit,
    imageRes: Int?,
    paddingValues: TwoPaneAdaptivePaddingValues,
    modifier: Modifier = Modifier,
    footerPane: (@Composable BoxScope.() -> Unit)? = null,
    onTopContentExpandedChange: (Boolean) -> Unit = {},
    windowWidthSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    // Compact width draws the body, footer and spacer edge to edge; any other width class insets
    // them horizontally by SM_4.
    val smallSpacing = if (windowWidthSizeClass == WindowWidthSizeClass.Compact) Dimensions.Spacing.NONE else Dimensions.Spacing.SM_4
    val bodyListState = rememberLazyListState()

    var isExpanded by remember { mutableStateOf(false) }

    // Remembered without keys, so one connection and its callback lambda are kept across
    // recompositions.
    val adaptiveScrollConnection = remember {
        TwoPaneAdaptiveScrollConnection { expanded ->
            isExpanded = expanded
            // The Boolean is stored locally for the animations below and also forwarded to the
            // caller.
            onTopContentExpandedChange(expanded)
        }
    }

    // Expanded gives square top corners; collapsed rounds both top corners by XL.
    val bodyTopRadius by animateDpAsState(
        targetValue = if (isExpanded) Dimensions.Radius.NONE else Dimensions.Radius.XL,
        animationSpec = tween(durationMillis = 300),
        label = "bodyRadius"
    )

    // Collapsed, or expanded at Compact width, the target is the same colour with alpha 0, so the
    // overlay is invisible and the fade changes only alpha.
    val topContentOverlayColor by animateColorAsState(
        targetValue = if (isExpanded && windowWidthSizeClass == WindowWidthSizeClass.Medium) {
            AppColors.background
        } else {
            AppColors.background.copy(alpha = 0f)
        },
        animationSpec = tween(durationMillis = 300),
        label = "topContentOverlayColor"
    )

    // Height of the top area: scaffold top padding plus the scroll threshold of the connection
    val density = LocalDensity.current
    val scaffoldTopPadding = paddingValues.scaffoldPaddingValues.calculateTopPadding()
    val threshold = adaptiveScrollConnection.threshold
    // Keyed on threshold, so the derived height is rebuilt when the threshold read during
    // composition changes. For example, 24.dp top padding plus a 300 px threshold at density 2
    // gives 24 + 150 = 174.dp.
    val topContentHeight by remember(threshold) {
        derivedStateOf {
            scaffoldTopPadding + with(density) { adaptiveScrollConnection.threshold.toDp() }
        }
    }

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // Drawn first, so every later sibling overlaps it; it is not inside the padded Column and
        // starts at the very top.
        Box(
            modifier = Modifier
                .height(topContentHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Nothing is drawn when imageRes is null; the null contentDescription marks the image
            // as decorative.
            imageRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }

        // Scaffold padding applies to header, body, footer and spacer alike.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues.scaffoldPaddingValues)
        ) {
            // weight(1f) gives header and body all height left after the footer and spacer are
            // measured.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopCenter,
            ) {
                // IntrinsicSize.Min sizes this box to the header's intrinsic height, so the
                // overlay's fillMaxSize covers only the header and not the whole pane.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                ) {
                    // Every placement reports the header's height in pixels to the connection.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                adaptiveScrollConnection.updateTopContentHeight(coordinates.size.height)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        headPane()
                    }
                    // Drawn after the header, so the tint lies over it.
                    Box(
                        modifier = Modifier
                            .background(topContentOverlayColor)
                            .fillMaxSize()
                    )
                }

                // As a later child of the TopCenter box, the body starts at the same top edge as
                // the header and covers it. graphicsLayer shifts it by the connection's offset at
                // draw time, without changing its measured size. Placing nestedScroll on the
                // Surface lets the connection take part in the LazyColumn's scroll deltas.
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(adaptiveScrollConnection)
                        .padding(horizontal = smallSpacing)
                        .graphicsLayer {
                            // The offset is read inside the layer block, so it is applied in the
                            // draw phase.
                            translationY = adaptiveScrollConnection.translationY
                        },
                    shape = RoundedCornerShape(topStart = bodyTopRadius, topEnd = bodyTopRadius),
                    color = AppColors.background,
                ) {
                    // bodyPane supplies the items; bodyListState is remembered above, so the
                    // scroll position survives recomposition.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues.bodyPaddingValues),
                        state = bodyListState,
                        content = bodyPane,
                    )
                }
            }

            // The footer takes its own height below the weighted pane, with an opaque background
            // so it matches the body colour.
            footerPane?.let {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = smallSpacing)
                        .background(color = AppColors.background)
                ) {
                    it()
                }
            }

            // The spacer is as tall as the navigation-bar bottom inset and is painted in the
            // background colour, so the body colour continues beneath the system bar.
            VerticalSpacer(
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                Modifier
                    .padding(horizontal = smallSpacing)
                    .background(AppColors.background)
                    .fillMaxWidth()
            )
        }
    }
}
