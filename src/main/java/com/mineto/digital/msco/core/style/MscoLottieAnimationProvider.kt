package com.mineto.digital.msco.core.style

import com.mineto.digital.msco.core.R

import com.mineto.digital.msco.core.style.MscoLottieAnimation.AREA_INPUT
import com.mineto.digital.msco.core.style.MscoLottieAnimation.LENGTH_INPUT
import com.mineto.digital.msco.core.style.MscoLottieAnimation.MANUAL_EAN_INPUT
import com.mineto.digital.msco.core.style.MscoLottieAnimation.WEIGHT_INPUT
import kotlin.jvm.JvmStatic

/**
 * Provider class for animation resources.
 */
object MscoLottieAnimationProvider {

  /**
   * Starts with one entry per enum value. Later calls only overwrite entries and never remove
   * them, so every lookup finds a resource.
   */
  private val animations: MutableMap<MscoLottieAnimation, Int> = mutableMapOf(
      MANUAL_EAN_INPUT to R.raw.sc_scan_manual_ean,
      AREA_INPUT to R.raw.sc_animation_area_input,
      LENGTH_INPUT to R.raw.sc_animation_length_input,
      WEIGHT_INPUT to R.raw.sc_animation_weight_input
  )

  /**
   * Throws IllegalArgumentException when no entry exists. The defaults above make this unreachable
   * for current values.
   */
  @JvmStatic
  fun getAnimationResId(mscoLottieAnimation: MscoLottieAnimation): Int =
      animations[mscoLottieAnimation]
          ?: throw IllegalArgumentException("No animation resource ID defined for $mscoLottieAnimation")

  @JvmStatic
  fun setAnimationResId(mscoLottieAnimation: MscoLottieAnimation, resId: Int) {
    animations[mscoLottieAnimation] = resId
  }

  @JvmStatic
  fun setAnimationResIds(map: Map<MscoLottieAnimation, Int>) {
    // Merges into the current entries. Keys absent from map keep their existing resource.
    animations.putAll(map)
  }

}
