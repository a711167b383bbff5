package appnavigation

import android.content.res.Resources
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import de.mineto.app.navigation.discovery.model.ParcelableCategory

/**
 * The shop overview's ways out, grouped by where they lead; each group opens its screens through
 * the feature navigators of [appNavigator], which share its NavController.
 */
class AppNavigation(private val appNavigator: AppNavigator) {

    val eComGalviRia = EComGalviRia()
    val reorder = Reorder()
    val shop = Shop()
    val bonus = Bonus()
    val yourProducts = YourProducts()

    /** Pops everything above the graph's start destination, which stays. */
    fun popToRoot() {
        appNavigator.navController.popBackStack(appNavigator.navController.graph.startDestinationId, false)
    }

    /** The service (market) selection and its service infos. */
    inner class EComGalviRia {
        fun galviRia() = appNavigator.startPage.navigateDefault()

        fun deliveryServiceInfo() = appNavigator.startPage.navigateToDeliveryMode(DeliveryMode.DELIVERY)

        fun pickupServiceInfo() = appNavigator.startPage.navigateToDeliveryMode(DeliveryMode.PICKUP)
    }

    inner class Reorder {
        fun overview() = appNavigator.supportPage.navigateToOverview()
    }

    inner class Shop {
        /** The search; [isForDelivery] is handed on as the voice-search flag. */
        fun search(isForDelivery: Boolean = false, resources: Resources) =
            appNavigator.loginPage.navigateToSearch(searchByVoice = isForDelivery)

        fun onlineOffers() = appNavigator.feedPage.openOffers()

        fun category(parcelableCategory: ParcelableCategory, isBreadCrumbList: Boolean) =
            appNavigator.reportPage.navigateToCategory(parcelableCategory, isBreadCrumbList)
    }

    inner class Bonus {
        fun open() = appNavigator.feedPage.openBonusProducts(appNavigator.navController.context.resources)
    }

    inner class YourProducts {
        fun open() = appNavigator.onboardingPage.navigateBackToMyProducts()
    }
}
