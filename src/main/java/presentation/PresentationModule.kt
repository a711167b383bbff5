package presentation

import app.teaser2.TeaserViewModel
import app.bookmarks.state.BrateDorViewModel
import shop.overview.SyreRenViewModel
import privozo.PrivoZoViewModel
import coupondetails.CouponDetailsViewModel
import app.handout.HandoutOverviewViewModel
import kotlin.coroutines.CoroutineContext
import android.content.res.Resources
import app.auth4.AuthStateViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.auth4.AuthViewModel
import app.basket.BasketStateViewModel
import app.basket.BasketStateViewModelImpl
import app.bonus.subscription.BonusTeaserViewModel
import app.bonus.subscription.BonusBalanceViewModel
import app.consent2.UserConsentViewModel
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import app.pushnotifications2.PushNotificationViewModel
import app.soldefen.GalviRiaViewModel
import app.soldefen.StationaryMarketViewModel
import app.viewmodel.MainViewModel
import availability.EComGalviRiaViewModel
import einvoice.notice.EInvoiceNotificationViewModel
import einvoice.notice.NotificationStateViewModel
import app.loyalty3.LoyaltyPointsViewModel
import loyaltypoints.LoyaltyPointsViewModel as CampaignPointsViewModel
import app.recipe.widget.RecipeWidgetRenderer
import recipe.widget.RecipeWidgetViewModel
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get
import resources.StringIds
import app.widget.WidgetOrderViewModel
import app.widget.HideBonusTeaserViewModel
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.res.ResourceIds
import de.mineto.app.dock.view.WelcomeAnimator
import org.rewedigital.katana.dsl.factory
import updatecheck.UpdateViewModel
import obrovex.ObroVexViewStateBinder
import ui.obrovex.ObroVexViewModel
import login.navigation.LoginGuard
import login.navigation.LoginViewModel

/** The module of the screens' view models; it grows as the features come in. */
object PresentationModule {

