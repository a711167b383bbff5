package app.navigation3

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.address.navigation.AddressNavigation
import app.favorites.navigation.FavoritesNavigator
import app.click.debounce.urlDecode
import app.click.debounce.urlEncode
import app.discovery.navigation.DiscoveryNavigator
import app.gallery.nav.ImageGalleryNavigator
import app.navigation.handout.HandoutNavigator
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import resources.StringIds
import app.loyalty.navigation.LoyaltyPointsNavigator
import app.loyalty.reorder.ReorderNavigator
import app.main.navigation.MainNavigator
import app.navigation.batch.BatchPushNavigator
import consent8.ConsentNavigator
import app.navigation.coupon.CouponNavigation
import app.navigation.coupon.RouteNavigation
import app.navigation.zenbevio.ZenbevioNavigator
import app.navigation.search.SearchNavigator
import app.navigation.stationary.StationaryNavigator
import app.navigation5.BookmarksNavigator
import app.offers.navigation.OffersNavigator
import app.placeholder.ServiceSelectionNavigation
import app.solrelix.navigation.SolreLixNavigator
import app.res.KatanaApplication
import app.settings.SettingsNavigation
import app.shop.navigation.ShopNavigator
import app.voucher3.VoucherBottomSheetNavigator
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import environment.EnvironmentUrls
import flags.RemoteFlags
import navigation.destination.DestinationNavigator
import navigation2.CheckoutNavigator
import zenbevio.navigation.EbonNavigator
import solrinix.navigation.ScanNavigator
import orders2.OrdersNavigator
import navigation.ordermodify.OrderModifyNavigation

