/*
 * A list item view that inflates its own layout as children when it is constructed. Each setData
 * call renders the given info data as a padded, rounded InfoBox inside the layout's compose view.
 * The binding is lazy, so it is only created on first access, after init has added the children it
 * looks up.
 */
package de.mineto.app.style.view.listitem.info

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.info.InfoBox
import de.mineto.app.style.databinding.ComponentListItemInfoBinding
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.listitem.common.view.ListItemView
import de.mineto.app.style.view.listitem.info.model.InfoListItemData

class ListItemInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ListItemView(context, attrs, defStyleAttr) {

    // -----------------------------------------------------------------------------------------
    //  Lifecycle
    // -----------------------------------------------------------------------------------------

    private val binding by lazy {
        // Binds to this view instead of inflating, so it depends on the children that init has
        // already attached.
        ComponentListItemInfoBinding.bind(this)
    }

    init {
        // This view is the parent of the inflated layout; without this step, bind would not find
        // the compose view it requires.
        View.inflate(context, R.layout.component_list_item_info, this)
    }

    // -----------------------------------------------------------------------------------------
    //  Logic
    // -----------------------------------------------------------------------------------------

    fun setData(data: InfoListItemData) {
        // The content lambda captures data, so each call renders the item that call was given.
        binding.composeView.setContentWithAppTheme {
            // Padding is SM_2 at start, end and bottom and none at top, so the box sits flush
            // against whatever is above it.
            Box(
                modifier = Modifier.padding(
                    start = Dimensions.Spacing.SM_2,
                    top = Dimensions.Spacing.NONE,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_2
                )
            ) {
                // Each field of data passes straight through, while the background colour and the
                // M corner radius come from this modifier.
                InfoBox(
                    icon = data.iconRes,
                    title = data.title,
                    description = data.description,
                    buttonText = data.buttonText,
                    onButtonClick = data.onButtonClick,
                    modifier = Modifier
                        .background(
                            color = AppColors.infoNotificationBackground,
                            shape = RoundedCornerShape(Dimensions.Radius.M)
                        )
                )
            }
        }
    }
}
