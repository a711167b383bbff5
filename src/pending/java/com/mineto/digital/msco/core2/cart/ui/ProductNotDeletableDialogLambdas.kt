package com.mineto.digital.msco.core2.cart.ui

import F1.i_2
import L0.Y0_2
import Q0.m_2
import Q0.p_2
import Y0.c_2
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import p0.M_2

// Composable lambda instances shared by the "product not deletable" dialog.
internal object ProductNotDeletableDialogLambdas {
    /**
     * The first parameter is ignored. The confirm label is read from the string resource on every
     * run, and the 0x11 mask check follows the same rule as other three-argument lambdas.
     */
    val `lambda-1` = c_2.c(935640133, false, { _: M_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    935640133, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$ProductNotDeletableDialogKt.lambda-1.<anonymous> (ProductNotDeletableDialog.kt:87)"
                )
            }
            Y0_2.b(
                i_2.d(R.string.msco_product_not_deletable_dialog_confirm, composer, 0), null, 0L, 0L, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-2` = c_2.c(-683265266, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -683265266, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$ProductNotDeletableDialogKt.lambda-2.<anonymous> (ProductNotDeletableDialog.kt:97)"
                )
            }
            // This lambda holds only one cached no-op, so there is a single V/L pair. A new lambda
            // is created only when f() returns the sentinel.
            composer.V(-998015524)
            var cached = composer.f()
            if (cached === m_2.a.a()) {
                cached = {}
                composer.M(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val noOp = cached as () -> Unit
            composer.L()
            ProductNotDeletableDialog(noOp, composer, 6)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-3` = c_2.c(-1765997299, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -1765997299, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$ProductNotDeletableDialogKt.lambda-3.<anonymous> (ProductNotDeletableDialog.kt:106)"
                )
            }
            // This body is the same as lambda-2, but the key 509543773 differs, so the two cached
            // blocks stay apart.
            composer.V(509543773)
            var cached = composer.f()
            if (cached === m_2.a.a()) {
                cached = {}
                composer.M(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val noOp = cached as () -> Unit
            composer.L()
            ProductNotDeletableDialog(noOp, composer, 6)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })

    val `lambda-4` = c_2.c(353593785, false, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && composer.t()) {
            composer.D()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    353593785, changed, -1,
                    "com.mineto.digital.msco.core2.cart.ui.ComposableSingletons\$ProductNotDeletableDialogKt.lambda-4.<anonymous> (ProductNotDeletableDialog.kt:105)"
                )
            }
            MscoTheme(`lambda-3`, composer, 6)
            if (p_2.H()) {
                p_2.P()
            }
        }
    })
}
