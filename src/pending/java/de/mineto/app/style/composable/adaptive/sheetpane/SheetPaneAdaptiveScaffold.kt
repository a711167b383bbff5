package de.mineto.app.style.composable.adaptive.sheetpane

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import de.mineto.app.style.composable.values.Dimensions
import scope.BottomSheetScope

/**
 * Renders nothing, so whatever slot receives it stays empty.
 */
internal val scaffoldEmptyContentFirst: @Composable () -> Unit = {
}

internal val scaffoldEmptyContentSecond: @Composable () -> Unit = {}

internal val scaffoldEmptyContentThird: @Composable () -> Unit = {}

/**
 * Because size comes after fillMaxWidth, the width stays at full width and only the height takes
 * the image-size constant.
 */
internal val scaffoldSheetPaneContent: @Composable BottomSheetScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
        contentAlignment = Alignment.TopStart
    ) {
        Text("Sheet pane")
    }
}

/**
 * The second argument is an empty lambda, so invoking it does nothing.
 */
internal val scaffoldTopBarContent: @Composable () -> Unit = {
    TransparentTopBar(
        "Top bar",
        {},
    )
}
