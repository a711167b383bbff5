/*
 * A ConstraintLayout that inflates LoyaltyLayouts.statusLayout into itself and offers getters and
 * setters for a title and a status text. Its show methods set a drawable background on the status
 * element before passing ClickModeDefault to setVisibilityState. hideStatus passes
 * ClickModeDebounce instead and leaves the background as it was.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import compat.ContextColors
import databinding.StatusTitleBinding
import app.discovery.resources.LoyaltyLayouts
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class StatusTitleView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Bound lazily to this view, so the first access must come after the inflate in init.
    private val binding: StatusTitleBinding
            by lazy { StatusTitleBinding.bind(this) }

    init {
        inflate(context, LoyaltyLayouts.statusLayout, this)

        val params =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params
    }

    fun setStatusText(text: CharSequence?) {
        binding.statusTitleStatusText.text = text
    }

    // Reads straight from the TextView, so it returns whatever was last set, or the layout's own
    // text.
    fun getStatusText(): CharSequence? = binding.statusTitleStatusText.text

    fun setTitle(text: CharSequence?) {
        binding.statusTitleText.text = text
    }

    fun getTitle(): CharSequence? = binding.statusTitleText.text

    // Uses the same accent5 drawable as showAccentStatusBadge, so the two give the same result.
    fun showAccentStatus() {
        binding.statusTitleStatus.background = ContextColors.getDrawable(context, de.mineto.app.style.R.drawable.bg_radius_s_accent5)

        binding.statusTitleStatus.setVisibilityState(ClickModeDefault)
    }

    fun showAccent1Status() {
        binding.statusTitleStatus.background = ContextColors.getDrawable(context, de.mineto.app.style.R.drawable.bg_radius_s_accent1)

        binding.statusTitleStatus.setVisibilityState(ClickModeDefault)
    }

    fun showAccentStatusBadge() {
        binding.statusTitleStatus.background = ContextColors.getDrawable(context, de.mineto.app.style.R.drawable.bg_radius_s_accent5)

        binding.statusTitleStatus.setVisibilityState(ClickModeDefault)
    }

    fun showNeutralStatus() {
        binding.statusTitleStatus.background = ContextColors.getDrawable(context, de.mineto.app.style.R.drawable.bg_radius_s_label_neutral)

        binding.statusTitleStatus.setVisibilityState(ClickModeDefault)
    }

    fun hideStatus() {
        binding.statusTitleStatus.setVisibilityState(ClickModeDebounce)
    }
}
