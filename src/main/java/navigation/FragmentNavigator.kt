package navigation

import android.content.res.Resources
import androidx.navigation.NavController
import app.main.navigation.MainNavigator
import app.main.navigation.PaybackNavigator
import app.res.KatanaApplication
import environment.EnvironmentUrls
import app.navigation.batch.BatchPushNavigator
import app.navigation.coupon.CouponNavigation
import app.navigation.coupon.RouteNavigation
import app.navigation3.AppNavigator
import app.navigation6.NavDestinationIds
import app.settings.SettingsNavigation
import app.topics.model.BatchPushTopic
import bonusnav.BonusNavigation
import de.mineto.app.R
import routing.CouponsRouter

/**
 * A screen's navigation over its NavController: back and up, the coupon sheet's router, and the pages the coupon
 * screens open (the shopping list, the shop, settings, a coupon's details, the loyalty card, web pages, the main tabs).
 */
class FragmentNavigator(val navController: NavController) {

    fun back(): Boolean = navController.popBackStack()

    fun navigateUp(): Boolean = navController.navigateUp()

    fun couponsRouter(): CouponsRouter = CouponsRouter(navController)

    fun mainNavigator(): MainNavigator = MainNavigator(navController)

    fun openWebPage(res: Resources, title: String, url: String, clearCache: Boolean) =
        AppNavigator(navController).openWebPage(res, title, url, clearCache)

    val myProducts = MyProducts()
    val shop = Shop()
    val settings = Settings()
    val couponDetail = CouponDetail()
    val payback = Payback()
    val coupons = Coupons()
    val onboarding = Onboarding()
    val pushNotifications = PushNotifications()

    inner class MyProducts {
        fun myProductsOverview() = RouteNavigation(navController).navigateToList()
    }

    inner class Shop {
        fun overview() = navController.navigate(NavDestinationIds.shop)
    }

    inner class Settings {
        fun open(resources: Resources) = SettingsNavigation(navController).navigateToSettings()
    }

    inner class CouponDetail {
        fun open() = navController.navigate(CouponNavigation.couponDetailDestination)
    }

    inner class Payback {
        fun open() = navController.navigate(NavDestinationIds.loyaltyPointsOverview)
    }

    /** Goes back to the payback overview ([PaybackNavigator.backToOverview]). */
    fun backToOverviewHandler(): PaybackNavigator = PaybackNavigator(navController)

    /** Goes on in the payback services' flow: [NavigationDirection.Next] opens the payback account binding page. */
    fun navigate(res: Resources, direction: NavigationDirection) = when (direction) {
        NavigationDirection.Next -> openWebContent(
            res,
            R.string.payback_account_binding_title,
            KatanaApplication.component().injectNow<EnvironmentUrls>().paybackAccountBindingUrl(),
            false
        )
    }

    inner class Coupons {
        /** The redeem-code screen (RedeemCodeFragment), at an id that no graph holds yet. */
        fun redeemCode() = navController.navigate(R.id.redeem_code)
    }

    /** The loyalty programme's onboarding: the bonus landing. */
    inner class Onboarding {
        fun start() = BonusNavigation(navController).landing()
    }

    inner class PushNotifications {
        fun openTopicSettings(topic: BatchPushTopic) = BatchPushNavigator(navController).navigateToTopic(topic)
    }

    /** Opens a web page in the app's web view, with its title's resource. */
    fun openWebContent(res: Resources, titleResId: Int, url: String, clearCache: Boolean) =
        AppNavigator(navController).openResourceUrl(res, titleResId, url, clearCache)
}
