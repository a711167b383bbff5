/*
 * Holds two lambdas that each read a drawable through composer and pass it to r0_2.a with a color
 * from j1_2.b.a(): ic_search for lambda_1 and ic_favorite for lambda_2. They differ only in
 * drawable and key. Each key appears in both c_2.c and m_2.X, so changing one copy means changing
 * the other.
 */
package de.mineto.app.style.composable.view.toolbar

import a1.r0_2
import de.mineto.app.style.R
import h1.k_2
import h1.m_2
import o1.c_2
import q2.e_2
import y1.j1_2

object `ComposableSingletons$ShopToolbarKt` {
  @JvmField
  var lambda_1: Function2<k_2, Int, Unit> = c_2.c(-1346230666, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(-1346230666, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$ShopToolbarKt.lambda-1.<anonymous> (ShopToolbar.kt:56)")
      }
      // The second argument is null here, where the other toolbars pass a string from g_2.b; the
      // final 4 marks only bit 2, the third argument, which is also null.
      r0_2.a(
          e_2.d(R.drawable.ic_search, composer, 0),
          null, null, j1_2.b.a(), composer, 3128, 4
      )
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  @JvmField
  var lambda_2: Function2<k_2, Int, Unit> = c_2.c(1501958189, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(1501958189, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$ShopToolbarKt.lambda-2.<anonymous> (ShopToolbar.kt:63)")
      }
      // Same argument pattern as lambda_1, including 3128 and 4, with only the drawable changed.
      r0_2.a(
          e_2.d(R.drawable.ic_favorite, composer, 0),
          null, null, j1_2.b.a(), composer, 3128, 4
      )
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  internal fun getLambda_1(): Function2<k_2, Int, Unit> = lambda_1

  internal fun getLambda_2(): Function2<k_2, Int, Unit> = lambda_2
}
