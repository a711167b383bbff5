/*
 * Holds two lambdas, each built once by Y0.c_2.c with a fixed key, that call U_2.b. Both pass
 * W_2.a.a(composer, W_2.b).z() and differ only in their first argument.
 */
package com.mineto.digital.msco.core2.cart.ui

import L0.U_2
import L0.W_2

import Q0.m_2

object `ComposableSingletons$CartWithItemsScreenKt` {

    /**
     * Masking with 3 decides the branch: i = 2 gives 2, so only composer.D() runs if composer.t()
     * is true. i = 3 gives 3 and calls U_2.b.
     */
    internal val lambda_1: Function2<m_2, Int, Unit> = Y0.c_2.c(
        -1046933191, false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            U_2.b(G0.a_2.a(F0.a_2.a), null, null, W_2.a.a(composer, W_2.b).z(), composer,
                48, 4)
        }
    }

    /**
     * Same check as lambda_1. Here the first argument comes from I0.c_2.a with F0.b_2.b_3.a.
     */
    internal val lambda_2: Function2<m_2, Int, Unit> = Y0.c_2.c(
        -2100737147, false
    ) { composer: m_2, i: Int ->
        if ((i and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            U_2.b(I0.c_2.a(F0.b_2.b_3.a), null, null, W_2.a.a(composer, W_2.b).z(), composer,
                48, 4)
        }
    }
}
