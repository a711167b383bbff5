/*
 * Sets a collapsing toolbar's expanded title typeface to a bold font bundled as a resource.
 */
package de.mineto.app.style.view.extensions

import com.google.android.material.appbar.CollapsingToolbarLayout
import de.mineto.app.style.R
import androidx.core.content.res.ResourcesCompat

fun CollapsingToolbarLayout.setExpandedWithMatoTypeface() {
    setExpandedTitleTypeface(ResourcesCompat.getFont(context, R.font.rewe_mato_bold))
}
