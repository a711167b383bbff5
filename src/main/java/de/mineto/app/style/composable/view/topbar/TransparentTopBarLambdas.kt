/*
 * Collects slot lambdas for the transparent top bar variants. It holds several no-op slots, plus
 * back, close and circle-back icons that share one back-to-previous-page description. It also
 * holds sample calls to TransparentTopBar, ModalTransparentTopBar and ScannerTransparentTopBar,
 * each passing a title and a no-op second argument.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors

/**
 * The empty ColumnScope slots in this file all draw nothing and differ only by name.
 */
internal val transparentTopBarEmptyContent: @Composable ColumnScope.() -> Unit = {}

/**
 * The textPrimary tint recolors the drawable, so the icon follows the app palette rather than the
 * asset's own color.
 */
internal val transparentTopBarBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_white),
        tint = AppColors.textPrimary,
        contentDescription = stringResource(R.string.content_description_back_to_previous_page)
    )
}

internal val transparentSimpleTopBarEmptyContent: @Composable ColumnScope.() -> Unit = {}

/**
 * Sets no tint, so Icon's default content color applies.
 */
internal val transparentTopBarCloseIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_clear),
        stringResource(R.string.content_description_back_to_previous_page)
    )
}

internal val transparentShopTopBarEmptyContent: @Composable ColumnScope.() -> Unit = {}

/**
 * Sets no tint either; only the drawable differs from the close icon.
 */
internal val transparentTopBarCircleBackIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_arrow_back_circle),
        stringResource(R.string.content_description_back_to_previous_page)
    )
}

/**
 * Has no receiver, so it fits slots typed () -> Unit rather than ColumnScope content.
 */
internal val transparentTopBarEmptySlot: @Composable () -> Unit = {}

internal val transparentTopBarEmptyColumnContent: @Composable ColumnScope.() -> Unit = {}

// Sample usages of the transparent top bar variants
internal val transparentTopBarSample: @Composable () -> Unit = {
    TransparentTopBar("Title", {})
}

/**
 * Shows the modal variant with the same title and no-op argument as the plain sample.
 */
internal val modalTransparentTopBarSample: @Composable () -> Unit = {
    ModalTransparentTopBar("Title", {})
}

internal val scannerTransparentTopBarSample: @Composable () -> Unit = {
    ScannerTransparentTopBar("Title", {})
}

/**
 * Gives a title too long for one line, to show how the bar lays out overflowing text.
 */
internal val transparentTopBarLongTitleSample: @Composable () -> Unit = {
    TransparentTopBar("Title with too many characters to fit into one line", {})
}
