/*
 * A button built as a ConstraintLayout around an inflated layout holding a title text, an optional
 * icon and an indeterminate progress bar, with most setters forwarding to those child views.
 * Construction reads the LoadingButton styled attributes for text colour, text and icon.
 * setLoading swaps the progress bar with the icon and title through CommonAnimator, and setEnabled
 * fades icon and title to disabledTextOpacity. setLoading(false) reads isEnabled and the icon's
 * drawable, so the alpha and icon visibility it restores follow whatever setEnabled and setIcon
 * last applied.
 */
package com.mineto.digital.msco.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import at.wirecube.additiveanimations.additive_animator.animation_set.AnimationAction
import at.wirecube.additiveanimations.additive_animator.animation_set.AnimationState
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutLoadingButtonBinding
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.generateViewIdIfNeeded

open class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Alpha for icon and title while disabled; setLoading reuses it so that ending a load keeps a
     * disabled button dimmed.
     */
    private val disabledTextOpacity = 0.7f

    /**
     * Inflated during construction, before init runs, so every setter, including those called from
     * init, can reach the child views.
     */
    private val binding: MscoLayoutLoadingButtonBinding =
        MscoLayoutLoadingButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        generateViewIdIfNeeded()
        background = ContextCompat.getDrawable(context, R.drawable.sc_drawable_neutral_background_button_radius_ripple)
        // recycle() is the last step, so every attribute read must stay before it inside this
        // block.
        context.obtainStyledAttributes(attrs, R.styleable.LoadingButton).run {
            setTextColor(
                getColor(
                    R.styleable.LoadingButton_textColor,
                    ContextCompat.getColor(context, R.color.sc_high_contrast_on_neutral)
                )
            )
            setText(getString(R.styleable.LoadingButton_text))
            // -1 is the fallback when no icon attribute is given, and setIcon treats it as no
            // icon, hiding the image view.
            setIcon(getResourceId(R.styleable.LoadingButton_icon, -1))
            elevation = context.resources.getDimension(R.dimen.sc_button_elevation)
            recycle()
        }
    }

    fun setText(@StringRes text: Int) {
        binding.llbTitleTxt.setText(text)
    }

    fun setText(text: String?) {
        binding.llbTitleTxt.text = text
    }

    fun setTypeface(@FontRes font: Int) {
        binding.llbTitleTxt.typeface = ResourcesCompat.getFont(context, font)
    }

    /**
     * Null or -1 hides the icon and also clears its drawable, which matters because
     * setLoading(false) decides whether to bring the icon back by checking for a drawable.
     */
    fun setIcon(@DrawableRes resId: Int?) {
        if (resId != null && resId != -1) {
            binding.llbIcon.visibility = View.VISIBLE
            binding.llbIcon.setImageResource(resId)
        } else {
            binding.llbIcon.visibility = View.GONE
            binding.llbIcon.setImageDrawable(null)
        }
    }

    fun setIcon(mscoImage: MscoImage?) {
        if (mscoImage != null) {
            binding.llbIcon.visibility = View.VISIBLE
            binding.llbIcon.setMscoImage(mscoImage)
        } else {
            binding.llbIcon.visibility = View.GONE
            binding.llbIcon.setImageDrawable(null)
        }
    }

    /**
     * Uses the TextView's laid-out line count, which is 0 before the first layout, so this returns
     * false until the title has been measured.
     */
    fun isTitleTooLong(): Boolean {
        val lineCount = binding.llbTitleTxt.lineCount
        return lineCount > 1
    }

    fun setTextSize(size: Float) {
        binding.llbTitleTxt.textSize = size
    }

    fun setIconTint(color: Int) {
        binding.llbIcon.imageTintList = ColorStateList.valueOf(color)
    }

    fun setTextColor(color: Int) {
        binding.llbTitleTxt.setTextColor(color)
    }

    fun setLoadingColor(color: Int) {
        binding.llbLoadingPb.indeterminateTintList = ColorStateList.valueOf(color)
    }

    /**
     * Only the fade is animated; clickability and the enabled state change at once.
     */
    override fun setEnabled(enabled: Boolean) {
        CommonAnimator()
            .targets(binding.llbIcon, binding.llbTitleTxt)
            .alpha(if (enabled) 1f else disabledTextOpacity)
            .start()

        isClickable = enabled
        super.setEnabled(enabled)
    }

    /**
     * Showing hides icon and title and shows the progress bar; hiding animates the content back to
     * full alpha (or the disabled opacity) and translationY 0, then hides the progress bar.
     */
    fun setLoading(show: Boolean) {
        if (show) {
            CommonAnimator().showViews(binding.llbLoadingPb)
                .hideViews(true, binding.llbIcon, binding.llbTitleTxt)
                .start()
        } else {
            // The icon is only brought back when one is set
            val elementsToShow = listOfNotNull(
                binding.llbIcon.takeIf { binding.llbIcon.drawable != null },
                binding.llbTitleTxt
            )
            CommonAnimator().targets(elementsToShow)
                .state(
                    AnimationState.Builder<View>()
                        .addAnimation(AnimationAction.Animation(View.ALPHA, if (isEnabled) 1f else disabledTextOpacity))
                        .addAnimation(AnimationAction.Animation(View.TRANSLATION_Y, 0f))
                        .build()
                ).hideViews(true, binding.llbLoadingPb)
                .start()
        }
    }
}
