/*
 * Forces full window brightness while the lifecycle is resumed and restores the value captured at
 * construction on pause.
 */
package com.mineto.digital.msco.core.support

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class ScreenBrightnessLifecycleObserver(private val activity: WeakReference<Activity>) : DefaultLifecycleObserver {

  /**
   * This default stays only if the activity is already gone at construction. Otherwise it is
   * replaced by the window's current value.
   */
  private var defaultScreenBrightness: Float = 0.5f

  init {
    activity.get()?.let { defaultScreenBrightness = it.window.attributes.screenBrightness }
  }

  private fun adjustScreenBrightness(brightness: Float) {
    activity.get()?.let {
      val layoutParams = it.window.attributes
      layoutParams.screenBrightness = brightness
      it.window.attributes = layoutParams
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    adjustScreenBrightness(defaultScreenBrightness)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    adjustScreenBrightness(1f)
  }
}