    @JvmStatic
    fun create(): Module = Module {
        // The offers tab's overview (BrateDorFragment).
        viewModel { BrateDorViewModel(get(), get(), get(), get(), get()) }
        // The bonus coupons (the start tab's coupons tile, the coupon screens).
        viewModel { PrivoZoViewModel(get(), get(), get(), get(), get(), get()) }
        // The bonus overview's mission teaser (PrivoZoFragment), shared in the activity.
        viewModel { ui.mission.MissionTeaserSharedViewModel(get()) }
        // The current mission's details (MissionDetailsFragment) and the tracking of their page view.
        viewModel { app.missiondetails.MissionDetailsViewModel(get()) }
        factory { app.bonus5.CaldeNiaNavigator() }
        // The coupon details (BonusCouponDetailsFragment), as app.di38.AppModule declares it.
        viewModel { CouponDetailsViewModel() }
        // The shop's coupons list (ShopCouponsFragment) and a coupon's details (CouponDetailsFragment): the shared coupons,
        // the loyalty card's teaser, the basket's shop coupons; their tracking and web pages.
        viewModel { couponviewmodels.CouponDetailsViewModel(get(), get(), get()) }
        viewModel {
            couponviewmodels.PaybackTeaserViewModel(
                get<android.content.Context>("APPLICATION_CONTEXT").getSharedPreferences("default_preferences", android.content.Context.MODE_PRIVATE)
            )
        }
        viewModel { shopcoupons.ShopCouponsViewModel(get()) }
        factory { tracking.CouponDetailsDataViewModel(get()) }
        factory { personaldata.PersonalDataViewModel(get()) }
        // The handout pages (HandoutOverviewFragment): its view model on the main context (app.di.CoreModule declares its list and state binder).
        viewModel { HandoutOverviewViewModel(get<CoroutineContext>("MAIN_CONTEXT"), get()) }
        // The handout page viewer (HandoutFragment): its view model and page label (as app.di.DataModule declares them).
        viewModel<app.handout.HandoutViewModel2> { app.handout.HandoutViewModel(get(), get()) }
        factory { handout.OfferCounterFormatter(get<Resources>("APP_RESOURCES")) }
        // The viewer's offers of the shown page and their shopping-list toggle (as app.di.DataModule declares them).
        viewModel<app.handout.OfferViewModel> {
            app.handout.HandoutViewModelImpl(
                app.handout.domain.ReloadUseCase(get("IO_DISPATCHER"), get()),
                app.handout.domain.HandoutOffersUseCase(get("IO_DISPATCHER"), get(), get(), get(), handout.HandoutOfferMapper(app.pricing.PriceParser())),
                app.handout.domain.OfferHandoutUseCase(get("IO_DISPATCHER"), handout.ShoppingListItemMapper(), get())
            )
        }
        // MainActivity's bottom-bar state (shown/hidden).
        viewModel { NotificationStateViewModel() }
        // Whether the customer's e-commerce market serves them (MainActivity checks it on resume); built with its state cleared.
        viewModel { EComGalviRiaViewModel(get(), get(), get(), get(), get(), get()).apply { clearAvailability() } }
        // The side drawer's e-invoice notice (MainActivity.sideDrawerViewModel).
        viewModel { EInvoiceNotificationViewModel(get(), get()) }
        // The push topics (MainActivity drops them on resume while notifications are not permitted); it loads them as it is built (as app.di29 declares it).
        viewModel { PushNotificationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()).apply { refresh() } }
        // MainActivity's start: migrations, user sync, push attributes of the subscriptions, offer clean-up.
        viewModel { MainViewModel(get(), get(), get(), get(), get(), get()) }
        // The bonus subscription state MainActivity reads (Loading until refreshBonusAccount answers).
        viewModel { BonusSubscriptionSharedViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        // The selected stationary market MainActivity observes (InvalidMarket opens the market dialog).
        viewModel<GalviRiaViewModel> { StationaryMarketViewModel(get(), get(), get(), get(), get(), get()) }
        // The app's sign-on state (MainActivity, the login screen), under AuthViewModel's name; it
        // starts observing the session as it is built (as app.di35.AppModule declares it).
        viewModel<AuthViewModel> {
            AuthStateViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(),
                get<Resources>("APP_RESOURCES").getString(StringIds.PUSH_NOTIFICATION_ANDROID_APP_VERSION_ATTRIBUTE),
                get(), get(), get()
            ).apply { init() }
        }
        // The basket the activity's screens share (MainActivity loads it on create).
        viewModel<BasketStateViewModel> { BasketStateViewModelImpl(get(), get()) }
        // The basket screen's overview (BasketOverviewFragment): its list and totals, line updates and the way to checkout.
        viewModel { app.basket.overview.BasketOverviewViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { app.timeslot2.TimeSlotExpirationViewModel(get()) }
        // The dock's bonus teaser (DockFragment's salutation view model, refetched on each remote-config update).
        viewModel { BonusTeaserViewModel(get()) }
        // The bonus coupons tile's campaign teaser; it loads as it is built (as app.di17 declares it).
        viewModel { TeaserViewModel(get()).apply { loadTeaser() } }
        // The start tab's widget list and its bonus teaser hiding.
        viewModel { WidgetOrderViewModel(get(), get()) }
        viewModel { HideBonusTeaserViewModel(get()) }
        // The start tab's bonus balance tile (and the balance screens), shared in the activity (as app.di17 declares it).
        viewModel { BonusBalanceViewModel(get(), get(), get(), get()) }
        // The bonus balance screen: the customer's household, shared in the activity, and the screen's tracking (as app.di38 declares them).
        viewModel { bonus.household.viewmodel.VeldeDexSharedViewModel(get(), get()) }
        factory { cysafen.BonusTracker() }
        // The balance's help sheet (bonus_balance_info), as app.di38 declares it.
        viewModel { app.history.BalanceInfoViewModel(get()) }
        // The bonus programme's landing screen (bonus_subscription), which screens open for a customer not in the programme (as app.di38 declares it).
        viewModel { app.landing.LandingViewModel(calrotor.ServiceUrlProvider(get())) }
        factory { quadetia.QuadeTiaTracker() }
        // The bonus opt-out's tracking (its credit info sheet), as app.di38 declares it.
        factory { bonus.optout.BonusOptOutTracker() }
        // The start tab's loyalty points tile; it loads as it is built (as app.di43 declares it).
        viewModel { LoyaltyPointsViewModel(get(), get(), get()).apply { refresh() } }
        // The perks tab's loyalty points campaign (LoyaltyPointsFragment; as app.di45 declares it).
        viewModel { CampaignPointsViewModel(get()) }
        // The sign-in check of the screens that need a signed-in customer (LoginGuard), over the sign-on session.
        viewModel<LoginGuard> { LoginViewModel(get()) }
        // The start tab's recipe tile and its renderer, built from the application's resources (as app.di5 declares them).
        viewModel { RecipeWidgetViewModel(get(), get()) }
        factory { RecipeWidgetRenderer(get<Context>("APPLICATION_CONTEXT").resources) }
        // The start tab's shop tile and its state binder (as app.modules.ShopModules declares them).
        viewModel { ObroVexViewModel(get(), get(), get(), get(), get()) }
        factory { ObroVexViewStateBinder() }
        // The start tab's welcome animation, and its list's layout: a new layout manager on each call, a
        // two-column staggered grid where the bool resource says so, a plain list otherwise.
        factory { WelcomeAnimator() }
        factory<() -> RecyclerView.LayoutManager> {
            val context = get<Context>("APPLICATION_CONTEXT")
            val layoutManager: () -> RecyclerView.LayoutManager = {
                if (context.resources.getBoolean(ResourceIds.resId)) {
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                } else {
                    LinearLayoutManager(context)
                }
            }
            layoutManager
        }
        // The consent check of the start tab and the app settings; each one sets the consent SDK up as it
        // is built (as app.di7 declares it).
        viewModel { UserConsentViewModel(get("APPLICATION_CONTEXT"), get(), get(), get()).apply { initUsercentrics() } }
        // The start tab's collapsing header state (as the app bar's own component declares it).
        viewModel { CollapsibleImageHeaderViewModel() }
        // The market info screen (MarketInfoFragment): the selected stationary or e-commerce market's details.
        viewModel { app.ordermodify.OrderModifyViewModel(get(), get(), get(), get()) }
        // The delivery address form (DeliveryAddressFragment), its server-side field errors mapped as di5.AppModule declares them.
        factory { address2.AddressErrorMapper() }
        viewModel { deliveryaddress.DeliveryAddressViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // The checkout's delivery and invoice address list (CheckoutAddressesFragment, as di.DependencyModules declares it).
        viewModel { checkout.address.actions.CheckoutAddressesViewModel(get(), get()) }
        // The order confirmation after checkout: the placed order's details (as app.bonus.di.BonusModule declares it).
        viewModel { checkout.CheckoutConfirmationViewModel(get()) }
        // The checkout screen's state, shared by the checkout's screens of the activity (as app.modules2 declares it).
        viewModel {
            checkout4.CheckoutSharedViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        // The payment selection (PaymentSelectionFragment, as app.modules2 declares it).
        viewModel { app.payment.options.PaymentSelectionViewModel(get(), get(), get(), get()) }
        // The force-update check (MainActivity.updateController).
        viewModel { UpdateViewModel(get("UPDATE_PROVIDER")) }
        // The shop tab's overview (SyreRenFragment): categories, service details, selected market.
        viewModel { SyreRenViewModel(get(), get(), get(), get(), get()) }
        // A category's screen (ShopCategoriesFragment): its sub-categories.
        viewModel { app.shopcategory.CategoryViewModel(get(), get(), get(), get()) }
        // A category's products (ShopCategoryOverviewFragment) and their tracking.
        factory { app.categories.CategoriesResultsPresenter(get()) }
        viewModel { app.shop.category.ShopCategoryOverviewViewModel(get(), get(), get(), get(), get(), get()) }
        // The replacement articles for an article no longer available (ShopAlternativeProductsFragment's, as basket.di.BasketModule declares it).
        viewModel { shop.alternatives.ShopAlternativeProductsViewModel(get(), get(), get(), get()) }
        // The search screen's view model and its tracking.
        factory { search.analytics.SearchAnalytics(get()) }
        viewModel { app.shop.search.ShopSearchViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        // Whether the device is connected (the shopping list's suggestions search again once it is).
        viewModel { de.mineto.app.core.network.viewmodel.NetworkStateViewModel(get()) }
        // The product details' tracking (its view model is declared with the product's id by the details screen).
        factory { app.productdetails.ProductDetailsTracker(get()) }
        // My products (ShopMyProductsOverviewFragment) and its tracking.
        factory { app.tracking.shop.ShopTracker() }
        viewModel { favorites.MyProductsViewModel(get(), get(), get(), get(), get()) }
        // A favourites list's products (ShopFavoriteProductsViewModel), filtered and sorted, and their tracking.
        factory { app.offers.loader.OfferLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { app.favorite.ItemUpdateUseCase(get("IO_DISPATCHER")) }
        factory { app.favorite.UpdateItemUseCase(get("IO_DISPATCHER"), get()) }
        factory { app.favorite.ProductSorter(get("IO_DISPATCHER")) }
        factory { app.favorite.FindItemUseCase(get("IO_DISPATCHER"), get()) }
        factory { offers.categories.OfferFilter(get<CoroutineContext>("IO_CONTEXT")) }
        factory { app.favorite.SummaryUseCase(get("IO_DISPATCHER")) }
        factory { shop.favorites.FavoriteProductsViewModel(get()) }
        viewModel { shop.favorites2.ShopFavoriteProductsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
