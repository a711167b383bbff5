/*
 * Shows a title, an icon and a list that expand and collapse when the content layout is clicked.
 * Each toggle ends any running animation, then plays an icon rotation and a list fade together.
 * When that set starts, the open flag and the title and icon styling are updated. After a collapse
 * finishes, the list's visibility state is set with ClickModeDebounce. setContent picks one of two
 * lazily created adapters by ExpandableContent subtype, and setTitle sets the header text.
 */
package app.offers.expandable

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import app.productdetails.view.DetailSectionAdapter
import app.productdetails.view.ExpandableContent
import app.productdetails.view.NutritionAdapter
import app.ui.binding2.ImageRecyclerTextBinding
import de.mineto.app.style.R
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.view.listitem.AlternatingBackgroundItemDecorator

class ExpandableProductView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the bound views become children of this layout.
     */
    private val binding = ImageRecyclerTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept so a new toggle can end the previous animation before starting its own.
     */
    private var runningAnimator: AnimatorSet? = null
    /**
     * Changed only in setOpen, at the start of an animation, so a quick second click toggles from
     * the state of the most recently started animation.
     */
    private var open = false

    private val productInfoItemAdapter by lazy { DetailSectionAdapter() }
    private val nutritionItemAdapter by lazy { NutritionAdapter() }
    private val backgroundItemDecorator by lazy {
        AlternatingBackgroundItemDecorator(
            mockBackgroundModulo
        )
    }

    companion object {
        private const val mockBackgroundModulo = 1
    }

    init {
        binding.contentLayout.setOnClickListener(::onToggleClick)
    }

    /**
     * Always requests the opposite of the current open flag.
     */
    private fun onToggleClick(view: View) = animateOpen(open.not())

    private fun animateOpen(open: Boolean) {
        // end() jumps to final values and runs end listeners. If the previous animation was a
        // collapse, its CollapseListener therefore still applies ClickModeDebounce before the new
        // animation begins.
        runningAnimator?.end()

        // With one value, the animator goes from the icon's current rotation to the target: 180
        // when opening, 0 when closing.
        val rotationAnimator = ObjectAnimator.ofFloat(binding.imageView, View.ROTATION, open.rotation())
        // Opening fades from 0 to 1 and closing fades from 1 to 0.
        val fadeAnimator = ObjectAnimator.ofFloat(
            binding.recyclerView,
            View.ALPHA,
            (!open).alpha(),
            open.alpha()
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    // Runs for collapses too, so the list stays visible while it fades out.
                    binding.recyclerView.setVisibilityState(ClickModeDefault)
                }
            })
            addListener(CollapseListener(open, this@ExpandableProductView))
        }

        runningAnimator = animateTogether(rotationAnimator, fadeAnimator).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                // Applies the new state and styling as soon as the set starts, not when it ends.
                override fun onAnimationStart(animation: Animator) =
                    setOpen(open)
            })
            start()
        }
    }

    /**
     * Small helper animation listener hiding the recycler view after showing it
     */
    class CollapseListener(private val open: Boolean, private val view: ExpandableProductView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Acts only after a collapse; an opening animation leaves the visibility state as set at
         * its start.
         */
        override fun onAnimationEnd(animator: Animator) {
            if (open.not()) {
                view.binding.recyclerView.setVisibilityState(mode = ClickModeDebounce)
            }
        }
    }

    private fun Boolean.alpha(): Float = if (this) 1f else 0f

    private fun Boolean.rotation(): Float = if (this) 180f else 0f

    private fun setOpen(open: Boolean) {
        this.open = open
        updateAppearance()
    }

    /**
     * Open means the Primary headline style with a carmine icon tint; closed means the plain
     * headline style with a black_800 tint.
     */
    private fun updateAppearance() {
        if (open) {
            TextViewCompat.setTextAppearance(
                    binding.titleText,
                    R.style.App_TextAppearance_Headline5_Primary
            )
        } else {
            TextViewCompat.setTextAppearance(
                    binding.titleText,
                    R.style.App_TextAppearance_Headline5
            )
        }

        when {
            open -> {
                binding.imageView.setColorFilter(ContextCompat.getColor(context, R.color.carmine))
                binding.recyclerView.setVisibilityState(ClickModeDefault)
            }
            else -> {
                binding.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_800))
                binding.recyclerView.setVisibilityState(ClickModeDebounce)
            }
        }
    }

    /**
     * Each call replaces the layout manager and adapter on the same list, then submits the items
     * to the chosen adapter.
     */
    fun setContent(content: ExpandableContent) {
        when (content) {
            is ExpandableContent.ProductInfo -> {
                binding.recyclerView.run {
                    adapter = productInfoItemAdapter
                    layoutManager = LinearLayoutManager(context)
                }.also {
                    productInfoItemAdapter.submitList(content.items)
                }
            }
            is ExpandableContent.Nutrition -> {
                binding.recyclerView.run {
                    adapter = nutritionItemAdapter
                    layoutManager = LinearLayoutManager(context)
                    addItemDecoration(backgroundItemDecorator)
                    // Keeps the left, top and right padding and sets the bottom padding from
                    // spacing_sm_1, truncated to whole pixels by toInt.
                    setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            context.resources.getDimension(R.dimen.spacing_sm_1).toInt()
                    )
                }.also {
                    nutritionItemAdapter.submitList(content.items)
                }
            }
        }
    }

    fun setTitle(text: String) {
        binding.titleText.text = text
    }
}
