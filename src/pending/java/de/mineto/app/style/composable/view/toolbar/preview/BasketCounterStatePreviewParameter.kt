/*
 * Yields three values on each access, in order: null, then c_2 built from 23, then b_2 built from
 * 25.
 */
package de.mineto.app.style.composable.view.toolbar.preview

import g3.a_2

class BasketCounterStatePreviewParameter : a_2<yt.a_2?> {
    override val values: Sequence<yt.a_2?>
        get() = sequenceOf(
            null,
            yt.a_2.c_2(23),
            yt.a_2.b_2(25)
        )
}
