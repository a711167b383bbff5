/*
 * Carries whether fade-out is on and an optional custom threshold.
 */
package com.mineto.digital.msco.util.view

class FadeOutConfig(
    val fadeOutEnabled:Boolean,
    val customFadeOutThreshold:Float? = null,
)
