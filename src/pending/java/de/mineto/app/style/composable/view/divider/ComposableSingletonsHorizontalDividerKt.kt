/*
 * Holds two shared composable lambdas for a horizontal divider, both created once when the object
 * initializes by wrapping the private functions below with c_2.c. lambda_2 calls x0_2.b with
 * mostly null, zero and false arguments and passes lambda_1 as its function argument. lambda_1
 * then draws HorizontalDivider_9IZ8Weo with a modifier built from the padding it receives. The
 * getters return these same stored instances.
 */
package de.mineto.app.style.composable.view.divider

import C0.l_2
import C0.o_2
import K0.c_2
import androidx.compose.foundation.layout.q
import androidx.compose.ui.e_2
import h0.C_2
import s0.x0_2

object `ComposableSingletons$HorizontalDividerKt` {
    /**
     * Wrapped under key -1256057139, the same key dividerContent later passes to o_2.S.
     */
    @JvmField
    var lambda_1: Function3<C_2, l_2, Int, Unit> = c_2.c(-1256057139, false,
            ::dividerContent) as Function3<C_2, l_2, Int, Unit>

    @JvmField
    var lambda_2: Function2<l_2, Int, Unit> = c_2.c(2093289547, false,
            ::dividerContainer) as Function2<l_2, Int, Unit>

    fun `getLambda_1$style_release`(): Function3<C_2, l_2, Int, Unit> = lambda_1

    fun `getLambda_2$style_release`(): Function2<l_2, Int, Unit> = lambda_2

    private fun dividerContent(
        padding: C_2,
        composer: l_2,
        changed: Int,
    ) {
        var dirty = changed
        // Padding is tested only when its slot in changed (mask 0xe) is empty: U returning true
        // writes 4, false writes 2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.U(padding)) 4 else 2
        }
        // Skipping needs bits 1 and 4 set and bits 0, 3 and 6 clear, plus j() true; a padding
        // marked 4 leaves bit 1 clear and so always recomposes.
        if ((dirty and 0x5b) == 18 && composer.j()) {
            composer.N()
        } else {
            if (o_2.G()) {
                o_2.S(-1256057139,
                        dirty,
                        -1,
                        "de.mineto.app.style.composable.view.divider.ComposableSingletons\$HorizontalDividerKt.lambda-1.<anonymous> (HorizontalDivider.kt:33)")
            }
            // The received padding is applied to e_2.a_6 through q.h; every other argument is a
            // fixed constant.
            HorizontalDivider_9IZ8Weo(
                    q.h(e_2.a_6, padding),
                    0.0f,
                    0L,
                    composer,
                    0,
                    6)
            if (o_2.G()) {
                o_2.R()
            }
        }
    }

    private fun dividerContainer(
        composer: l_2,
        changed: Int,
    ) {
        // With no arguments of its own, changed alone decides the skip: its bits under 0xb must
        // equal exactly 2.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.N()
        } else {
            if (o_2.G()) {
                o_2.S(2093289547,
                        changed,
                        -1,
                        "de.mineto.app.style.composable.view.divider.ComposableSingletons\$HorizontalDividerKt.lambda-2.<anonymous> (HorizontalDivider.kt:32)")
            }
            // lambda_1, fetched through its getter, is the only non-default function argument
            // passed.
            x0_2.b(null, null, null, null, null, null, 0, false, null, false, null,
                    0.0f,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    `getLambda_1$style_release`(),
                    composer,
                    0,
                    12582912,
                    131071)
            if (o_2.G()) {
                o_2.R()
            }
        }
    }
}
