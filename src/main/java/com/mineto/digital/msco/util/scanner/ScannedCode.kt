/*
 * A scanned value paired with its code type; Java-serializable.
 */
package com.mineto.digital.msco.util.scanner

import java.io.Serializable

data class ScannedCode(
    val value: String,
    val type: ScannedCodeType
) : Serializable
