/*
 * Exposes the Katana root component as a no-argument function.
 */
package de.mineto.app.authentication.legacy.termsupdate.view

import di.rootScope
import org.rewedigital.katana.Component

internal object KatanaScopeProvider : () -> Component {
  override fun invoke(): Component = rootScope()
}
