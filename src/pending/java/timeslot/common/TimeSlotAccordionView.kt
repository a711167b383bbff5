/*
 * Shows a header that, when clicked, animates an arrow rotation together with a fade of the time
 * slot list, switching the accordion between expanded and collapsed. bind loads the rows into the
 * adapter, sets the badge content and animates to the requested open state when it differs from
 * the current one. Each state change goes through setOpen when the animation starts; setOpen
 * restyles the header and, once bind has stored a scroll target index, reports expansion through a
 * posted callback or collapse through a direct one. clickActions must be assigned before bind,
 * which hands it to the adapter. runningAnimator holds the current animation set so that a new
 * toggle ends the previous one first.
 */
package timeslot.common

import adapter.TimeSlotAdapter
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.getScreenY
import app.click.debounce.setVisibilityState
import app.timeslot.TimeSlotAccordionItem
import app.timeslot.TimeSlotRow
import badge.FreeServiceFeeView
import badge.FreshServiceFeeView
import databinding.TimeSlotAccordionBinding
import de.mineto.app.style.R
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.view.compose.setContentWithAppTheme
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * Accordion view with a header that expands and collapses a list of time slots.
 */
class TimeSlotAccordionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private companion object

    /**
     * Inflated with attachToRoot set to true, so the header, arrow, list and badge container
     * become children of this layout.
     */
    private val binding: TimeSlotAccordionBinding = TimeSlotAccordionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created once per view and reused by every bind call, so rebinding replaces the list rather
     * than the adapter.
     */
    private val timeSlotAdapter by lazy {
        TimeSlotAdapter()
    }

    private var runningAnimator: AnimatorSet? = null
    /**
     * Set to true by the first header click and never reset; bind-driven toggles leave it
     * unchanged. Its value is passed to the expanded callback.
     */
    private var userToggled = false
    lateinit var clickActions: ClickActions
    private var isOpen = false
    /**
     * Stays null until bind runs; while it is null, updateHeader fires neither callback.
     */
    private var scrollTargetIndex: Int? = null
    private var onExpandedCallback: (index: Int, scrollYPosition: Int, height: Int, scrollOffset: Int, shouldScroll: Boolean, userToggled: Boolean) -> Unit =
        {_, _, _, _, _, _ -> }
    private var onCollapsedCallback: (index: Int) -> Unit = {}

    init {
        // The toggle starts before the flag is set, but the expanded callback runs in a posted
        // block, so it already sees true even on the first click.
        binding.header.setOnClickListener {
            animateToggle(open = !isOpen)
            if (!userToggled) {
                userToggled = true
            }
        }
    }

    /**
     * Click actions for the time slots in the accordion.
     *
     * @property onTimeSlotSelected The callback to be called when a time slot is selected.
     */
    class ClickActions(val onTimeSlotSelected: (timeSlot: TimeSlotRow) -> Unit)

    /**
     * Listener for expand animation events.
     *
     * @property open Whether the accordion is opening or closing.
     */
    private class ExpandAnimationListener(private val open: Boolean, private val accordion: TimeSlotAccordionView
    ): Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }
        /**
         * Only the closing direction acts here, after the list's fade to alpha 0 has finished.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!open) {
                setVisibilityState(accordion.binding.recyclerView, ClickModeDebounce)
            }
        }
        override fun onAnimationCancel(animation: Animator) {
        }
        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Toggles the accordion between expanded and collapsed states with animation.
     *
     * @param open Whether to expand or collapse the accordion.
     */
    private fun animateToggle(open: Boolean) {
        // Ending the previous set jumps it to its final values and runs its end listeners before
        // the new animators are built.
        runningAnimator?.end()
        val rot = ObjectAnimator.ofFloat(binding.arrow, ROTATION, rotationFor(open))
        // The fade always starts from a fixed value, 0 when opening and 1 when closing, not from
        // the list's current alpha.
        val list = ObjectAnimator.ofFloat(binding.recyclerView, ALPHA, startAlphaFor(open), targetAlphaFor(open)).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Runs in both directions, so a list that is collapsing stays in the default
                    // mode until the closing listener switches it after the fade.
                    setVisibilityState(binding.recyclerView, ClickModeDefault)
                }
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(ExpandAnimationListener(open, this@TimeSlotAccordionView))
        }
        // The set's start listener calls setOpen, so isOpen flips when the animation begins, not
        // when it ends. A second click during the animation therefore toggles back from the new
        // state.
        runningAnimator = animateTogether(rot, list).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(a: Animator) {
                    setOpen(open)
                }
                override fun onAnimationRepeat(a: Animator) {}
                override fun onAnimationEnd(a: Animator) {}
                override fun onAnimationCancel(a: Animator) {}
            })
        }
        runningAnimator?.start()
    }

    /**
     * The arrow points one way when open (180 degrees) and returns to 0 when closed.
     */
    private fun rotationFor(open: Boolean) = if (open) 180f else 0f
    private fun targetAlphaFor(open: Boolean) = if (open) 1f else 0f
    private fun startAlphaFor(open: Boolean) = if (open) 0f else 1f

    private fun setOpen(open: Boolean) {
        isOpen = open
        updateHeader()
    }

    /**
     * Calculates the scroll offset for a time slot at the specified index.
     */
    private fun computeScrollOffset(index: Int): Int {
        // An index of -1 means no row is open, and the whole view height is returned. Otherwise,
        // with height 500, a header of 100 and 4 rows, offset is 100, and index 0 gives 200 while
        // index 2 gives 400. A non-negative index comes from the adapter's current list, so
        // itemCount is at least 1 here.
        return if (index == -1) {
            // Full height when no specific slot
            height
        } else {
            val headerHeight = binding.header.height
            val offset = (height - headerHeight) / timeSlotAdapter.itemCount
            // Add header height offset to account for the header's height
            headerHeight + offset + (offset * index)
        }
    }

    /**
     * Updates the header and badge appearance based on the current state.
     */
    private fun updateHeader() {
        if (isOpen) {
            TextViewCompat.setTextAppearance(binding.title, R.style.App_TextAppearance_Headline5_Primary)
            binding.arrow.setColorFilter(ContextCompat.getColor(context, R.color.carmine))
            setVisibilityState(binding.recyclerView, ClickModeDefault)
            binding.badgeContainer.run {
                // The badges fade out first and are removed from layout only when that fade ends.
                animate().alpha(0f).withEndAction {
                    visibility = View.GONE
                }
            }
            // Posting defers the callback until after the current pass, so the reported height and
            // screen position are read later than this call.
            scrollTargetIndex?.let { targetIndex ->
                binding.recyclerView.post {
                    // Find the first open time slot to use as scroll target
                    val openIndex = timeSlotAdapter.currentList.indexOfFirst { timeSlotRow ->
                        timeSlotRow.isOpen()
                    }

                    // When no row is open, the callback receives false and the full view height as
                    // its offset.
                    val shouldScroll = openIndex != -1

                    onExpandedCallback(
                        targetIndex,
                        getScreenY(this@TimeSlotAccordionView),
                        height,
                        computeScrollOffset(openIndex),
                        shouldScroll,
                        userToggled
                    )
                }
            }
        } else {
            // Unlike the expanded case, the collapsed callback runs immediately and receives the
            // bound index.
            scrollTargetIndex?.let { onCollapsedCallback(it) }
            TextViewCompat.setTextAppearance(binding.title, R.style.App_TextAppearance_Headline5)
            binding.arrow.setColorFilter(ContextCompat.getColor(context, R.color.black_800))
            setVisibilityState(binding.recyclerView, ClickModeDebounce)
            binding.badgeContainer.run {
                // The badges are made visible before their fade back to alpha 1 starts.
                animate().alpha(1f).withStartAction {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Sets the title of the accordion.
     *
     * @param text The title to display in the header.
     */
    fun setTitle(text: String) {
        binding.title.text = text
    }

    fun setOnExpandedCallback(
        onExpanded: (index: Int,
                     scrollYPosition: Int,
                     height: Int,
                     scrollOffset: Int,
                     shouldScroll: Boolean,
                     userToggled: Boolean) -> Unit) {
        onExpandedCallback = onExpanded
    }

    /**
     * Sets the callback for when the accordion is collapsed.
     *
     * @param onCollapsed Function to call when the accordion is collapsed, receives the scroll target index.
     */
    fun setOnCollapsedCallback(onCollapsed: (index: Int) -> Unit) {
        onCollapsedCallback = onCollapsed
    }

    /**
     * Configures the list again on every call; setting itemAnimator to null turns off the list's
     * item change animations.
     */
    fun bind(content: TimeSlotAccordionItem, openRequest: Boolean, scrollIndex: Int) {
        scrollTargetIndex = scrollIndex

        binding.recyclerView.run {
            itemAnimator = null
            adapter = timeSlotAdapter
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            setPadding(
                0,
                context.resources.getDimension(R.dimen.spacing_sm_1).toInt(),
                0,
                context.resources.getDimension(R.dimen.spacing_sm_3).toInt()
            )
        }
        // set the time slots to display in the adapter
        timeSlotAdapter.submitList(
            content.timeSlots,
        )
        // Throws if clickActions was never assigned, because the property is lateinit.
        timeSlotAdapter.setClickActions(clickActions)

        // Rebinding with the same open state starts no animation. Because isOpen starts as false,
        // binding a closed item for the first time never calls updateHeader.
        if (isOpen != openRequest) {
           animateToggle(openRequest)
        }

        // The badge row is replaced on each bind, and both badges appear side by side when both
        // flags are set.
        binding.badgeContainer.setContentWithAppTheme {
            Row(
                modifier = Modifier,
            ) {
                if (content.showFreshServiceFeeBadge) {
                    FreshServiceFeeView()
                }
                if (content.showFreeServiceFeeBadge) {
                    FreeServiceFeeView()
                }
            }
        }
    }
}
