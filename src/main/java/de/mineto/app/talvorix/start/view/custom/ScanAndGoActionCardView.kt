/*
 * Card view that shows a headline, a message, market details and an action button, plus a shimmer
 * whose state is switched opposite to the button's. All child views come from a ShimmerCardBinding
 * inflated into the card at construction and are exposed through lazy properties, so callers fill
 * in text and visibility directly. configure sets the button's text, optional icon and click
 * handler and chooses the button and shimmer states from the progress flag.
 */
package de.mineto.app.talvorix.start.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import app.binding.ShimmerCardBinding
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState

class ScanAndGoActionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the inflated views to the card at once, so every lazy
     * property below resolves against views that already exist.
     */
    private val binding =
        ShimmerCardBinding.inflate(LayoutInflater.from(context), this)

    private val actionButton: MaterialButton by lazy { binding.actionButton }

    val headline: TextView by lazy { binding.title }

    val message: TextView by lazy { binding.description }

    val manualValnoTraButton: MaterialButton by lazy { binding.secondaryButton }

    val marketInformation: LinearLayout by lazy { binding.container }

    val marketName: TextView by lazy { binding.label }

    val dividerOr: TextView by lazy { binding.badge }

    val marketStreet: TextView by lazy { binding.subtitle }

    val marketCity: TextView by lazy { binding.price }

    val leaveMarketButton: MaterialButton by lazy { binding.primaryButton }

    /**
     * Set up on first access only: the shimmer gets a ProgressShimmer built from the card's
     * constructor attrs and full-width, wrap-height FrameLayout params.
     */
    private val progressView: ShimmerFrameLayout by lazy {
        val progress = binding.shimmer
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        progress.setShimmer(ProgressShimmer.build(context, attrs))
        progress.layoutParams = params
        progress
    }

    /**
     * Runs with the action button as receiver, so text, icon, isFocusable and isEnabled all refer
     * to it. A null drawableId skips getDrawable and assigns null, which clears any icon set by an
     * earlier call.
     */
    fun configure(buttonText: String, progress: Boolean = false, drawableId: Int? = null, onClickAction: (() -> Unit)? = null): Unit = actionButton.run {
        text = buttonText
        icon = drawableId?.let { AppCompatResources.getDrawable(context, it) }
        // Example: configure("Start", progress = true) makes the button unfocusable and disabled
        // and gives it ClickModeDebounce while the shimmer gets ClickModeDefault; progress false
        // swaps both.
        when (progress) {
            true -> {
                isFocusable = false
                isEnabled = false
                actionButton.setVisibilityState(ClickModeDebounce)
                progressView.setVisibilityState(ClickModeDefault)
            }

            false -> {
                isFocusable = true
                isEnabled = true
                actionButton.setVisibilityState(ClickModeDefault)
                progressView.setVisibilityState(ClickModeDebounce)
            }
        }
        // The handler is applied in both branches, after the state switch, and a null
        // onClickAction is passed through unchanged.
        setDebouncedClick(onClickAction)
    }
}
