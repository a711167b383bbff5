package de.mineto.app.authentication.legacy.termsupdate.view

import di.rootScope
import org.rewedigital.katana.b_2

internal object KatanaScopeProvider : () -> b_2 {
  /**
   * Passed to lazy, so the root scope is looked up on first use rather than at fragment
   * construction.
   */
  override fun invoke(): b_2 = rootScope()
}
