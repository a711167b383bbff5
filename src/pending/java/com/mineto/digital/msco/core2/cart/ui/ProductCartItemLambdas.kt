/*
 * Holds one composable body, created once by c_2.c under key -1961737600, which ignores its M_2
 * argument and passes a_2.a(b_2.a.a()) and W_2.a.a(composer, W_2.b).u() to U_2.b. It skips its
 * content only when changed and 0x11 equals 16 and composer.t() is true; for example, changed 16
 * can skip.
 */
package com.mineto.digital.msco.core2.cart.ui

import F0.b_2
import H0.a_2
import L0.U_2
import L0.W_2
import Q0.m_2
import Q0.p_2
import Y0.c_2
import p0.M_2

// Composable lambda instance used as the content of the cart item's outlined button.
internal object ProductCartItemLambdas {
    val `lambda-1` = c_2.c(-1961737600, false, { _: M_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -1961737600, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$ProductCartItemKt.lambda-1.<anonymous> (ProductCartItem.kt:301)"
                )
            }
            U_2.b(a_2.a(b_2.a.a()), null, null, W_2.a.a(composer, W_2.b).u(), composer, 48, 4)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })
}
