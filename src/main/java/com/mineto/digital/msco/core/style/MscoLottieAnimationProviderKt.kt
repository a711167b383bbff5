/*
 * Adds a LottieAnimationView shortcut that loads whatever raw resource the provider currently maps
 * to the key.
 */
@file:JvmName("MscoLottieAnimationProviderKt")

package com.mineto.digital.msco.core.style

import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.setMscoAnimation(mscoLottieAnimation: MscoLottieAnimation) {
  setAnimation(MscoLottieAnimationProvider.getAnimationResId(mscoLottieAnimation))
}
