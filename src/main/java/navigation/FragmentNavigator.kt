package navigation

import android.content.res.Resources
import androidx.navigation.NavController
import app.navigation3.AppNavigator
import routing.CouponsRouter

/**
 * A screen's navigation over its NavController: back and up, the coupon sheet's router and
 * web pages.
 */
class FragmentNavigator(val navController: NavController) {

    fun back(): Boolean = navController.popBackStack()

    fun navigateUp(): Boolean = navController.navigateUp()

    fun couponsRouter(): CouponsRouter = CouponsRouter(navController)

    /** Opens a web page in the app's web view, with its title's resource. */
    fun openWebContent(res: Resources, titleResId: Int, url: String, clearCache: Boolean) =
        AppNavigator(navController).openResourceUrl(res, titleResId, url, clearCache)
}
