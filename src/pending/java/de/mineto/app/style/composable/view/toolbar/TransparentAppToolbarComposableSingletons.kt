/*
 * Holds two lambdas built once by c_2.c. lambda_1 reads the ic_arrow_back_circle drawable and the
 * back-to-previous-page description through composer and passes them to b0_2.a. lambda_2 calls
 * TransparentAppToolbar with a null first argument, a fixed title string and an empty lambda. Each
 * lambda reuses its c_2.c key in m_2.X, and the getters return the current public field values.
 */
package de.mineto.app.style.composable.view.toolbar

import de.mineto.app.style.R
import h1.k_2
import h1.m_2
import n0.b0_2
import o1.c_2
import q2.e_2
import q2.g_2

object `ComposableSingletons$TransparentAppToolbarKt` {
  @JvmField
  var lambda_1: Function2<k_2, Int, Unit> = c_2.c(1085940653, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(1085940653, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$TransparentAppToolbarKt.lambda-1.<anonymous> (TransparentAppToolbar.kt:29)")
      }
      // 124 is binary 1111100, bits 2 to 6. These match the five positions after the description,
      // which hold null, null, null, 0.0f and null.
      b0_2.a(
          e_2.d(R.drawable.ic_arrow_back_circle, composer, 0),
          g_2.b(R.string.content_description_back_to_previous_page, composer, 0),
          null, null, null, 0.0f, null,
          composer, 8, 124
      )
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  @JvmField
  var lambda_2: Function2<k_2, Int, Unit> = c_2.c(1135316927, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(1135316927, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$TransparentAppToolbarKt.lambda-2.<anonymous> (TransparentAppToolbar.kt:49)")
      }
      // The final 1 sets only bit 0, the position holding null; the empty lambda does nothing when
      // invoked.
      TransparentAppToolbarKt.TransparentAppToolbar(null, "TransparentAppToolbar", { }, composer, 432, 1)
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  internal fun getLambda_1(): Function2<k_2, Int, Unit> = lambda_1

  internal fun getLambda_2(): Function2<k_2, Int, Unit> = lambda_2
}
