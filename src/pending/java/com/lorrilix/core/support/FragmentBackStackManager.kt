/*
 * Exposes a back-stack helper, an optional FragmentManager, and a nested contract for handling
 * back presses.
 */
package com.lorrilix.core.support

import androidx.fragment.app.FragmentManager
import com.lorrilix.core.main.FragmentBackStackHelper

interface FragmentBackStackManager {
  val backStackHelper: FragmentBackStackHelper

  fun fragmentManager(): FragmentManager?

  interface BackStackHandler {
    fun onBackPressed(): Boolean
  }
}
