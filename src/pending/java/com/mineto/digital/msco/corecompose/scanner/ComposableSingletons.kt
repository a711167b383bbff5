/*
 * Holds three stored lambdas, each built by c_2.c from its own integer key and a body. The first
 * two take a row-scope argument, a composer and a changed mask, and pass text to a2_2.b: one from
 * R.string.sc_button_close, the other a fixed literal. The third passes three empty callbacks to
 * ScannerUiElements. Every body sits behind the same kind of guard, which either runs it or calls
 * composer.B() instead.
 */
package com.mineto.digital.msco.corecompose.scanner

import b2.l_2
import b2.o_2
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.corecompose.ui.theme.mscoTypography
import h1.i0_2
import j2.c_2
import m3.h_2
import y1.a2_2

object `ComposableSingletons$ScannerScreenKt` {
    /**
     * The body runs unless the changed bits masked by 0b01010001 equal 0b00010000 and composer.t()
     * also returns true; only in that case does composer.B() run.
     */
    internal var lambda_1: Function3<i0_2, l_2, Int, Unit> = c_2.c(
        -1680484335,
        false
    ) { rowScope: i0_2, composer: l_2, changed: Int ->
        if ((changed and 0b01010001) != 0b00010000 || !composer.t()) {
            // The o_2.S call gets the same key as the c_2.c call above, and o_2.R below closes it;
            // both are behind o_2.G().
            if (o_2.G()) {
                o_2.S(
                    -1680484335,
                    changed,
                    -1,
                    "com.mineto.digital.msco.corecompose.scanner.ComposableSingletons\$ScannerScreenKt.lambda-1.<anonymous> (ScannerScreen.kt:180)"
                )
            }
            // The text comes from h_2.b with the close-button string resource and the same
            // composer, and mscoTypography.j() is the argument just before composer.
            a2_2.b(
                h_2.b(
                    R.string.sc_button_close,
                    composer,
                    0
                ),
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
                mscoTypography.j(),
                composer,
                0,
                0,
                65534
            )
            if (o_2.G()) {
                o_2.R()
            }
        } else {
            composer.B()
        }
    }

    internal var lambda_2: Function3<i0_2, l_2, Int, Unit> = c_2.c(
        -1248926433,
        false
    ) { rowScope: i0_2, composer: l_2, changed: Int ->
        if ((changed and 0b01010001) != 0b00010000 || !composer.t()) {
            if (o_2.G()) {
                o_2.S(
                    -1248926433,
                    changed,
                    -1,
                    "com.mineto.digital.msco.corecompose.scanner.ComposableSingletons\$ScannerScreenKt.lambda-2.<anonymous> (ScannerScreen.kt:190)"
                )
            }
            // This is the same call as in lambda_1, but with a literal string, and 6 rather than 0
            // follows composer.
            a2_2.b(
                "Warenkorb",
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
                mscoTypography.j(),
                composer,
                6,
                0,
                65534
            )
            if (o_2.G()) {
                o_2.R()
            }
        } else {
            composer.B()
        }
    }

    /**
     * With no row-scope parameter, the guard uses mask 0b00001011 and compares it with 0b00000010.
     */
    internal var lambda_3: Function2<l_2, Int, Unit> = c_2.c(
        -1238127134,
        false
    ) { composer: l_2, changed: Int ->
        if ((changed and 0b00001011) != 0b00000010 || !composer.t()) {
            if (o_2.G()) {
                o_2.S(
                    -1238127134,
                    changed,
                    -1,
                    "com.mineto.digital.msco.corecompose.scanner.ComposableSingletons\$ScannerScreenKt.lambda-3.<anonymous> (ScannerScreen.kt:203)"
                )
            }
            // All three callbacks do nothing, so actions and view finder positioning have no
            // effect when this lambda runs.
            val onFirstAction: () -> Unit = {}
            val onSecondAction: () -> Unit = {}
            val onViewFinderPositioned: (t2.h_2) -> Unit = {}
            ScannerUiElements(
                onFirstAction,
                onSecondAction,
                onViewFinderPositioned,
                composer,
                438
            )
            if (o_2.G()) {
                o_2.R()
            }
        } else {
            composer.B()
        }
    }
}
