package navigationutils

import androidx.navigation.NavController

/** Leaves the page on top: back to the one below it. */
fun NavController.navigateBack(): Boolean = popBackStack()
