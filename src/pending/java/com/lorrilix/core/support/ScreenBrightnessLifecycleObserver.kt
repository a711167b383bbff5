/*
 * Forces full window brightness while the lifecycle is resumed and restores the brightness
 * captured at construction on pause. The activity is held weakly, so once it has been collected
 * every step does nothing.
 */
package com.lorrilix.core.support

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class ScreenBrightnessLifecycleObserver(private val activity: WeakReference<Activity>) :
  DefaultLifecycleObserver {

  /**
   * Keeps 0.5 only if the activity is already gone at construction.
   */
  private var defaultScreenBrightness = 0.5f

  init {
    activity.get()?.run {
      defaultScreenBrightness = this.window.attributes.screenBrightness
    }
  }

  private fun adjustScreenBrightness(brightness: Float) {
    activity.get()?.run {
      val windowAttributes = window.attributes
      windowAttributes.screenBrightness = brightness
      // The attributes are assigned back to the window so that it applies the changed brightness.
      window.attributes = windowAttributes
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    adjustScreenBrightness(defaultScreenBrightness)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    adjustScreenBrightness(1.0f)
  }
}
