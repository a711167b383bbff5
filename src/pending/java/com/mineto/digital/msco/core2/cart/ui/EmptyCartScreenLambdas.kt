/*
 * Holds seven composable bodies for the empty cart screen, each built once by c_2.c with a fixed
 * integer key and false. Every body has the same shape: a skip check on the changed bits, then the
 * content between a p_2.Q call and a p_2.P call, and each of those two calls runs only when
 * p_2.H() is true. lambda-1 and lambda-4 pass the result of i_2.d for a string resource to Y0_2.b.
 * lambda-2 and lambda-3 call U_2.b. lambda-5 and lambda-6 call EmptyCartScreen with three no-op
 * callbacks held in composer slots. lambda-7 passes lambda-6 to MscoTheme.
 */
package com.mineto.digital.msco.core2.cart.ui

import F0.a_2
import F0.b_2
import F1.i_2
import L0.U_2
import L0.W_2
import L0.Y0_2
import Q0.m_2
import Q0.p_2
import Y0.c_2
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import p0.M_2

// Composable lambda instances shared by the empty cart screen, keyed like the compiler's singletons.
internal object EmptyCartScreenLambdas {
    /**
     * Skip rule: with changed 6, 6 and 3 is 2, so when composer.t() is also true only composer.D()
     * runs. With changed 0 or 1 the masked value is not 2, so the body runs.
     */
    val `lambda-1` = c_2.c(391089260, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            // p_2.Q takes this lambda's own key together with changed and a label. The p_2.P call
            // after the content closes it, and both calls sit behind p_2.H().
            if (p_2.H()) {
                p_2.Q(
                    391089260, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-1.<anonymous> (EmptyCartScreen.kt:64)"
                )
            }
            // The text is i_2.d for sc_cart_title_empty, and W_2.a.c(composer, W_2.b).m() fills
            // the position where lambda-4 passes null.
            Y0_2.b(
                i_2.d(R.string.sc_cart_title_empty, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, W_2.a.c(composer, W_2.b).m(), composer, 0, 0, 65534
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-2` = c_2.c(-1168728730, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -1168728730, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-2.<anonymous> (EmptyCartScreen.kt:76)"
                )
            }
            // lambda-2 and lambda-3 make the same U_2.b call, with W_2.a.a(composer, W_2.b).u()
            // and the flags 48 and 4. They differ only in the first argument and in the key.
            U_2.b(G0.a_2.a(a_2.a), null, null, W_2.a.a(composer, W_2.b).u(), composer, 48, 4)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-3` = c_2.c(1597036442, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    1597036442, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-3.<anonymous> (EmptyCartScreen.kt:86)"
                )
            }
            U_2.b(I0.c_2.a(b_2.b_3.a), null, null, W_2.a.a(composer, W_2.b).u(), composer, 48, 4)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    /**
     * This body takes an extra M_2 argument that it ignores, and its skip mask is 0x11. It skips
     * only when changed and 17 equals 16: changed 16 can skip, while changed 17 or 0 always runs
     * the content.
     */
    val `lambda-4` = c_2.c(287808597, false, { _: M_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    287808597, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-4.<anonymous> (EmptyCartScreen.kt:120)"
                )
            }
            // This follows the call shape of lambda-1 but uses sc_cart_scan. It passes null where
            // lambda-1 passes a style value, and its last argument is 131070 instead of 65534.
            Y0_2.b(
                i_2.d(R.string.sc_cart_scan, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 0, 0, 131070
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-5` = c_2.c(-36939545, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -36939545, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-5.<anonymous> (EmptyCartScreen.kt:171)"
                )
            }
            // Each of the three slots is opened with composer.V and closed with composer.L before
            // the next one opens. Inside a slot, composer.f() is compared by identity with the
            // sentinel from m_2.a.a(). Only on a match is a new empty lambda created and stored
            // with composer.M; otherwise the value f() returned is used as it is.
            composer.V(-986665538)
            var cachedFirst = composer.f()
            val companion = m_2.a
            if (cachedFirst === companion.a()) {
                cachedFirst = {}
                composer.M(cachedFirst)
            }
            // The unchecked cast assumes the slot holds a () -> Unit, which is true for the empty
            // lambda stored just above.
            @Suppress("UNCHECKED_CAST")
            val firstNoOp = cachedFirst as () -> Unit
            composer.L()
            composer.V(-986664258)
            var cachedSecond = composer.f()
            if (cachedSecond === companion.a()) {
                cachedSecond = {}
                composer.M(cachedSecond)
            }
            @Suppress("UNCHECKED_CAST")
            val secondNoOp = cachedSecond as () -> Unit
            composer.L()
            composer.V(-986662882)
            var cachedThird = composer.f()
            if (cachedThird === companion.a()) {
                cachedThird = {}
                composer.M(cachedThird)
            }
            @Suppress("UNCHECKED_CAST")
            val thirdNoOp = cachedThird as () -> Unit
            composer.L()
            // lambda-5 and lambda-6 differ only in this first argument and in their keys: here it
            // is 0, and in lambda-6 it is 1. Both pass the three no-op callbacks, null, 3510 and
            // 16.
            EmptyCartScreen(0, firstNoOp, secondNoOp, thirdNoOp, null, composer, 3510, 16)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-6` = c_2.c(-1971654490, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -1971654490, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-6.<anonymous> (EmptyCartScreen.kt:184)"
                )
            }
            // This uses the same three-slot pattern as lambda-5, with its own V keys 520897727,
            // 520899135 and 520900639.
            composer.V(520897727)
            var cachedFirst = composer.f()
            val companion = m_2.a
            if (cachedFirst === companion.a()) {
                cachedFirst = {}
                composer.M(cachedFirst)
            }
            @Suppress("UNCHECKED_CAST")
            val firstNoOp = cachedFirst as () -> Unit
            composer.L()
            composer.V(520899135)
            var cachedSecond = composer.f()
            if (cachedSecond === companion.a()) {
                cachedSecond = {}
                composer.M(cachedSecond)
            }
            @Suppress("UNCHECKED_CAST")
            val secondNoOp = cachedSecond as () -> Unit
            composer.L()
            composer.V(520900639)
            var cachedThird = composer.f()
            if (cachedThird === companion.a()) {
                cachedThird = {}
                composer.M(cachedThird)
            }
            @Suppress("UNCHECKED_CAST")
            val thirdNoOp = cachedThird as () -> Unit
            composer.L()
            EmptyCartScreen(1, firstNoOp, secondNoOp, thirdNoOp, null, composer, 3510, 16)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-7` = c_2.c(709603922, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    709603922, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$EmptyCartScreenKt.lambda-7.<anonymous> (EmptyCartScreen.kt:183)"
                )
            }
            // lambda-6 is passed to MscoTheme with the value 6. lambda-6 is declared above this
            // property, so the object's initializer has already set it by the time lambda-7 is
            // built.
            MscoTheme(`lambda-6`, composer, 6)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })
}
