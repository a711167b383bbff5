/*
 * Base activity whose subclasses must toggle user input while a product animation runs.
 */
package com.mineto.digital.msco.core.scanning

import com.mineto.digital.msco.core.main.ControllerCompatActivity

abstract class ScanControllerActivity : ControllerCompatActivity() {
    abstract fun setUserInteractionEnabledWhileAnimatingProduct(enabled: Boolean)
}
