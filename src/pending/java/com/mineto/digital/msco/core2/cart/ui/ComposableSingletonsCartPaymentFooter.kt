/*
 * Holds five lambdas for the cart payment footer: a call to k0_2.b, an empty slot, the pay and
 * retry button texts, and two status blocks for an error and an offline state. Each lambda is
 * built once by Y0.c_2.c from a fixed integer key and stored in a field, so callers reuse one
 * instance. Both status blocks open an outer node and a nested inner node, each with the same call
 * order. In those blocks every composer.s() is matched by a later composer.S(). The offline hint
 * also depends on MscoSettings.featureFlagOfflineSupport.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.t_2

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.preference.MscoSettings

import C1.g_2

import F1.i_2

import L0.W_2
import L0.Y0_2
import L0.k0_2

import p0.K_2
import p0.M_2
import p0.N_2
import p0.O_2
import p0.k_2

import Q0.j_2
import Q0.m_2
import Q0.x1_2

/**
 * A Kotlin object initializes these vals once, on first access, so every read of a lambda field
 * returns the same function instance.
 */
object `ComposableSingletons$CartPaymentFooterKt` {

    /**
     * The branch is chosen from i masked with 0x11. For example, i = 18 gives 16, so if
     * composer.t() also returns true only composer.D() runs. i = 17 gives 17, so k0_2.b is called.
     */
    internal val lambda_1: Function3<M_2, m_2, Int, Unit> = Y0.c_2.c(
        1995092911, false
    ) { scope: M_2, composer: m_2, i: Int ->

        if ((i and 0x11) == 16 && composer.t()) {
            composer.D()
        } else {
            k0_2.b(null, 0L, 0L, 0, 0.0f, composer, 0, 31)
        }
    }

    /**
     * There is no else branch, so apart from the check on i this lambda emits nothing; a caller
     * gets an empty slot from it.
     */
    internal val lambda_2: Function3<M_2, m_2, Int, Unit> = Y0.c_2.c(
        1100772120, false
    ) { scope: M_2, composer: m_2, i: Int ->

        if ((i and 0x11) == 16 && composer.t()) {
            composer.D()
        }
    }

