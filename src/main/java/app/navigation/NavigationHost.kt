/*
 * Gives access to the host's NavController for navigating from outside it.
 */
package app.navigation

import androidx.navigation.NavController

interface NavigationHost {
    val navController: NavController
}
