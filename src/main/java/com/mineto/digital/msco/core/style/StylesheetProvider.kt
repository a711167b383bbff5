/*
 * Holds the app-wide Stylesheet, initialized to Stylesheet() through mutableLazy and replaceable
 * by assignment.
 */
package com.mineto.digital.msco.core.style

import com.mineto.digital.msco.util.util.mutableLazy

object StylesheetProvider {
  var stylesheet: Stylesheet by mutableLazy { Stylesheet() }
}
