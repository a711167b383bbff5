/*
 * Hosts expose their FragmentManager and back stack helper, and screens handle back presses
 * through the Boolean-returning BackStackHandler.
 */
package com.mineto.digital.msco.core.support

import androidx.fragment.app.FragmentManager
import com.mineto.digital.msco.core.main.FragmentBackStackHelper

interface FragmentBackStackManager {

  fun fragmentManager(): FragmentManager

  val backStackHelper: FragmentBackStackHelper

  interface BackStackHandler {
    fun onBackPressed(): Boolean
  }
}
