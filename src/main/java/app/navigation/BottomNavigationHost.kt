/*
 * Gives access to the host's bottom navigation bar view.
 */
package app.navigation

import com.google.android.material.bottomnavigation.BottomNavigationView

interface BottomNavigationHost {
    val bottomNavigation: BottomNavigationView
}
