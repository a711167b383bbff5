package de.mineto.app.style.composable.adaptive.twopane

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import de.mineto.app.style.composable.adaptive.model.AdaptiveBackgroundImages
import de.mineto.app.style.composable.adaptive.model.AdaptiveDefaults
import de.mineto.app.style.composable.adaptive.model.AdaptivePaddingValues
import de.mineto.app.style.composable.adaptive.model.ExpandedButtonPanePosition
import de.mineto.app.style.composable.adaptive.model.TwoPaneAdaptivePaddingValues
import de.mineto.app.style.composable.utils.DevicePreviews
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

import androidx.compose.foundation.layout.BoxScope

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Two-pane adaptive scaffold.
 *
 * Compact and medium window widths are laid out by [TwoPaneCompactMedium],
 * expanded window widths by [TwoPaneExpanded].
 *
 * ## Customization Options
 *
 * ### Padding Control
 * - Separate padding for each mode (compact/medium/expanded)
 * - Usage: adaptivePaddingValues = AdaptiveDefaults.paddingValues(expanded = customPadding)
 *
 * ### Background Images
 * - Image resources per mode
 * - See AdaptiveBackgroundImages for details
 *
 * @param headPane Composable for the head pane
 * @param bodyPane Builder for the body pane content
 * @param containerColor Color of the scaffold background while the body is not at top
 * @param modifier Modifier for the pane layout
 * @param expandedButtonPanePosition Position of the button pane - only applies to the EXPANDED layout
 * @param adaptivePaddingValues Padding configuration for the different modes
 * @param buttonPane Optional button pane composable
 * @param backgroundImages Optional background image resources configuration
 * @param topBar Composable for the top app bar (empty by default)
 * @param snackbarHost Composable for the snackbar host (empty by default)
 * @param floatingActionContent Composable for the floating action button (empty by default)
 * @param floatingActionButtonPosition Position of the floating action button
 * @param contentWindowInsets Window insets for the scaffold content
 * @param onBodyAtTopChanged Callback invoked when body scroll position changes (at top or not)
 * @param topBarColor Color for the top app bar background (default: MaterialTheme.colorScheme.surface). The actual color is animated between transparent (when the body is not at top) and this color (when at top).
 */
