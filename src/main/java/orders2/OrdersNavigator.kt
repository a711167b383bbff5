/*
 * Wraps a NavController to open the orders screens, passing each argument under a key read from a
 * string resource. The navigate methods build their bundles with BundleBuilder, and the
 * companion's getOrderId and getTabTitle read values back with those same keys, so both sides must
 * keep the same resource. getNavGraph inflates the orders graph for whoever hosts it.
 */
package orders2

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavOptions
import app.navigation3.AppNavigator
import bundles.BundleBuilder
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import resources.StringIds

class OrdersNavigator(private val navController: NavController) {
  enum class OrderTab { ZENBEVIO, ORDERS }

  fun navigateToEbonDetail(res: Resources, orderId: String) {
    // The key is resolved from resources on each call, and getOrderId uses the same key to read
    // the value back.
    val bundle = BundleBuilder.build(res.getString(orderIdArgRes) to orderId)
    navController.navigate(ebonDetailDestinationId, bundle)
  }

  fun navigateToOrderDetail(res: Resources, orderId: String) {
    val bundle = BundleBuilder.build(res.getString(orderIdArgRes) to orderId)
    navController.navigate(orderDetailDestinationId, bundle)
  }

  // The order's articles (the details screen's articles button), keyed like navigateToOrderDetail.
  fun navigateToOrderArticles(res: Resources, orderId: String) {
    val bundle = BundleBuilder.build(res.getString(orderIdArgRes) to orderId)
    navController.navigate(NavDestinationIds.orderDetailArticles, bundle)
  }

  fun navigateToTab(res: Resources, tab: OrderTab = OrderTab.ZENBEVIO) {
    val ordersDestination = ordersDestinationId

    // When navigateSafely returns true, the orders entry is popped inclusively, so the navigate
    // below adds a fresh entry that carries the new tab bundle.
    if (AppNavigator.navigateSafely(navController, ordersDestination)) {
      navController.popBackStack(ordersDestination, true)
    }

    // The tab is passed as its enum name, for example OrderTab.ORDERS becomes "ORDERS", and
    // getTabTitle returns that string.
    val bundle = BundleBuilder.build(
      res.getString(tabTitleRes) to tab.name
    )
    val options = NavOptions.Builder()
      .setLaunchSingleTop(true)
      .build()
    navController.navigate(ordersDestination, bundle, options)
  }

  companion object {
    @StringRes
    val tabTitleRes = StringIds.ordersTabArgument

    @IdRes
    val ordersDestinationId = NavDestinationIds.orders

    @StringRes
    private val orderIdArgRes = StringIds.orderIdArgument

    @IdRes
    val orderDetailDestinationId = NavDestinationIds.orderDetail

    @IdRes
    private val ebonDetailDestinationId = NavDestinationIds.ebonDetail

    /**
     * Returns null when arguments is null or holds no string under the key.
     */
    fun getTabTitle(res: Resources, arguments: Bundle?) = arguments?.getString(
      res.getString(tabTitleRes)
    )

    fun getOrderId(res: Resources, arguments: Bundle?) = arguments?.getString(
      res.getString(orderIdArgRes)
    )

    fun getNavGraph(navInflater: NavInflater): NavGraph = navInflater.inflate(
      /* graphResId = */ NavGraphIds.ordersGraph
    )
  }
}
