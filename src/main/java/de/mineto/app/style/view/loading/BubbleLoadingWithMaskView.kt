/*
 * Shows a full-size overlay with a loading animation. The binding is inflated with this frame as
 * parent. Its contentMask then receives Compose content under the app theme: a box filling the
 * whole area in the mask colour, with LoadingAnimation in the secondary colour centred inside.
 */
package de.mineto.app.style.view.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.loading.LoadingAnimation
import de.mineto.app.style.databinding.ComponentBubleLoadingWithMaskViewBinding
import de.mineto.app.style.view.compose.setContentWithAppTheme

/**
 * Bubble loading view with animation and a mask background
 * The mask consumes clicks, so the user is blocked from interacting with underlying UI
 */
class BubbleLoadingWithMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * As a property initializer this runs before the init block, so contentMask exists when the
     * Compose content is set.
     */
    private val binding = ComponentBubleLoadingWithMaskViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.contentMask.setContentWithAppTheme {
            // The empty clickable lambda gives the box a click handler that does nothing.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.maskBackground)
                    .clickable {},
                contentAlignment = Alignment.Center
            ) {
                LoadingAnimation(AppColors.secondary)
            }
        }
    }
}
