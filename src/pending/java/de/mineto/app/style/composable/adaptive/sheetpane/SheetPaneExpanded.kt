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
 * Order matters: fillMaxWidth first fixes the width, so size only sets the height. The text sits
 * at the top start corner.
 */
internal val expandedSheetPaneContent: @Composable BottomSheetScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .size(Dimensions.Size.BONUS_COUPON_DETAILS_IMAGE_SIZE),
        contentAlignment = Alignment.TopStart
    ) {
        Text("Sheet pane")
    }
}

/**
 * The empty lambda in second position does nothing when invoked.
 */
internal val expandedTopBarContent: @Composable () -> Unit = {
    TransparentTopBar(
        "Top bar",
        {},
    )
}
