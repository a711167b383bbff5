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
 * With size applied after fillMaxWidth, the width remains full and only the height follows the
 * constant. The text is pinned to the top start corner.
 */
internal val compactMediumSheetPaneContent: @Composable BottomSheetScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
        contentAlignment = Alignment.TopStart
    ) {
        Text("Sheet pane")
    }
}

/**
 * Passes an empty lambda as the second argument, which does nothing when called.
 */
internal val compactMediumTopBarContent: @Composable () -> Unit = {
    TransparentTopBar(
        "Top bar",
        {},
    )
}