    /**
     * Only the else branch shows text: R.string.sc_cart_pay goes through i_2.d, and the result is
     * the first argument of Y0_2.b. The other arguments match the retry lambda below, so a change
     * to that argument list must be made in both.
     */
    internal val lambda_3: Function3<M_2, m_2, Int, Unit> = Y0.c_2.c(
        757888311, false
    ) { scope: M_2, composer: m_2, i: Int ->

        if ((i and 0x11) == 16 && composer.t()) {
            composer.D()
        } else {
            Y0_2.b(
                i_2.d(R.string.sc_cart_pay, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070
            )
        }
    }

    /**
     * Identical to lambda_3 except for the string resource, which here is the retry button label.
     */
    internal val lambda_4: Function3<M_2, m_2, Int, Unit> = Y0.c_2.c(
        415004502, false
    ) { scope: M_2, composer: m_2, i: Int ->

        if ((i and 0x11) == 16 && composer.t()) {
            composer.D()
        } else {
            Y0_2.b(
                i_2.d(R.string.msco_cart_error_footer_error_retry_button, composer, 0),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070
            )
        }
    }

    /**
     * Unlike the lambdas above, this one never checks i and so always runs its whole body. The
     * order is: outer node, icon, spacer, inner node with label and hint, then the two closing
     * calls.
     */
    internal val lambda_5: Function3<i0.e_2, m_2, Int, Unit> = Y0.c_2.c(
        -194056720, false
    ) { scope: i0.e_2, composer: m_2, i: Int ->

        val modifier = androidx.compose.ui.e_2.a_7
        val outerModifier = t_2.h(modifier, 0.0f, 1, null)
        val arrangement = p0.c_2.a
        val outerArrangement = arrangement.g()
        val alignment = d1.c_2.a
        val outerPolicy = K_2.b(outerArrangement, alignment.l(), composer, 0)
        val outerKeyHash = j_2.a(composer, 0)
        val outerLocals = composer.I()
        val outerMaterialized = androidx.compose.ui.c_2.e(composer, outerModifier)
        val node = g_2.N
        val outerFactory = node.a()
        // Emit the outer layout node and apply its policy, locals and modifier
        if (composer.v() == null) {
            j_2.c()
        }
        composer.s()
        // The factory from node.a() is only used when composer.n() is true; otherwise composer.K()
        // is called and no factory is passed.
        if (composer.n()) {
            composer.z(outerFactory)
        } else {
            composer.K()
        }
        val outerUpdater = x1_2.a(composer)
        x1_2.c(outerUpdater, outerPolicy, node.e())
        x1_2.c(outerUpdater, outerLocals, node.g())
        val setOuterKeyHash = node.b()
        // The key hash is written only when needed. If the updater reports n(), or its stored f()
        // differs, for example 7 stored against 9, then M(9) and C(9, setter) run. Equal values
        // skip both calls.
        if (outerUpdater.n() || outerUpdater.f() != outerKeyHash) {
            outerUpdater.M(outerKeyHash)
            outerUpdater.C(outerKeyHash, setOuterKeyHash)
        }
        x1_2.c(outerUpdater, outerMaterialized, node.f())
        val outerScope = N_2.a
        // This icon call is where the two status blocks differ: here J0.c_2.a receives
        // F0.b_2.c_2.a, while the offline block loads R.drawable.ic_no_wifi through F1.e_2.c and
        // calls k0.F_2.a.
        k0.F_2.b(J0.c_2.a(F0.b_2.c_2.a), null, null, null, null, 0.0f, null, composer, 48, 124)
        // Separates the icon from the text group, using t_2.t with 16.0f. The later gap between
        // label and hint uses t_2.i with 2.0f.
        O_2.a(t_2.t(modifier, X1.h_2.g(16.0f)), composer, 6)
        val innerModifier = t_2.h(modifier, 0.0f, 1, null)
        val innerAlignment = alignment.k()
        // The inner node takes its policy from p0.h_2.a with arrangement.h() and alignment.k(),
        // unlike the outer K_2.b with arrangement.g() and alignment.l().
        val innerPolicy = p0.h_2.a(arrangement.h(), innerAlignment, composer, 48)
        val innerKeyHash = j_2.a(composer, 0)
        val innerLocals = composer.I()
        val innerMaterialized = androidx.compose.ui.c_2.e(composer, innerModifier)
        val innerFactory = node.a()
        // Emit the inner layout node holding the texts
        if (composer.v() == null) {
            j_2.c()
        }
        composer.s()
        if (composer.n()) {
            composer.z(innerFactory)
        } else {
            composer.K()
        }
        val innerUpdater = x1_2.a(composer)
        x1_2.c(innerUpdater, innerPolicy, node.e())
        x1_2.c(innerUpdater, innerLocals, node.g())
        val setInnerKeyHash = node.b()
        if (innerUpdater.n() || innerUpdater.f() != innerKeyHash) {
            innerUpdater.M(innerKeyHash)
            innerUpdater.C(innerKeyHash, setInnerKeyHash)
        }
        x1_2.c(innerUpdater, innerMaterialized, node.f())
        val innerScope = k_2.a
        val label = i_2.d(R.string.msco_cart_error_footer_error_label, composer, 0)
        val theme = W_2.a
        val themeKey = W_2.b
        // The label takes theme.c(composer, themeKey).n() and the hint takes .a() in the same
        // argument slot. Both end with 65534, not the 131070 used by the button texts.
        Y0_2.b(
            label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            theme.c(composer, themeKey).n(), composer, 0, 0, 65534
        )
        O_2.a(t_2.i(modifier, X1.h_2.g(2.0f)), composer, 6)
        Y0_2.b(
            i_2.d(R.string.msco_cart_error_footer_error_hint, composer, 0), null, 0L, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, theme.c(composer, themeKey).a(), composer, 0, 0, 65534
        )
        // These two calls pair with the s() at 163 and then the one at 134, so the inner node is
        // closed before the outer one.
        composer.S()
        composer.S()
    }

    /**
     * Mirrors lambda_5 step for step, with offline strings and icon. The only other difference is
     * that the hint below is conditional.
     */
    internal val lambda_6: Function3<i0.e_2, m_2, Int, Unit> = Y0.c_2.c(
        1234116171, false
    ) { scope: i0.e_2, composer: m_2, i: Int ->

        val modifier = androidx.compose.ui.e_2.a_7
        val outerModifier = t_2.h(modifier, 0.0f, 1, null)
        val arrangement = p0.c_2.a
        val outerArrangement = arrangement.g()
        val alignment = d1.c_2.a
        val outerPolicy = K_2.b(outerArrangement, alignment.l(), composer, 0)
        val outerKeyHash = j_2.a(composer, 0)
        val outerLocals = composer.I()
        val outerMaterialized = androidx.compose.ui.c_2.e(composer, outerModifier)
        val node = g_2.N
        val outerFactory = node.a()
        // Emit the outer layout node and apply its policy, locals and modifier
        if (composer.v() == null) {
            j_2.c()
        }
        composer.s()
        if (composer.n()) {
            composer.z(outerFactory)
        } else {
            composer.K()
        }
        val outerUpdater = x1_2.a(composer)
        x1_2.c(outerUpdater, outerPolicy, node.e())
        x1_2.c(outerUpdater, outerLocals, node.g())
        val setOuterKeyHash = node.b()
        if (outerUpdater.n() || outerUpdater.f() != outerKeyHash) {
            outerUpdater.M(outerKeyHash)
            outerUpdater.C(outerKeyHash, setOuterKeyHash)
        }
        x1_2.c(outerUpdater, outerMaterialized, node.f())
        val outerScope = N_2.a
        k0.F_2.a(F1.e_2.c(R.drawable.ic_no_wifi, composer, 0), null, null, null, null, 0.0f, null, composer, 48, 124)
        O_2.a(t_2.t(modifier, X1.h_2.g(16.0f)), composer, 6)
        val innerModifier = t_2.h(modifier, 0.0f, 1, null)
        val innerAlignment = alignment.k()
        val innerPolicy = p0.h_2.a(arrangement.h(), innerAlignment, composer, 48)
        val innerKeyHash = j_2.a(composer, 0)
        val innerLocals = composer.I()
        val innerMaterialized = androidx.compose.ui.c_2.e(composer, innerModifier)
        val innerFactory = node.a()
        // Emit the inner layout node holding the texts
        if (composer.v() == null) {
            j_2.c()
        }
        composer.s()
        if (composer.n()) {
            composer.z(innerFactory)
        } else {
            composer.K()
        }
        val innerUpdater = x1_2.a(composer)
        x1_2.c(innerUpdater, innerPolicy, node.e())
        x1_2.c(innerUpdater, innerLocals, node.g())
        val setInnerKeyHash = node.b()
        if (innerUpdater.n() || innerUpdater.f() != innerKeyHash) {
            innerUpdater.M(innerKeyHash)
            innerUpdater.C(innerKeyHash, setInnerKeyHash)
        }
        x1_2.c(innerUpdater, innerMaterialized, node.f())
        val innerScope = k_2.a
        val label = i_2.d(R.string.msco_cart_error_footer_offline_label, composer, 0)
        val theme = W_2.a
        val themeKey = W_2.b
        Y0_2.b(
            label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            theme.c(composer, themeKey).n(), composer, 0, 0, 65534
        )
        O_2.a(t_2.i(modifier, X1.h_2.g(2.0f)), composer, 6)
        // Group around the hint that is only shown with offline support enabled
        composer.V(-736189754)
        // The flag is read each time this lambda runs. When it is false, the inner node holds only
        // the label and the 2.0f gap.
        if (MscoSettings.featureFlagOfflineSupport) {
            Y0_2.b(
                i_2.d(R.string.msco_cart_error_footer_offline_hint, composer, 0), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, theme.c(composer, themeKey).a(), composer, 0, 0, 65534
            )
        }
        composer.L()
        // These close the inner node and then the outer one, in reverse of their s() calls.
        composer.S()
        composer.S()
    }
}
