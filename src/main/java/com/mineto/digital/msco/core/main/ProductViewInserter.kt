/*
 * Keeps the deprecated ProductViewInserter name compiling as an alias of any nullable value.
 */
package com.mineto.digital.msco.core.main

@Deprecated(
        message = "ProductViewInserter is deprecated",
        replaceWith = (ReplaceWith("ScanOverlayInserter"))
)
typealias ProductViewInserter = Any?
