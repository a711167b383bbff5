/*
 * Immutable holder of a fade-out switch and an optional, nullable custom threshold.
 */
package com.lorrilix.util.view

class FadeOutConfig(val fadeOutEnabled: Boolean, val customFadeOutThreshold: Float? = null)
