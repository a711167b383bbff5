/*
 * Maps each MscoLottieAnimation key to a raw Lottie resource ID in one process-wide table that
 * starts with built-in defaults. Callers read through getAnimationResId. Hosts can replace entries
 * one at a time or in bulk before animations are shown, and a later write overwrites an earlier
 * one for the same key.
 */
package com.mineto.digital.msco.core.style

import com.mineto.digital.msco.core.R

import com.mineto.digital.msco.core.style.MscoLottieAnimation.*
import com.mineto.digital.msco.core.style.MscoLottieAnimation.LENGTH_INPUT
import com.mineto.digital.msco.core.style.MscoLottieAnimation.MANUAL_EAN_INPUT
import com.mineto.digital.msco.core.style.MscoLottieAnimation.WEIGHT_INPUT
import kotlin.jvm.JvmStatic

/**
 * Provider class for animation resources.
 */
object MscoLottieAnimationProvider {

  /**
   * Kept mutable so the setters can override defaults. Any key missing from this table makes
   * getAnimationResId throw.
   */
  private val animations: MutableMap<MscoLottieAnimation, Int> = mutableMapOf(
      MANUAL_EAN_INPUT to R.raw.sc_scan_manual_ean,
      AREA_INPUT to R.raw.sc_animation_area_input,
      LENGTH_INPUT to R.raw.sc_animation_length_input,
      WEIGHT_INPUT to R.raw.sc_animation_weight_input,
      AGE_VERIFICATION_INITIAL to R.raw.sc_animation_age_verification_initial,
      AGE_VERIFICATION_LOADING to R.raw.sc_animation_age_verification_loading,
      AGE_VERIFICATION_SUCCESS to R.raw.sc_animation_age_verification_success,
      AGE_VERIFICATION_FAILURE to R.raw.sc_animation_age_verification_failure,
      EXIT_GATE_CHECKOUT to R.raw.sc_animation_exit_gate_checkout,
      PAYMENT_INITIATION to R.raw.sc_animation_payment_initiation,
      PAYMENT_TRANSITION_TO_PROCESSING to R.raw.sc_animation_payment_transition_to_processing,
      PAYMENT_PROCESSING to R.raw.sc_animation_payment_processing,
      PAYMENT_SUCCESS to R.raw.sc_animation_payment_success,
      PAY_AT_CASH_REGISTER_LOADING to R.raw.sc_pay_at_cash_register_loading,
      PAY_AT_EXIT_TERMINAL to R.raw.sc_animation_pay_at_exit_terminal,
      PAY_AT_CASH_REGISTER_OR_EXIT_TERMINAL_LOADING to R.raw.sc_animation_pay_at_cash_register_or_exit_terminal_loading
  )

  /**
   * Fails with IllegalArgumentException instead of returning a placeholder ID, so an unmapped
   * animation surfaces at the call site.
   */
  @JvmStatic
  fun getAnimationResId(mscoLottieAnimation: MscoLottieAnimation): Int =
      animations[mscoLottieAnimation]
          ?: throw IllegalArgumentException("No animation resource ID defined for $mscoLottieAnimation")

  @JvmStatic
  fun setAnimationResId(mscoLottieAnimation: MscoLottieAnimation, resId: Int) {
    animations[mscoLottieAnimation] = resId
  }

  /**
   * Merges the entries: keys in the given map are replaced, and keys not in it keep their current
   * IDs.
   */
  @JvmStatic
  fun setAnimationResIds(map: Map<MscoLottieAnimation, Int>) {
    animations.putAll(map)
  }

}
