package com.mineto.digital.msco.core.style

/**
 * Every value needs an entry in MscoLottieAnimationProvider, or the lookup throws.
 */
enum class MscoLottieAnimation {
  MANUAL_EAN_INPUT, AREA_INPUT, LENGTH_INPUT, WEIGHT_INPUT
}
