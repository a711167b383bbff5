/*
 * Shows an empty-state or error message made of an image, a title, a body text and an optional
 * retry link. EmptyOrErrorInfo checks the window width class and places the parts in a Row on
 * expanded windows or in a Column otherwise. It passes that same wide-screen flag to Content,
 * which centres the text only on wide screens. RetryButton is added only when a callback is given.
 * It runs the callback in a coroutine and shows a progress indicator instead of the link while its
 * flag is set.
 */
package oe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import kotlinx.coroutines.launch
import app.resources.ResourceIds

@Composable
fun EmptyOrErrorInfo(
    @DrawableRes painterResId: Int,
    @StringRes titleResId: Int,
    @StringRes bodyResId: Int,
    modifier: Modifier = Modifier,
    onRetryClicked: (() -> Unit)? = null,
) {
    // Only the Expanded class counts as wide, so Compact and Medium windows both get the stacked
    // layout.
    val wideScreen = currentWindowWidthSizeClass() == WindowWidthSizeClass.Expanded
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Both branches call Content with the same arguments. Only the container differs, so the
        // image always comes first: on top when stacked, on the left when side by side.
        if (wideScreen.not()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                horizontalAlignment = Alignment.Start
            ) {
                Content(painterResId, titleResId, bodyResId, wideScreen, onRetryClicked)
            }
        } else {
            // on wide screens the image is placed beside the text
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Content(painterResId, titleResId, bodyResId, wideScreen, onRetryClicked)
            }
        }
    }
}

/**
 * Image and Column are emitted as siblings straight into the caller's Row or Column, so the
 * parent's spacedBy gap separates the image from the text block.
 */
@Composable
private fun Content(
    @DrawableRes painterResId: Int,
    @StringRes titleResId: Int,
    @StringRes bodyResId: Int,
    wideScreen: Boolean,
    onRetryClicked: (() -> Unit)?,
) {
    Image(
        painter = painterResource(painterResId),
        contentDescription = null
    )
    // The text block is capped at a maximum width and padded on both sides. Its children are
    // centred only on wide screens, matching the text alignment below.
    Column(
        modifier = Modifier
            .widthIn(max = Dimensions.Size.BONUS_CATEGORY_INFO_WIDTH)
            .padding(horizontal = Dimensions.Spacing.SM_2),
        horizontalAlignment = if (wideScreen) {
            Alignment.CenterHorizontally
        } else {
            Alignment.Start
        }
    ) {
        Text(
            text = stringResource(titleResId),
            textAlign = if (wideScreen) {
                TextAlign.Center
            } else {
                TextAlign.Start
            },
            style = Headline.H3.mato
        )
        VerticalSpacer(Dimensions.Spacing.SM_1)
        Text(
            text = stringResource(bodyResId),
            textAlign = if (wideScreen) {
                TextAlign.Center
            } else {
                TextAlign.Start
            },
            style = Body.B1.regularSecondary
        )
        // A null callback means no retry control is shown at all.
        onRetryClicked?.let {
            RetryButton(onRetryClicked, wideScreen)
        }
    }
}

@Composable
private fun RetryButton(
    onRetryClicked: () -> Unit,
    wideScreen: Boolean,
) {
    // on wide screens the link is shifted left by the button's content padding
    val wideScreenOffset = if (wideScreen) {
        -ButtonDefaults.TextButtonContentPadding.calculateLeftPadding(LocalLayoutDirection.current)
    } else {
        // On narrow screens there is no offset, so the link lines up with the start-aligned text
        // above it.
        Dimensions.Spacing.NONE
    }
    // The scope is tied to this composable's place in the composition, so a launched retry is
    // cancelled if RetryButton leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The remembered flag survives recompositions. While it is true, the link is replaced by the
    // progress indicator.
    var awaitingRetry by remember { mutableStateOf(false) }
    // Keyed on the callback and the scope, the lambda is rebuilt only when one of them changes, so
    // DefaultTextLink gets the same onClick across recompositions.
    val retryAction: () -> Unit = remember(onRetryClicked, coroutineScope) {
        {
            coroutineScope.launch {
                // The flag is set and cleared inside the same launched coroutine, around a single
                // call to the callback. The callback returning is what marks the retry as
                // finished.
                awaitingRetry = true
                onRetryClicked()
                awaitingRetry = false
            }
        }
    }
    // While the flag is set the link is not composed, so it cannot be tapped again during that
    // time.
    if (awaitingRetry) {
        CircularProgressIndicator(
            modifier = Modifier.padding(top = Dimensions.Spacing.SM_1),
            color = AppColors.primary,
        )
    } else {
        DefaultTextLink(
            text = stringResource(ResourceIds.retry),
            onClick = retryAction,
            modifier = Modifier.offset(x = wideScreenOffset)
        )
    }
}
