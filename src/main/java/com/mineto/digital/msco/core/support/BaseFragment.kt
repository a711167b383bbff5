/*
 * Gives fragments screen tracking on every resume and a one-shot callback after the view's first
 * layout.
 */
package com.mineto.digital.msco.core.support

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.mineto.digital.msco.core.support.transitions.BaseFragmentTransitionManager
import com.mineto.digital.msco.core.tracking.ScreenViewTrackable

/**
 * Base class for fragments.
 */
abstract class BaseFragment : Fragment(), ScreenViewTrackable {

  var baseFragmentTransitionManager: BaseFragmentTransitionManager<*, *>? = null

  abstract val rootView: View

  private var mOnViewLoadedListener: OnViewLoadedListener? = null

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back to the fragment tracks the screen again.
    onTrackScreen()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Notify the listener once, after the first layout pass
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Removing itself first stops later layouts from firing the callback again. A recreated
        // view registers afresh.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        mOnViewLoadedListener?.onViewLoaded(view)
      }
    })
  }

  /**
   * Only one listener is kept, and a later call replaces it. It must be set before the first
   * layout to be notified.
   */
  fun onViewLoaded(listener: OnViewLoadedListener) {
    mOnViewLoadedListener = listener
  }

  fun interface OnViewLoadedListener {
    fun onViewLoaded(root: View)
  }
}
