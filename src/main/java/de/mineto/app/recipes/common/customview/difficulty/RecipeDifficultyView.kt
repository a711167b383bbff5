/*
 * Shows a difficulty rating as a row of three icons with a description text beside them. Assigning
 * difficulty redraws the icons and toggles visibility, and assigning difficultyDescription updates
 * the title.
 */
package de.mineto.app.recipes.common.customview.difficulty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding5.ProductBinding
import resources.ImageResources
import kotlin.properties.Delegates

class RecipeDifficultyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's image and text views become children of
     * this view.
     */
    private val binding = ProductBinding.inflate(LayoutInflater.from(context), this, true)

    private var unselectedIcon = ImageResources.difficultyIconInactive
    private var selectedIcon = ImageResources.difficultyIconActive

    /**
     * The observer runs only on assignment, not for the initial 0. Until the first set, visibility
     * and icons keep their layout defaults.
     */
    var difficulty: Int by Delegates.observable(0) { _, _, newValue -> updateIcons(newValue) }
    var difficultyDescription: String by Delegates.observable("") { _, _, newValue -> setDescriptionText(newValue) }

    // Hides the view without a difficulty; otherwise fills the first `difficulty` icons.
    private fun updateIcons(difficulty: Int) {
        visibility = if (difficulty > 0) View.VISIBLE else View.GONE

        // Each index from 0 to 2 is compared with difficulty - 1. For difficulty 2, icons 0 and 1
        // get the active image and icon 2 the inactive one, and any value of 3 or more makes all
        // three active.
        listOf(
            binding.icon,
            binding.arrowImage,
            binding.badgeImage
        ).forEachIndexed { index, imageView ->
            val iconRes = if (index > difficulty - 1) unselectedIcon else selectedIcon

            imageView.setImageResource(iconRes)
        }
    }

    private fun setDescriptionText(text: String) {
        binding.title.text = text
    }
}
