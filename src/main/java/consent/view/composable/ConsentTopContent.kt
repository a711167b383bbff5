/*
 * Shows the picture area at the top of a consent screen and animates between the states given by
 * ConsentContentKey. The current window width class picks three things: the height of the area,
 * the enter and exit transition, and which image variant is drawn. AnimatedContent replays the
 * transition each time targetKey changes. getEmailImage and getPersonalizationImage return the
 * width-specific painter for the two content keys. LOADING and ERROR reserve the same height with
 * an empty Spacer, so the content below does not shift.
 */
package consent.view.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import app.consent4.ConsentContentKey
import resources.DockViewModel

/**
 * @param targetKey Used as an animation trigger
 * */
@Composable
internal fun ConsentTopContent(
    targetKey: ConsentContentKey,
    modifier: Modifier = Modifier,
    windowSizeClass: WindowWidthSizeClass = currentWindowWidthSizeClass(),
) {
    // Any width class other than Compact or Medium falls to the expanded height. Every branch of
    // the AnimatedContent below uses this same size.
    val size = when {
        windowSizeClass == WindowWidthSizeClass.Compact -> Dimensions.Size.Bonus.Consent.IMAGE_COMPACT
        windowSizeClass == WindowWidthSizeClass.Medium -> Dimensions.Size.Bonus.Consent.IMAGE_MEDIUM
        else -> Dimensions.Size.Bonus.Consent.IMAGE_EXPANDED
    }

    // On Compact and Medium the new content slides up from a full height below (slideInVertically
    // { it }) while the old content only fades. On wider windows the new content slides in from
    // the right and the old content slides out to the left (-it), and both fade.
    val transitionSpec: AnimatedContentTransitionScope<ConsentContentKey>.() -> ContentTransform =
        when {
            windowSizeClass == WindowWidthSizeClass.Compact -> {
                { (fadeIn() + slideInVertically { it }) togetherWith fadeOut() }
            }
            windowSizeClass == WindowWidthSizeClass.Medium -> {
                { (fadeIn() + slideInVertically { it }) togetherWith fadeOut() }
            }
            else -> {
                { (fadeIn() + slideInHorizontally { it }) togetherWith (fadeOut() + slideOutHorizontally { -it }) }
            }
        }

    // Inside the lambda, key is the state that slot is drawing, and during a transition that can
    // still be the old key. The branches must switch on key rather than targetKey, or the outgoing
    // content would change mid-animation.
    AnimatedContent(
        targetState = targetKey,
        transitionSpec = transitionSpec,
        label = "ConsentScaffold",
        modifier = modifier,
    ) { key ->
        when (key) {
            // Both states draw nothing but keep the full width and the window-dependent height, so
            // the area keeps its size while loading or on error.
            ConsentContentKey.LOADING,
            ConsentContentKey.ERROR,
            -> {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(size),
                )
            }

            ConsentContentKey.CONTENT_EMAIL -> {
                // BottomCenter alignment pins the picture to the bottom edge of the fixed-height
                // area when the scaled image does not fill it.
                Image(
                    painter = getEmailImage(windowSizeClass),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(size),
                    alignment = Alignment.BottomCenter,
                )
            }

            ConsentContentKey.CONTENT_PERSONALIZATION -> {
                Image(
                    painter = getPersonalizationImage(windowSizeClass),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(size),
                    alignment = Alignment.BottomCenter,
                )
            }
        }
    }
}

/**
 * Maps the width class to one of three email image resources, with every class beyond Medium using
 * the expanded one.
 */
@Composable
internal fun getEmailImage(windowSizeClass: WindowWidthSizeClass): Painter =
    when (windowSizeClass) {
        WindowWidthSizeClass.Compact -> painterResource(DockViewModel.emailImageCompact)
        WindowWidthSizeClass.Medium -> painterResource(DockViewModel.emailImageMedium)
        else -> painterResource(DockViewModel.emailImageExpanded)
    }

/**
 * Picks the personalization image the same way, so both content keys switch variants at the same
 * width classes.
 */
@Composable
internal fun getPersonalizationImage(windowSizeClass: WindowWidthSizeClass): Painter =
    when (windowSizeClass) {
        WindowWidthSizeClass.Compact -> painterResource(DockViewModel.personalizationImageCompact)
        WindowWidthSizeClass.Medium -> painterResource(DockViewModel.personalizationImageMedium)
        else -> painterResource(DockViewModel.personalizationImageExpanded)
    }
