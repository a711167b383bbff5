/*
 * A navigation view whose header is created lazily; the init block forces that creation by passing
 * the header to d.
 */
package de.mineto.app.authentication.legacy.common.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.navigation.NavigationView
import navheader.NavigationHeaderView

class AuthNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NavigationView(context, attrs) {

    val header: NavigationHeaderView by lazy {
        NavigationHeaderView(context)
    }

    init {
        d(header)
    }
}
