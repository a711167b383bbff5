/*
 * Shows a scan result as a card that fades and slides in or out vertically. Its title, subtitle
 * and border are picked from the ResultInfoState variant. While the card's content is composed,
 * any non-Hidden state is reported through onResultShownAction. getBorderStroke supplies the
 * success or failure border colour.
 */
package de.mineto.app.style.composable.view.scanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.card.ImageAndTextCardView

@Composable
private fun Preview() {
    AppTheme { ScanResultCard(resultInfoState = ResultInfoState.ShowSuccess(title = "Preview", description = "Preview"), visible = true, onResultShownAction = {}) }
}

@Composable
internal fun ScanResultCard(
    resultInfoState: ResultInfoState,
    visible: Boolean,
    onResultShownAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Offsets of twice the card's height make it start and end its slide well below its resting
    // position; for example, a 100 px card enters from 200 px down.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically(initialOffsetY = { fullHeight -> fullHeight * 2 }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { fullHeight -> fullHeight * 2 })
    ) {
        // Hidden maps the title and subtitle to empty strings, because the card is still composed
        // whenever visible is true or the exit animation is running.
        ImageAndTextCardView(
            imageId = R.drawable.ic_voucher_colored,
            imageElevation = Dimensions.Elevation.MD_2,
            border = getBorderStroke(resultInfoState),
            contentPaddingValues = PaddingValues(Dimensions.Spacing.SM_2),
            title = when (resultInfoState) {
                is ResultInfoState.Hidden -> ""
                is ResultInfoState.ShowFailure -> resultInfoState.title
                is ResultInfoState.ShowSuccess -> resultInfoState.title
            },
            subtitle = when (resultInfoState) {
                is ResultInfoState.Hidden -> ""
                is ResultInfoState.ShowFailure -> resultInfoState.description
                is ResultInfoState.ShowSuccess -> resultInfoState.description
            },
            textPaddingValues = PaddingValues(start = Dimensions.Spacing.SM_2)
        )
        // This runs during composition of the visible content, so the callback can fire again on
        // each recomposition with a non-Hidden state. Hidden keeps it silent.
        if (resultInfoState !is ResultInfoState.Hidden) {
            onResultShownAction()
        }
    }
}

/**
 * Hidden gets no border. Both shown states use the same width and differ only in colour.
 */
private fun getBorderStroke(state: ResultInfoState) = when (state) {
    is ResultInfoState.Hidden -> null
    is ResultInfoState.ShowSuccess -> BorderStroke(width = Dimensions.Border.M, color = AppColors.success)
    is ResultInfoState.ShowFailure -> BorderStroke(width = Dimensions.Border.M, color = AppColors.failure)
}
