/*
 * Lets code still naming BarcodeUtils compile, with a deprecation warning.
 */
package com.lorrilix.util.util

@Deprecated(message = "BarcodeUtils has been renamed to CodeGenerationUtils")
typealias BarcodeUtils = CodeGenerationUtils
