/*
 * Shows a message with an icon and a fixed text for either an invalid code or a success, then
 * hands itself to MarketDetectionAnimations to play the matching animation.
 */
package de.mineto.app.talvorix.valnotra.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.mineto.app.style.R
import animations.MarketDetectionAnimations
import databinding.MarketDetectionMessageViewBinding

class ValnoTraMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the icon and text live inside this FrameLayout.
     */
    private val binding: MarketDetectionMessageViewBinding = MarketDetectionMessageViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Created on first use, by whichever show call comes first.
     */
    private val animations by lazy {
        MarketDetectionAnimations()
    }

    fun showInvalidCode() {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error_circle))
        binding.text.text = "Code Ung\u00fcltig"
        animations.playInvalid(this)
    }

    fun showSuccess(
        onCompleteAction: () -> Unit
    ) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_with_circle))
        binding.text.text = "Erfolgreich"
        // onCompleteAction is passed on unchanged, and the animation class decides when it runs.
        animations.playSuccess(this, onCompleteAction)
    }

    private companion object
}