@Composable
fun TwoPaneAdaptiveScaffold(
    headPane: @Composable BoxScope.() -> Unit,
    bodyPane: LazyListScope.() -> Unit,
    containerColor: Color,
    modifier: Modifier = Modifier,
    expandedButtonPanePosition: ExpandedButtonPanePosition = AdaptiveDefaults.buttonPanePosition(),
    adaptivePaddingValues: AdaptivePaddingValues = AdaptiveDefaults.paddingValues(),
    buttonPane: (@Composable BoxScope.() -> Unit)? = null,
    backgroundImages: AdaptiveBackgroundImages? = null,
    // Scaffold slots
    topBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionContent: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    contentWindowInsets: WindowInsets = WindowInsets(
        bottom = Dimensions.Spacing.NONE
    ),
    onBodyAtTopChanged: (Boolean) -> Unit = {},
    topBarColor: Color = MaterialTheme.colorScheme.surface
) {
    val windowWidthSizeClass = currentWindowWidthSizeClass()
    // Starts false, so the first frame shows a transparent top bar and containerColor until a pane
    // reports that it is at top. Only the compact and medium branches update this value. In the
    // expanded layout it keeps whatever it last held.
    var isBodyAtTop by remember { mutableStateOf(false) }

    // Animated color that transitions from transparent to the topBarColor
    // The top bar is transparent while the body is not at top
    val animatedTopAppBarColor by animateColorAsState(
        targetValue = if (isBodyAtTop) {
            topBarColor
        } else {
            // This fades only the alpha of the same color instead of animating to a different
            // color, so the fade does not pass through another hue.
            topBarColor.copy(alpha = 0f)
        },
        animationSpec = tween(
            durationMillis = 300
        ),
        label = "topBarColor"
    )

    // Animated container color - topBarColor when at top, containerColor otherwise
    val animatedContainerColor by animateColorAsState(
        targetValue = if (isBodyAtTop) {
            // At top the container takes the top bar color, so the bar and the background read as
            // one surface. Both animations use the same 300 ms tween and change together.
            topBarColor
        } else {
            containerColor
        },
        animationSpec = tween(
            durationMillis = 300
        ),
        label = "containerColor"
    )

    // The animated color is drawn behind the caller's topBar, so topBar does not need its own
    // background. With the default empty topBar the Box measures zero and no band shows.
    val topBarWithBackground: @Composable () -> Unit = {
        Box(
            modifier = Modifier.background(
                color = animatedTopAppBarColor
            )
        ) {
            topBar()
        }
    }

    val bodyContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        when {
            // Compact and medium share one layout and differ only in padding config and background
            // image. Any other size class falls through to the empty else branch and renders
            // nothing.
            windowWidthSizeClass == WindowWidthSizeClass.Compact -> {
                val twoPanePaddingValues = TwoPaneAdaptivePaddingValues(
                    scaffoldPaddingValues = paddingValues,
                    bodyPaddingValues = adaptivePaddingValues.compact
                )
                // The callback updates the local state before forwarding, so the colors animate
                // even when the caller ignores onBodyAtTopChanged.
                TwoPaneCompactMedium(
                    headPane = headPane,
                    bodyPane = bodyPane,
                    imageRes = backgroundImages?.compact,
                    paddingValues = twoPanePaddingValues,
                    modifier = modifier,
                    footerPane = buttonPane,
                    onTopContentExpandedChange = { isAtTop ->
                        isBodyAtTop = isAtTop
                        onBodyAtTopChanged(isAtTop)
                    },
                    windowWidthSizeClass = windowWidthSizeClass
                )
            }
            windowWidthSizeClass == WindowWidthSizeClass.Medium -> {
                val twoPanePaddingValues = TwoPaneAdaptivePaddingValues(
                    scaffoldPaddingValues = paddingValues,
                    bodyPaddingValues = adaptivePaddingValues.medium
                )
                TwoPaneCompactMedium(
                    headPane = headPane,
                    bodyPane = bodyPane,
                    imageRes = backgroundImages?.medium,
                    paddingValues = twoPanePaddingValues,
                    modifier = modifier,
                    footerPane = buttonPane,
                    onTopContentExpandedChange = { isAtTop ->
                        isBodyAtTop = isAtTop
                        onBodyAtTopChanged(isAtTop)
                    },
                    windowWidthSizeClass = windowWidthSizeClass
                )
            }
            windowWidthSizeClass == WindowWidthSizeClass.Expanded -> {
                val twoPanePaddingValues = TwoPaneAdaptivePaddingValues(
                    scaffoldPaddingValues = paddingValues,
                    bodyPaddingValues = adaptivePaddingValues.expanded
                )
                // No at-top callback is passed here, so onBodyAtTopChanged is never invoked in
                // this layout and both colors stay where they were. expandedButtonPanePosition is
                // read only in this branch.
                TwoPaneExpanded(
                    headPane = headPane,
                    bodyPane = bodyPane,
                    expandedButtonPanePosition = expandedButtonPanePosition,
                    backgroundImageLeft = backgroundImages?.expandedLeft,
                    backgroundImageRight = backgroundImages?.expandedRight,
                    paddingValues = twoPanePaddingValues,
                    modifier = modifier,
                    buttonPane = buttonPane
                )
            }
            else -> {}
        }
    }

    // The Scaffold's inner padding reaches bodyContent and is combined there with the pane config
    // for the current size class.
    Scaffold(
        topBar = topBarWithBackground,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionContent,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = animatedContainerColor,
        contentWindowInsets = contentWindowInsets,
        content = bodyContent
    )
}

@DevicePreviews
@Composable
private fun Preview() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.bonusBackground
    ) {
        // Empty panes show only the scaffold colors against the same background as the surrounding
        // Surface.
        TwoPaneAdaptiveScaffold(
            headPane = {},
            bodyPane = {},
            containerColor = AppColors.bonusBackground
        )
    }
}
