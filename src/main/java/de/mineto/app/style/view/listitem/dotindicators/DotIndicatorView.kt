/*
 * Shows a row of unselected dots in a list plus one separate selected dot that slides onto the
 * chosen dot. setUnselectedDots submits one drawable per dot and, after the list's next layout,
 * updateCoordinates reads each dot's position in the window and re-applies the last selection
 * through select. select either waits for a layout or acts at once, clamping the index;
 * moveSelectedDotTo then plays a 300 ms bounce animation along x and stores the position. Until
 * coordinates exist, select sets the debounce click mode and moves nothing.
 */
package de.mineto.app.style.view.listitem.dotindicators

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import de.mineto.app.style.AppResources
import de.mineto.app.style.animation.animations.translateX
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.databinding.ComponentDotIndicatorViewBinding
import de.mineto.app.style.view.listitem.dotindicators.adapter.UnselectedDotsAdapter
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.getCenterInWindow
import app.click.debounce.setVisibilityState

class DotIndicatorView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  FrameLayout(context, attrs, defStyleAttr) {

  private val adapter: UnselectedDotsAdapter by lazy {
    UnselectedDotsAdapter()
  }

  private val binding: ComponentDotIndicatorViewBinding =
    ComponentDotIndicatorViewBinding.inflate(LayoutInflater.from(context), this)
  // Holds one window centre per dot child, in child order. It stays empty until a layout has run
  // after setUnselectedDots, and is replaced in full on each new count.
  private var unselectedDotCoordinates: List<Pair<Float, Float>> = emptyList()
  // Stays null until the first move. updateCoordinates passes it back to select, so a new dot
  // count keeps the selection, clamped to the new range.
  private var currentlySelectedDotPosition: Int? = null

  init {
    binding.dotsListView.adapter = adapter
  }

  private fun moveSelectedDotTo(position: Int) {
    val multiClickPreventionHandler = ClickModeDefault.instance
    setVisibilityState(multiClickPreventionHandler)

    // translationX is absolute, so the new value is the gap between the centres plus the current
    // offset. Example: the selected centre is at 100 with translationX 40 and the target is at
    // 160, so 60 + 40 gives 100.
    val selectedDotCurrentStartingPoint = binding.selectedDotView.getCenterInWindow().first
    val toStartingPoint = unselectedDotCoordinates[position].first

    translateX(
      binding.selectedDotView,
      (toStartingPoint - selectedDotCurrentStartingPoint) + binding.selectedDotView.translationX
    )
      .interpolator(BounceInterpolator())
      .duration(300L)
      .start()

    currentlySelectedDotPosition = position
  }

  private fun updateCoordinates() {
    // Each child is read once, in child order, and the list is taken as a snapshot.
    val targetCoordinates = binding.dotsListView.children.map {
      it.getCenterInWindow()
    }
      .toList()
    this.unselectedDotCoordinates = targetCoordinates
    select(currentlySelectedDotPosition)
  }

  fun select(index: Int?) {
    // Window positions are only valid after a finished layout, so an unlaid or dirty view defers
    // the whole selection.
    if (!isLaidOut || isLayoutRequested) {
      // Positions are only known after layout, so wait for the next one
      addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // The listener removes itself, so the deferred selection runs only once.
          view.removeOnLayoutChangeListener(this)
          // This layout can come before the one that fills the coordinates, so the list may still
          // be empty here.
          if (unselectedDotCoordinates.isEmpty()) {
            val multiClickPreventionHandler = ClickModeDebounce.instance
            setVisibilityState(multiClickPreventionHandler)
            return
          }

          when {
            // A null index picks the first dot, and an index past the end picks the last one. With
            // 3 dots, index 7 becomes 2.
            index == null -> moveSelectedDotTo(0)
            index > unselectedDotCoordinates.lastIndex -> moveSelectedDotTo(unselectedDotCoordinates.lastIndex)
            else -> moveSelectedDotTo(index)
          }
        }
      })
      return
    }

    // Same empty check as in the deferred branch, for an already laid-out view.
    if (unselectedDotCoordinates.isEmpty()) {
      val multiClickPreventionHandler = ClickModeDebounce.instance
      setVisibilityState(multiClickPreventionHandler)
      return
    }

    when {
      index == null -> moveSelectedDotTo(0)
      index > unselectedDotCoordinates.lastIndex -> moveSelectedDotTo(unselectedDotCoordinates.lastIndex)
      else -> moveSelectedDotTo(index)
    }
  }

  fun setUnselectedDots(count: Int) {
    // All items are the same drawable id; only the list length matters.
    adapter.submitList(
      (0 until count).map { AppResources.drawable.ic_dot_indicator_unselected }
    )
    // New children get their positions on the list's next layout, so the coordinates are read only
    // then.
    binding.dotsListView.doOnNextLayout { updateCoordinates() }
  }
}
