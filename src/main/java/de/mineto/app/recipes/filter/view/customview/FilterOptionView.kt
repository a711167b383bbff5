/*
 * Builds one filter option from XML attributes: a required title and an optional icon select
 * either an icon option or a plain check box, which is added as the single child. Clicking that
 * child reports the title and the container's activated state to a registered listener. Calls to
 * setActivated and setEnabled on the container are passed on to the child, and enabling or
 * disabling is also animated.
 */
package de.mineto.app.recipes.filter.view.customview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.core.content.res.getStringOrThrow
import app.resources2.LocalOffersInfo
import widget.TextIconView

class FilterOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read once from the required title attribute, and passed to the listener on every click.
     */
    val title: String
    /**
     * Holds at most one listener, and each call to setActivationStateListener replaces it.
     */
    private var activationListener: ((String, Boolean) -> Unit)? = null
    private val optionView: View

    init {
        val attrArr = context.obtainStyledAttributes(attrs, LocalOffersInfo.filterOptionViewAttrs)
        // Must be read before createOptionView, because both child builders use it. A missing
        // title attribute throws here.
        title = attrArr.getStringOrThrow(LocalOffersInfo.filterOptionViewTitle)
        optionView = createOptionView(attrArr)
        // Recycled only after createOptionView has read the icon from the array.
        attrArr.recycle()
    }

    // Shows a plain check box, or an icon option when the layout sets an icon.
    private fun createOptionView(attrArr: TypedArray): View {
        val icon = attrArr.getDrawable(LocalOffersInfo.filterOptionViewIcon)
        val view = icon?.let {
            createIconOption(title, it)
        } ?: createCheckBox(title)
        // Inside this lambda, this is the FilterOptionView, so clicks report its title.
        view.setOnClickListener { onOptionClicked(this) }
        return view
    }

    private fun createCheckBox(title: String): CheckBox {
        return CheckBox(context).apply {
            text = title
        }.also {
            addView(it)
        }
    }

    private fun createIconOption(title: String, icon: Drawable): TextIconView {
        return TextIconView(context).apply {
            text = title
            this.icon = icon
        }.also {
            addView(it)
        }
    }

    private fun onOptionClicked(view: FilterOptionView) {
        notifyActivationChanged(view.title)
    }

    private fun notifyActivationChanged(optionTitle: String) {
        // Reports the container's current isActivated. Nothing here toggles it, so the listener
        // sees the state from before any change it makes.
        activationListener?.invoke(optionTitle, isActivated)
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // A CheckBox shows the state through isChecked, and an icon option through its own
        // activated flag.
        when (val view = optionView) {
            is CheckBox -> view.isChecked = activated
            else -> view.isActivated = activated
        }
    }

    fun setActivationStateListener(action: (String, Boolean) -> Unit) {
        activationListener = action
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        optionView.isEnabled = enabled
        animateOptionState(optionView, enabled)
    }

    /**
     * Disabling fades to 0.3 alpha and shrinks to 0.9 scale over 300 ms. Enabling animates back to
     * 1.
     */
    private fun animateOptionState(optionItem: View, isEnabled: Boolean) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(optionItem, View.ALPHA, if (isEnabled) 1f else 0.3f),
                ObjectAnimator.ofFloat(optionItem, View.SCALE_X, if (isEnabled) 1f else 0.9f),
                ObjectAnimator.ofFloat(optionItem, View.SCALE_Y, if (isEnabled) 1f else 0.9f)
            )
            duration = 300
            start()
        }
    }

    companion object
}
