/*
 * Navigation drawer that adds a UserDataHeaderView as its header on construction and exposes that
 * view through header.
 */
package de.mineto.app.authentication.common.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.navigation.NavigationView
import userdata.view.UserDataHeaderView

class AuthNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NavigationView(
    context,
    attrs
) {

    private val headerLazy = lazy { createHeader(context = context) }
    val header: UserDataHeaderView by headerLazy

    init {
        // Reading header here forces the lazy to build the view, so the header exists from
        // construction on and later reads return this same instance.
        addHeaderView(header)
    }

    private fun createHeader(context: Context): UserDataHeaderView {
        return UserDataHeaderView(context)
    }
}
