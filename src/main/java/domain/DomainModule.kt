package domain

import teaser.loyalty.GetAllTeaserDataUseCase
import teaser.loyalty.GetLoyaltyTeaserDataUseCase
import app.offers.overview.BrateDorUseCase
import app.offers.overview.GetSelectedMarket
import app.offers.overview.IsOfferInShoppingList
import app.offers.overview.ShoppingListItemAdder
import app.recalls.RecallProductsInteractor
import app.shoppinglist.offers.OffersPageMapper
import app.shoppinglist.offers.ShoppingListOffersMapper
import app.fulfillment.DeliveryCheckAction
import app.fulfillment.FulfillmentAction
import dock.bonus.usecase.BonusRepositoryRefresher
import dock.bonus.usecase.GetBonusBalanceUseCase
import dock.bonus.usecase.GetBonusHistoryUseCase
import bonus.usecase.PickedBonusMissionsUseCase
import coupons.CouponsStateLoader
import app.shop.cart.ShopStateLoader
import app.market5.GalviRia
import app.market5.MarketExistenceChecker
import app.market5.PopularMarketsLoader
import app.market5.ProductSearch
import app.market5.StationaryMarketLoader
import app.migration2.MarketOffersCategoryMigrator
import app.migration2.StartupDataLoader
import app.offer.OffersLoader
import app.cart.items.CartItemLoader
import app.account.BonusAccountLoader2
import app.account.UserBonusAccountLoader
import app.preferences.BusinessFlagLoader
import app.preferences.DefaultPreferencesLoader
import app.pushnotifications.DeleteNotificationUseCase
import app.pushnotifications.FetchNotificationUseCase
import app.pushnotifications.MarkNotificationReadUseCase
import app.pushnotifications.RefreshNotificationsUseCase
import app.pushnotifications.SubscribeTopicUseCase
import loyaltypoints.usecase.HasLoyaltyPointsUseCase
import loyalty2.LoyaltyPointsSyncer
import loyaltypoints.usecase.LoyaltyPointsStatusUseCase
import app.recipe.hub.RecipeOfTheDayLoader
import app.recipe.hub.RecipeOfTheDayLoader2
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import bonus.domain.BonusTeaserDataUseCase
import account.bonus.BonusAccountExistenceCheck
import account.bonus.BonusAccountFetch
import app.bonus.account.BonusAccountRepository
import app.coroutines.SuspendingSource
import dock.widget.DockWidgetOrderUseCase
import dock.widget.DockRepositoryRefresher
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import app.balance.BalanceLoader
import app.featuretoggle.FeatureGate
import account.bonus.PreferenceFlagAwaiter
import account.bonus.PreferencesCleaner
import app.fulfillment.MarketDetailsLoader
import app.basket2.LoadBasketUseCase
import app.checkout.DeliveryInfoLoader

/** The module of the domain layer: use cases; it grows as the features come in. */
object DomainModule {

