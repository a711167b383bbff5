package com.mineto.digital.msco.core2.recommendations.ui

import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.e_2

import com.mineto.digital.msco.core.R

import F1.i_2
import L0.W_2
import L0.Y0_2
import Q0.m_2
import Q0.p_2
import U1.j_2
import X1.h_2

import q0.c_2

internal object ComposableSingletons {
    /**
     * The key -798743054 is also passed to p_2.Q below; the two must stay equal.
     */
    internal val lambda1: Function3<c_2, m_2, Int, Unit> =
        Y0.c_2.c(
            -798743054,
            false
        ) { lazyItemScope: c_2, composer: m_2, i: Int ->
            // Skip recomposition when nothing changed
            if ((i and 0x11) == 16 && composer.t()) {
                composer.D()
            } else {
                if (p_2.H()) {
                    p_2.Q(
                        -798743054,
                        i,
                        -1,
                        "com.mineto.digital.msco.core2.recommendations.ui.ComposableSingletons\$RecommendationsScreenKt.lambda-1.<anonymous> (RecommendationsScreen.kt:73)"
                    )
                }
                val modifier = q_2.i(e_2.a_7, h_2.g(16))
                val description = i_2.d(
                    R.string.msco_recommendations_screen_description,
                    composer,
                    0
                )
                val style = W_2.a.c(composer, W_2.b).a()
                Y0_2.b(
                    description,
                    modifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    j_2.h(j_2.b.a()),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    48,
                    0,
                    65020
                )
                // The same p_2.H() check as above, so P runs only where the earlier Q call ran.
                if (p_2.H()) {
                    p_2.P()
                }
            }
        }
}