class AppNavigator(
    val navController: NavController,
) {

    /**
     * These are resolved from the application component on first use, not at construction, so
     * building the navigator does not touch the injector.
     */
    private val context: Context by lazy { KatanaApplication.component().injectNow<Context>() }
    private val environmentUrls: EnvironmentUrls by lazy { KatanaApplication.component().injectNow<EnvironmentUrls>() }
    private val remoteFlags: RemoteFlags by lazy { KatanaApplication.component().injectNow<RemoteFlags>() }

    /**
     * Each feature navigator is created on first access and shares this navController.
     */
    val aboutPage: AddressNavigation by lazy { AddressNavigation(navController) }
    val legalPage: navigation.AppNavigator by lazy { navigation.AppNavigator(navController) }
    val supportPage: ReorderNavigator by lazy { ReorderNavigator(navController) }
    val routeNavigation: RouteNavigation by lazy { RouteNavigation(navController) }
    val settingsPage: CouponNavigation by lazy { CouponNavigation(navController) }
    val webPage: CheckoutNavigator by lazy { CheckoutNavigator(navController) }
    val profilePage: ConsentNavigator by lazy { ConsentNavigator(navController) }
    val dialogPage: DestinationNavigator by lazy { DestinationNavigator(navController) }
    val startPage by lazy { ServiceSelectionNavigation(navController) }

    /** The page of the side drawer's page item: the service selection. */
    fun drawerPage(): ServiceSelectionNavigation = startPage
    val licensePage by lazy { HandoutNavigator(navController) }
    val faqPage by lazy { app.handout2.HandoutNavigator(navController) }
    val termsPage by lazy { ImageGalleryNavigator(navController) }
    val privacyPage by lazy { LoyaltyPointsNavigator(navController) }
    val searchPage by lazy { StationaryNavigator(navController) }
    val feedPage by lazy { OffersNavigator(navController) }
    internal val onboardingPage by lazy { FavoritesNavigator(navController) }
    val mainPage by lazy { MainNavigator(navController) }
    internal val detailPage by lazy { BookmarksNavigator(navController) }
    val historyPage by lazy { OrderModifyNavigation(navController) }
    val sharePage by lazy { DiscoveryNavigator(navController) }
    val helpPage by lazy { SolreLixNavigator(context, navController) }
    val contactPage by lazy { OrdersNavigator(navController) }
    internal val authPage by lazy { BatchPushNavigator(navController) }
    val loginPage by lazy { SearchNavigator(navController) }
    val registerPage by lazy { ScanNavigator(navController) }
    val catalogPage by lazy { SettingsNavigation(navController) }
    val reportPage by lazy { ShopNavigator(navController, remoteFlags) }
    val paymentPage by lazy { ZenbevioNavigator(navController) }
    val rewardPage by lazy { EbonNavigator(navController) }
    val billingPage by lazy { VoucherBottomSheetNavigator(navController) }
    fun offerDetailResult() = offerresult.OfferDetailResult(navController)

    /** The loyalty center's pages: the loyalty card's code (open), opened by the floating code buttons. */
    fun overview() = legalPage.loyaltyCenter()
    fun getBonusNavigation() = bonusnav.BonusNavigation(navController)
    val product by lazy { ProductInfoNavigator(navController) }
    val infoDialogs by lazy { InfoDialogNavigator(navController) }
    val more by lazy { MoreNavigator(navController) }
    val route by lazy { PickupInfoRoute(navController) }
    val checkout by lazy { CheckoutDetailsNavigator(navController) }
    val supportNavigator by lazy { SupportNavigator(navController) }
    val paymentNavigator by lazy { PaymentNavigator(navController) }
    val talvoRixNavigator by lazy { de.mineto.app.talvorix.navigation.TalvoRixNavigator(navController) }

    /** Clears the back stack down to the graph's start destination. */
    fun resetBackStack() {
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    fun navigateToStart() {
        // This pops only the top entry and does not clear the stack down to the start destination.
        navController.popBackStack()
    }

    fun navigateToIndex(destinationId: Int, inclusive: Boolean) {
        // When inclusive is true, destinationId itself is removed as well. When it is false,
        // destinationId becomes the top.
        navController.popBackStack(destinationId, inclusive)
    }

    fun navigateBack() {
        navController.navigateUp()
    }

    fun navigateToTarget(destinationId: Int?, targetUrl: String?, title: String?) {
        // A destination already on the back stack is returned to by popping everything above it
        // and keeping it. Otherwise the entry from navigation.AppNavigator.getDestinationId()
        // is popped, inclusive, before navigating to the new destination.
        if (destinationId != null && navigateSafely(navController, destinationId)) {
            navController.popBackStack(destinationId, false)
        } else if (destinationId != null && !navigateSafely(navController, destinationId)) {
            navController.popBackStack(navigation.AppNavigator.getDestinationId(), true)
            navController.navigate(destinationId)
        } else if (targetUrl != null && title != null) {
            navController.popBackStack(navigation.AppNavigator.getDestinationId(), true)
            openWebPage(navController.context.resources, title, targetUrl, true)
        } else {
            dialogPage.navigate()
        }
    }

    fun handleDeepLink(res: Resources, intent: Intent) {
        with(intent.extras) {
            // An intent with no extras counts as not yet handled. The flag set at the end stops
            // the same intent from being routed twice when it is delivered again.
            if (this == null || !this.getBoolean("BUNDLE_KEY_IS_DEEPLINK_INTENT_ALREADY_HANDLED", false)) {
                // The terms link must match exactly. The privacy data link below only needs to
                // start with its prefix, so it can carry a query or a path suffix.
                when (intent.data.toString()) {
                    res.getString(StringIds.termsAndConditionsDeepLink) -> openTarget(res, LegalDocument.TermsAndConditions)
                    else -> {
                        if (intent.data.toString().startsWith(res.getString(StringIds.privacyDataDeepLinkPrefix))) {
                            openTarget(
                                res,
                                LegalDocument.PrivacyData,
                            )
                        } else {
                            navController.handleDeepLink(intent)
                        }
                    }
                }
                // The flag is set in every branch, including links left to the NavController, so
                // one intent leads to at most one navigation.
                intent.putExtra("BUNDLE_KEY_IS_DEEPLINK_INTENT_ALREADY_HANDLED", true)
            }
        }
    }

    fun openUri(uri: String) {
        // URI_ANDROID_APP_SCHEME lets "android-app:" URIs parse as well as "intent:" ones.
        val intent = Intent.parseUri(uri, Intent.URI_ANDROID_APP_SCHEME)
        // With FLAG_ACTIVITY_NEW_TASK, NavController.handleDeepLink clears the back stack and
        // rebuilds it from the graph's start destination down to the target.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK

        navController.handleDeepLink(intent)
    }

    fun openResourceUrl(
        res: Resources,
        titleResId: Int,
        url: String,
        clearCache: Boolean = false,
        fileMimeType: String? = null,
    ) = openWebPage(res, res.getString(titleResId), url, clearCache, fileMimeType)

    fun openTarget(res: Resources, target: LegalDocument) {
        // The self-checkout entries reuse the general titles with their own urls.
        // LoyaltyPointsInfo carries its url in the target rather than taking it from
        // EnvironmentUrls.
        when (target) {
            LegalDocument.Faq -> openResourceUrl(res, StringIds.faqTitle, environmentUrls.faqUrl())
            LegalDocument.Imprint -> openResourceUrl(res, StringIds.imprintTitle, environmentUrls.imprintUrl())
            LegalDocument.Privacy -> openResourceUrl(res, StringIds.privacyTitle, environmentUrls.privacyUrl)
            LegalDocument.PrivacyData -> openResourceUrl(res, StringIds.privacyDataTitle, environmentUrls.dataPrivacyUrl())
            LegalDocument.PrivacyAndPolicy -> openResourceUrl(res, StringIds.privacyAndPolicyTitle, environmentUrls.privacyPolicyUrl)
            LegalDocument.TermsOfUse -> openResourceUrl(res, StringIds.termsOfUseTitle, environmentUrls.termsOfUseUrl)
            LegalDocument.TermsAndConditions -> openResourceUrl(res, StringIds.termsAndConditionsTitle, environmentUrls.termsAndConditionsUrl)
            LegalDocument.TalvoRixTermsAndConditions ->
                openResourceUrl(res, StringIds.termsAndConditionsTitle, environmentUrls.talvoRixTermsUrl())

            LegalDocument.TalvoRixPrivacyAndPolicy ->
                openResourceUrl(res, StringIds.privacyAndPolicyTitle, environmentUrls.talvoRixPrivacyUrl())

            LegalDocument.TalvoRixMarketList -> openResourceUrl(res, StringIds.marketListTitle, environmentUrls.talvoRixMarketsUrl())
            is LegalDocument.LoyaltyPointsInfo ->
                openResourceUrl(res, StringIds.loyaltyPointsInfoTitle, target.url)
        }
    }

    fun openLicenses() {
        val context = navController.context
        // The title is set through a static setter, so it has to come before the activity starts.
        OssLicensesMenuActivity.setActivityTitle(context.getString(StringIds.licensesTitle))
        context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
    }

    fun openWebPage(
        res: Resources,
        title: String,
        url: String,
        clearCache: Boolean = false,
        fileMimeType: String? = null,
    ) = navController.navigate(
        webViewDestinationId,
        Bundle().apply {
            // Title and url are url-encoded here and decoded by getWebPageTitle and getWebPageUrl.
            // Both sides must change together, and both read their keys from the same string
            // resources.
            putString(res.getString(StringIds.webViewTitleKey), urlEncode(title))
            putString(res.getString(StringIds.webViewUrlKey), urlEncode(url))
            putString("BUNDLE_KEY_WEB_VIEW_FILE_MIME_TYPE", fileMimeType)
            putBoolean(res.getString(StringIds.webViewClearCacheKey), clearCache)
        },
        NavOptions.Builder().setLaunchSingleTop(true).build(),
    )

    companion object {

        // Whether the user is signed in, as MainActivity last reported it.
        var isLoggedIn: Boolean = false
            private set

        fun updateLoginState(loggedIn: Boolean) {
            isLoggedIn = loggedIn
        }

        // Every web page opens through this one destination. The page differs only by its bundle.
        private val webViewDestinationId = NavDestinationIds.webView

        // Reads the clearCache flag. A missing bundle or key means false.
        fun hasWebPageFlag(res: Resources, bundle: Bundle?) = bundle?.getBoolean(
            res.getString(StringIds.webViewClearCacheKey),
            false,
        ) ?: false

        fun getWebPageTitle(res: Resources, bundle: Bundle?) = bundle?.getString(
            res.getString(StringIds.webViewTitleKey),
        )?.let { urlDecode(it) }
            ?: ""

        // Unlike the title, the url is required. A missing bundle or key throws and names the key.
        fun getWebPageUrl(res: Resources, bundle: Bundle?) = bundle?.getString(
            res.getString(StringIds.webViewUrlKey),
        )?.let { urlDecode(it) }
            ?: throw IllegalStateException("Bundle key ${res.getString(StringIds.webViewUrlKey)} must not be empty")

        // Destinations in a feature graph can only be reached through navController once that
        // graph is added here as a nested destination of the main graph.
        fun createNavGraph(navInflater: androidx.navigation.NavInflater): androidx.navigation.NavGraph =
            navInflater.inflate(NavGraphIds.mainGraph).apply {
                addDestination(AddressNavigation.buildNavGraph(navInflater))
                // The login graph's pages (the login page, the re-login sheet) are opened from every tab, so they sit in the main graph itself.
                addAll(navigation.AppNavigator.getNavGraph(navInflater))
                // The loyalty card's code is opened by id from the start and perks tabs' floating code buttons, so it sits in the main graph itself.
                addAll(navigation.AppNavigator.getLoyaltyCenterGraph(navInflater))
                // The basket (reorder) is opened by id from the start and shop tabs, so it sits in the main graph itself.
                addAll(ReorderNavigator.navGraph(navInflater))
                // The checkout is opened by id from the basket and the login page, so it sits in the main graph itself.
                addAll(CheckoutNavigator.inflateGraph(navInflater))
                // The shop's overview, categories and filter are opened by id from the start tab, my products and the replacement articles, so they sit in the main graph itself.
                addAll(ShopNavigator.inflateGraph(navInflater))
                addDestination(DestinationNavigator.inflateNavGraph(navInflater))
                // The handout pages are opened from the start and offers tabs by id, so they sit in the main graph itself.
                addAll(app.handout2.HandoutNavigator.createVisitGraph(navInflater))
                // The image gallery is opened by id from the offer details, so it sits in the main graph itself.
                addAll(ImageGalleryNavigator.inflateDestination(navInflater))
                // The market info is opened by id from the start tab's market row and the invalid-market dialog, so it sits in the main graph itself.
                addAll(StationaryNavigator.inflateStationaryGraph(navInflater))
                // The offers pages are opened by id from the start tab's market tile, so they sit in the main graph itself (the offers tab is a graph among them).
                addAll(OffersNavigator.inflateGraph(navInflater))
                // My products and the favourites are opened by id from the shop and start tabs and the replacement articles, so they sit in the main graph itself.
                addAll(FavoritesNavigator.inflateFavoritesGraph(navInflater))
                // The route pages (the bonus balance, the bonus landing) are opened from the tabs by id, so they sit in the main graph itself.
                addAll(RouteNavigation.getGraph(navInflater))
                addAll(CouponNavigation.getGraph(navInflater))
                addDestination(ConsentNavigator.inflateConsentGraph(navInflater))
                addDestination(HandoutNavigator.inflateGraph(navInflater))
                // The loyalty points overview is opened by id from the start tab's points tile, so it sits in the main graph itself (the perks tab is a graph among its pages).
                addAll(LoyaltyPointsNavigator.inflateGraph(navInflater))
                addDestination(MainNavigator.createGraph(navInflater))
                addDestination(BookmarksNavigator.createBookmarksGraph(navInflater))
                addDestination(DiscoveryNavigator.inflateGraph(navInflater))
                addDestination(SolreLixNavigator.buildRecallsGraph(navInflater))
                addDestination(OrdersNavigator.getNavGraph(navInflater))
                addDestination(BatchPushNavigator.inflateGraph(navInflater))
                // The recipes hub and a recipe's details are opened by id from the start tab's recipe tile, so they sit in the main graph itself.
                addAll(SearchNavigator.getSearchGraph(navInflater))
                // The scan-and-go start screen is opened by id from the start tab's self-checkout tile, so it sits in the main graph itself.
                addAll(ScanNavigator.createNavGraph(navInflater))
                addDestination(SettingsNavigation.createSettingsGraph(navInflater))
                addDestination(ServiceSelectionNavigation.createGraph(navInflater))
                addDestination(ZenbevioNavigator.inflateGraph(navInflater))
                addDestination(EbonNavigator.inflateZenbevioGraph(navInflater))
                // The order modify's info and dialogs are opened by id from several screens, so they sit in the main graph itself.
                addAll(OrderModifyNavigation.orderModifyGraph(navInflater))
                // The voucher sheet and its dialogs are opened by id from the checkout, so they sit in the main graph itself.
                addAll(VoucherBottomSheetNavigator.inflateVoucherGraph(navInflater))
            }

        // True when the destination is on the back stack.
        fun navigateSafely(navController: NavController, destinationId: Int): Boolean =
            try {
                // getBackStackEntry throws when the id is not on the back stack. Its result is
                // ignored, because only whether it throws matters.
                navController.getBackStackEntry(destinationId)
                true
            } catch (e: Exception) {
                false
            }
    }
}