    @JvmStatic
    fun create(): Module = Module {
        // The offers tab's overview: the selected market, the market's offers with the shopping list, the product
        // recalls (as app.di11's coreModule declares them).
        factory { GetSelectedMarket(get("IO_DISPATCHER"), get()) }
        factory { OffersPageMapper() }
        factory { ShoppingListOffersMapper() }
        factory { BrateDorUseCase(get("IO_DISPATCHER"), get(), get(), get(), get(), get()) }
        factory { ShoppingListItemAdder(get("IO_DISPATCHER"), get()) }
        factory { IsOfferInShoppingList(get("IO_DISPATCHER"), get()) }
        factory { RecallProductsInteractor(get("IO_DISPATCHER"), get()) }
        // The bonus coupons: loading, activating, deactivating; the picked missions; the coupons' view state.
        factory { BonusRepositoryRefresher(get("IO_DISPATCHER"), get()) }
        factory { GetBonusBalanceUseCase(get()) }
        factory { GetBonusHistoryUseCase(get()) }
        factory { PickedBonusMissionsUseCase(get("IO_DISPATCHER"), get()) }
        factory { CouponsStateLoader(get("IO_DISPATCHER"), get()) }
        // The bonus overview's mission teaser: the current mission mapped to its teaser (as app.di38.AppModule declares them).
        factory { app.missions.CurrentMissionFinder() }
        factory { app.missions.MissionActiveDaysMapper() }
        factory { app.missions.GoalRewardMapper() }
        factory { app.missions.SortedGoalMapper() }
        factory { app.missions.GoalProgressMapper(get()) }
        factory { app.missions.MissionMapper(get(), get(), get(), get(), get()) }
        factory { app.missions.GoalSummaryMapper(get(), get(), get(), get(), get()) }
        factory { bonus.usecase.BonusMissionsWithTeaserUseCase(get("IO_DISPATCHER"), get(), get(), get()) }
        factory { bonus.usecase.CaldeNiaDetailsUseCase(get("IO_DISPATCHER"), get(), get()) }
        // The start tab's shop tile: the selected market's details, the basket preview and the order-modify state (as app.modules.ShopModules declares them).
        factory { MarketDetailsLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { LoadBasketUseCase(get("IO_DISPATCHER"), get()) }
        factory { DeliveryInfoLoader(get("IO_DISPATCHER"), get()) }
        factory { BusinessFlagLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { DefaultPreferencesLoader(get("IO_DISPATCHER"), get()) }
        factory { FetchNotificationUseCase(get("IO_DISPATCHER"), get()) }
        factory { SubscribeTopicUseCase(get("IO_DISPATCHER"), get()) }
        factory { RefreshNotificationsUseCase(get("IO_DISPATCHER"), get()) }
        factory { DeleteNotificationUseCase(get("IO_DISPATCHER"), get()) }
        factory { MarkNotificationReadUseCase(get("IO_DISPATCHER"), get()) }
        factory { CartItemLoader(get("IO_DISPATCHER"), get()) }
        // The dock's bonus teaser, built from remote config and the sign-on state.
        factory { BonusTeaserDataUseCase(get("IO_DISPATCHER"), get(), get()) }
        // The bonus coupons tile's campaign teaser (as app.di17 declares them).
        factory { GetAllTeaserDataUseCase(get("IO_DISPATCHER"), get()) }
        factory { GetLoyaltyTeaserDataUseCase(get("IO_DISPATCHER"), get(), get(), get()) }
        // The dock's widget order: whether the customer has a bonus account (balance and coupon
        // widgets); the account repository is bound as DataModule's SuspendingSource.
        factory { BonusAccountExistenceCheck(get("IO_DISPATCHER"), get<SuspendingSource>() as BonusAccountRepository) }
        factory { BonusAccountFetch(get("IO_DISPATCHER"), get<SuspendingSource>() as BonusAccountRepository) }
        // What MainActivity's start runs: the data migrations, the user sync, the subscriptions and the offer clean-up.
        factory { MarketOffersCategoryMigrator(get("IO_DISPATCHER"), get(), get()) }
        factory { StartupDataLoader(get("IO_DISPATCHER"), get(), get(), get(), get(), get()) }
        factory { OffersLoader(get("IO_DISPATCHER"), get(), get()) }
        // The selected stationary market: checking, selecting, loading it and the ones chosen before.
        factory { MarketExistenceChecker(get("IO_DISPATCHER"), get()) }
        factory { GalviRia(get("IO_DISPATCHER"), get(), get(), get()) }
        factory { ProductSearch(get("IO_DISPATCHER"), get(), get()) }
        factory { StationaryMarketLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { PopularMarketsLoader(get("IO_DISPATCHER"), get()) }
        // Joining and leaving the bonus programme (BonusSubscriptionSharedViewModel).
        factory { UserBonusAccountLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { BonusAccountLoader2(get("IO_DISPATCHER"), get(), get()) }
        // The bonus account and the current-offers push sheet's stored flags (BonusSubscriptionSharedViewModel, MainViewModel).
        factory { app.account.DefaultPreferencesSaver(get("IO_DISPATCHER"), get()) }
        factory { app.account.DefaultPreferencesLoader(get("IO_DISPATCHER"), get()) }
        // The signed-in customer as stored (the balance screen's household badge; as app.di38 declares it).
        factory { app.prirono.SyncRunner(get("IO_DISPATCHER"), get()) }
        // Stores the basket's products as the tracking data of the shop state (after each posted basket update).
        factory { ShopStateLoader(get("IO_DISPATCHER"), get()) }
        // The basket overview's use cases: the order-modify state and its cancellation, the order it
        // modifies (with its pickup type), and the loading marks of its lines.
        factory { app.checkout.CheckoutStateObserver(get("IO_DISPATCHER"), get()) }
        factory { app.checkout.CheckoutRefresher(get("IO_DISPATCHER"), get(), get()) }
        factory { orders.usecase.OrderFulfillmentResolver(get("IO_DISPATCHER"), get(), get()) }
        factory { app.shop.cart.ItemSelector(get("IO_DISPATCHER")) }
        factory { app.shop.cart.CartResetter(get("IO_DISPATCHER")) }
        // The start tab's widget order: visits, bonus account checks, the teaser flag and the coupons-for-clubs switch.
        factory { DockWidgetOrderUseCase(get("IO_DISPATCHER"), get(), get(), get(), get(), get(), get(), get()) }
        factory { FeatureGate(get("IO_DISPATCHER"), get()) }
        factory { PreferenceFlagAwaiter(get("IO_DISPATCHER"), get()) }
        factory { PreferencesCleaner(get()) }
        factory { DockRepositoryRefresher(get()) }
        // The bonus balance tile: the balance, its deactivation and the transactions (as app.di17 declares them).
        factory { RepositoryLoader(get("IO_DISPATCHER"), get()) }
        factory { RepositoryRefresher(get("IO_DISPATCHER"), get()) }
        factory { BalanceLoader(get("IO_DISPATCHER"), get(), get()) }
        // The start tab's loyalty points tile: the booklet state and whether the user has a loyalty points id (as app.di43 declares them).
        factory { LoyaltyPointsStatusUseCase(get("IO_DISPATCHER"), get()) }
        factory { HasLoyaltyPointsUseCase(get("IO_DISPATCHER"), get()) }
        // The perks tab's loyalty points and campaign sync (as app.di45 declares it).
        factory { LoyaltyPointsSyncer(get("IO_DISPATCHER"), get(), get()) }
        // The start tab's recipe tile: the recipe of the day with its bookmark state, and its bookmark toggle (as app.di5 declares them).
        factory { RecipeOfTheDayLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { RecipeOfTheDayLoader2(get("IO_DISPATCHER"), get(), get()) }
        // The shop overview's use cases: the overview, the selected market, the service-info dialog flag.
        factory { velnotor.loader.ShopStateLoader(get("IO_DISPATCHER"), get()) }
        factory { app.shop3.ShopStateLoader(get("IO_DISPATCHER"), get()) }
        factory { DeliveryCheckAction(get("IO_DISPATCHER"), get()) }
        factory { FulfillmentAction(get("IO_DISPATCHER"), get()) }
        // A category's screen: its rows and the category looked up by id (as app.discovery.di declares them).
        factory { app.discovery.categories2.CategoryItemsLoader(get("IO_DISPATCHER")) }
        factory { app.discovery.categories2.CategoryLookup(get("IO_DISPATCHER")) }
        // A category's products: a page of the product search with the basket's counts and the favourites marks.
        factory { app.search.mapping.SearchResultMapper() }
        factory { app.search3.SearchInteractor(get("IO_DISPATCHER"), get(), get(), get(), get(), get()) }
        // The shop search by term (its term kept among the recent ones) and the removal of a recent term.
        factory { app.search.suggestions.ShopSearchUseCase(get("IO_DISPATCHER"), get(), get(), get(), get(), get(), get()) }
        // The product details: the product with its recommendations, basket counts and favourite marks (ProductLoader),
        // merged with basket changes (ProductItemDecorator), and the favourite changes from the details.
        factory { app.productdetails2.ProductLoader(get("IO_DISPATCHER"), get(), get(), get(), get(), get(), get()) }
        factory { app.productdetails2.ProductItemDecorator(get("IO_DISPATCHER")) }
        factory { app.favorite.LoadAllItemsUseCase(get(), get("IO_DISPATCHER")) }
        factory { app.favorite.ProductDetailsFavoriteUpdater(get(), get("IO_DISPATCHER")) }
        factory { app.search.suggestions.SearchTermsInteractor(get("IO_DISPATCHER"), get()) }
        // The empty search's suggestions: recent terms, last viewed, shop and my products, suggested terms, the basket's reach.
        factory { app.search.suggestions.SearchSuggestionLoader(get("IO_DISPATCHER"), get(), get(), get(), get(), get(), app.search.suggestions.DiscountComparator(), get()) }
        factory { app.search.suggestions.SearchTermFilter() }
        // The category overview's basket counts on its shown products, and its favourite marks.
        factory { app.bonus.basket.BonusBasketMapper(get()) }
        factory { app.favorite.ProductListFavoriteUpdater(get("IO_DISPATCHER"), get()) }
        // The replacement articles screen's loading, basket counts and tracking (as basket.di.BasketModule declares them).
        factory { app.alternatives.AlternativeProductsMapper(get("APPLICATION_CONTEXT"), get(), get()) }
        factory { shop.products.AlternativeProductsLoader(get("IO_DISPATCHER"), get(), get(), get(), get(), get()) }
        factory { shop.products.BasketEnricher(get("IO_DISPATCHER"), get()) }
        factory { app.alternatives2.AlternativeProductsLauncher(get()) }
        // My products: the favourites lists with the purchased products, and a list's creation, renaming and deletion.
        factory { app.favorite.LoadPagedItemsUseCase(get("IO_DISPATCHER"), get()) }
        factory { app.favorite.ItemFetchUseCase(get(), get("IO_DISPATCHER")) }
        factory { app.favorite.FavoriteItemLoader(get(), get("IO_DISPATCHER")) }
        factory { app.favorite.DeleteItemUseCase(get(), get("IO_DISPATCHER")) }
        // The customer's addresses (as di5.AppModule and di.modules.AppModules declare them).
        factory { app.usecase2.ExistsByName(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.SaveItem(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.SaveAddressUseCase(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.ClearAll(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.FindMatch(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.LoadAddressesUseCase(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.CountAll(get("IO_DISPATCHER"), get()) }
        factory { app.usecase2.ListAll(get("IO_DISPATCHER"), get()) }
        // The invoice address form's e-invoice notice: shown while the stored preference and remote config say so, and hidden for good
        // (as di.modules.AppModules declares them).
        factory { app.usecase2.CheckNewAddressFlowUseCase(get("IO_DISPATCHER"), get(), get()) }
        factory { app.checkout3.ReservedAmountInfoLauncher() }
        factory { app.usecase2.LoadDefaultPreferencesUseCase(get("IO_DISPATCHER"), get()) }
        // The checkout's address list (as di.DependencyModules declares it).
        factory { address.lookup.AddressSearch(get("IO_DISPATCHER"), get(), address.mapping.AddressListMapper()) }
        factory { app.usecase2.RemoveByName(get("IO_DISPATCHER"), get()) }
        // The checkout's steps over its repository: the pickup phone number kept with the shop state, the confirmation
        // and placing the order.
        factory { app.checkout6.CheckoutDataLoader(get(), get("IO_DISPATCHER")) }
        factory { app.checkout6.CheckoutLoader(get("IO_DISPATCHER"), get()) }
        factory { app.checkout6.CheckoutFetcher(get("IO_DISPATCHER"), get()) }
        // The basket screen's state views, its tracker with the checkout options it reports (as app.di10.PageModules
        // declares the loader; the tracker's context is the IO context) and the time slot's expiry.
        factory { app.bootstrap.Bootstrap() }
        factory { app.checkout6.CheckoutOptionsLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { basket.BasketTrackingController(get("IO_CONTEXT"), get(), get(), get()) }
        factory { app.talvorix.SlotExpiryChecker(get("IO_DISPATCHER"), get()) }
        // The checkout screen's steps (CheckoutSharedViewModel, as app.modules2 declares them; app.di50.AppModules the rest):
        // the start with the basket's vouchers, the address, time slot, notes and payment patches, the refusal's reason.
        factory<vouchers.VoucherRepository> {
            app.repository.vouchers.VoucherRepositoryImpl(
                app.voucher.VoucherRepository(
                    get<app.network.ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.vouchers.remote.VoucherApi::class.java),
                    app.voucher.mapper.AddVoucherExtensionsMapper(),
                ),
                get(), app.checkout5.VoucherMapper(app.vouchers.VoucherTypeMapper()),
            )
        }
        factory { app.checkout6.DeliveryAddressCheckout(get("IO_DISPATCHER"), get(), get(), get(), get()) }
        factory { app.checkout6.InvoiceAddressUseCase(get("IO_DISPATCHER"), get(), get()) }
        factory { app.checkout6.CheckoutSubmitter(get("IO_DISPATCHER"), get(), get()) }
        factory { app.checkout6.CheckoutAddressUseCase(get("IO_DISPATCHER"), get(), get()) }
        factory { app.checkout6.CheckoutCreator2(get("IO_DISPATCHER"), get(), get()) }
        factory { app.checkout6.TransferErrorResolver(get("IO_DISPATCHER")) }
        factory { app.checkout.CheckoutAvailabilityChecker(get("IO_DISPATCHER"), get()) }
        // The market info screen's markets: the selected stationary one, the shop state's e-commerce one.
        factory { app.market5.SelectedMarketLoader(get("IO_DISPATCHER"), get()) }
        factory { app.shop3.MarketSelector(get("IO_DISPATCHER"), get(), app.market.MarketRepository2(get(), get())) }
        factory { app.checkout.payment.ShopStateReset(get("IO_DISPATCHER"), get()) }
        factory { app.checkout.mapper.ShopStateSaver(get()) }
        factory { app.checkout.payment.PaymentMethodProcessor(get("IO_DISPATCHER"), get(), get(), get(), get()) }
        // The payment selection's options, the removal of saved payment data and the options' screen state (as app.modules2 declares them).
        factory { shop.payment.ShopPaymentFetcher(get("IO_DISPATCHER"), get()) }
        factory { shop.payment.ShopPaymentProcessor(get("IO_DISPATCHER"), get()) }
        factory { payment.methods.PaymentMethodStateMapper() }
        factory { app.checkout.mapper.CartItemMapper(get("IO_DISPATCHER"), get()) }
        // The checkout screen's tracking (as app.modules2 declares it; its context is the IO context, as the basket tracker's).
        factory { app.checkout2.CheckoutAnalytics(get("IO_CONTEXT"), get(), get(), get()) }
        // The payment pages' tracking (app.modules2 declares it as CheckoutAnalytics).
        factory { app.checkout3.CheckoutViewModel(get("IO_CONTEXT"), get(), get(), get()) }
    }
}
