/*
 * Holds one lambda, built once by c_2.c under key 1891793564. It passes the ic_clear drawable, the
 * empty content description string and the AppColors secondary color to r0_2.a.
 */
package de.mineto.app.style.composable.view.toolbar

import a1.r0_2
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import h1.k_2
import h1.m_2
import o1.c_2
import q2.e_2
import q2.g_2

object `ComposableSingletons$RoundedTopCornersToolbarKt` {
  @JvmField
  var lambda_1: Function2<k_2, Int, Unit> = c_2.c(1891793564, false, {
      composer: k_2, changed: Int ->
    // Skip the group when its inputs are unchanged
    if ((changed and 0xb) == 2 && composer.t()) {
      composer.C()
    } else {
      if (m_2.M()) {
        m_2.X(1891793564, changed, -1,
            "de.mineto.app.style.composable.view.toolbar.ComposableSingletons\$RoundedTopCornersToolbarKt.lambda-1.<anonymous> (RoundedTopCornersToolbar.kt:44)")
      }
      // Unlike the modal toolbar's call, the fourth argument here is a color rather than 0L, and
      // the final integer is 4, so only bit 2, the null position, is set.
      r0_2.a(
          e_2.d(R.drawable.ic_clear, composer, 0),
          g_2.b(R.string.empty_content_description, composer, 0),
          null, AppColors.INSTANCE.getColorSecondary_0d7_KjU(), composer, 3080, 4
      )
      if (m_2.M()) {
        m_2.W()
      }
    }
  })

  internal fun getLambda_1(): Function2<k_2, Int, Unit> = lambda_1
}
