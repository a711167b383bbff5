/*
 * Holds four integer insets measured along the start, top, end and bottom edges.
 */
package com.mineto.digital.msco.core.search

data class EdgeInsets(val start: Int, val top: Int, val end: Int, val bottom: Int)
