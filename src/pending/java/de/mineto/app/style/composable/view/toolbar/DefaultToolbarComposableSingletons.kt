/*
 * Holds one lambda taking a t0_2 scope, a composer and a change mask. c_2.c builds it once under
 * key 814365586, and in its non-skipped branch it makes only the m_2 calls; getLambda_1 returns
 * the current field value.
 */
package de.mineto.app.style.composable.view.toolbar

import h1.k_2
import h1.m_2
import o1.c_2
import r0.t0_2

object `ComposableSingletons$DefaultToolbarKt` {
  @JvmField
  var lambda_1: Function3<t0_2, k_2, Int, Unit> = c_2.c(814365586, false, {
      scope: t0_2, composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0x51) == 16 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(814365586, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$DefaultToolbarKt.lambda-1.<anonymous> (DefaultToolbar.kt:19)")
      }
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  internal fun getLambda_1(): Function3<t0_2, k_2, Int, Unit> = lambda_1
}
