/*
 * Requires subclasses to toggle user interaction while a product is animating.
 */
package com.lorrilix.core.scanning

import com.lorrilix.core.main.ControllerCompatActivity

abstract class ScanControllerActivity : ControllerCompatActivity() {

    abstract fun setUserInteractionEnabledWhileAnimatingProduct(enabled: Boolean)
}
