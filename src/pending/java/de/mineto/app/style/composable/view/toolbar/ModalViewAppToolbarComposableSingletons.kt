/*
 * Holds two lambdas that c_2.c builds once, each under the key it later hands to m_2.X. lambda_1
 * reads the ic_clear drawable and the back-to-previous-page description through composer and
 * passes them to r0_2.a. lambda_2 calls ModalViewAppToolbar with fixed arguments.
 */
package de.mineto.app.style.composable.view.toolbar

import a1.r0_2
import de.mineto.app.style.R
import h1.k_2
import h1.m_2
import o1.c_2
import q2.e_2
import q2.g_2

object `ComposableSingletons$ModalViewAppToolbarKt` {
  @JvmField
  var lambda_1: Function2<k_2, Int, Unit> = c_2.c(-100688967, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(-100688967, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$ModalViewAppToolbarKt.lambda-1.<anonymous> (ModalViewAppToolbar.kt:28)")
      }
      // The final 12 is binary 1100, bits 2 and 3, the positions that hold null and 0L.
      r0_2.a(
          e_2.d(R.drawable.ic_clear, composer, 0),
          g_2.b(R.string.content_description_back_to_previous_page, composer, 0),
          null, 0L,
          composer, 8, 12
      )
      // m_2.M() is asked again here, so m_2.W() follows m_2.X only when both calls return true.
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  @JvmField
  var lambda_2: Function2<k_2, Int, Unit> = c_2.c(685033343, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(685033343, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$ModalViewAppToolbarKt.lambda-2.<anonymous> (ModalViewAppToolbar.kt:49)")
      }
      // The empty lambda does nothing when invoked, and the final 4 sets only bit 2, where null is
      // passed.
      ModalViewAppToolbarKt.ModalViewAppToolbar("ModalViewAppToolbar", { }, null, composer, 54, 4)
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  internal fun getLambda_1(): Function2<k_2, Int, Unit> = lambda_1

  internal fun getLambda_2(): Function2<k_2, Int, Unit> = lambda_2
}
