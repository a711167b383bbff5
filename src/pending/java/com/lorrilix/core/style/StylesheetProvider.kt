/*
 * Holds the replaceable Stylesheet that readers of this property receive.
 */
package com.lorrilix.core.style

object StylesheetProvider {
  var stylesheet: Stylesheet = Stylesheet()
}
