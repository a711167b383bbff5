/*
 * Supplies a row modifier that fills the width, sets a fixed height and paints a shaped background
 * chosen by selection state.
 */
package selection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import k1.BackgroundColors
import w0.Shape

object TableSelectionModifier {
    fun Modifier.selectedRowModifier(
        isSelected: Boolean,
        shape: Shape
    ): Modifier {
        // then keeps the receiver's existing modifiers ahead of these; the height is the icon size
        // plus twice the SM_0_5 spacing.
        return this.then(
            Modifier.fillMaxWidth()
                .height(Dimensions.ICON + Dimensions.Spacing.SM_0_5 * 2)
                .background(
                    if (isSelected) AppColors.tableSelectionBackground else BackgroundColors.unselected,
                    shape
                )
        )
    }
}
