package de.mineto.app.style.view.extensions

import com.google.android.material.appbar.CollapsingToolbarLayout
import de.mineto.app.style.R
import p2.h_2

/**
 * Only the expanded title changes. The collapsed title keeps its typeface.
 */
fun CollapsingToolbarLayout.setExpandedWithMatoTypeface() {
    expandedTitleTypeface = h_2.h(context, R.font.rewe_mato_bold)
}
