package data

import app.settings.SettingsRepository
import app.teaser.mapping.TeaserMapper
import de.mineto.app.repository.teaser.remote.TeaserDataApi
import de.mineto.app.repository.teaser.remote.source.MoshiInstantAdapter
import app.page.PageRepository
import app.shop.overview2.SyreRenRepositoryImpl
import app.shop.teaser.ShopTeaserRepository
import app.syreren.SyreRenRemoteSource
import app.syreren.SyreRenRepository
import app.teaser.mapping2.TeaserMapper as ShopTeaserMapper
import app.teaser.remote.ShopTeasersApi
import catalog.CatalogApi
import resources.StringProvider
import shopoverviewmapper.SyreRenMapper
import app.store.SuspendStore
import app.coupons.BonusCouponRepository
import app.bonus.mission.MissionStatusMapper
import app.bonus.mission.MissionTypeMapper
import app.bonus.mission.CaldeNiaMapper
import app.bonus.api2.CaldeNiaApi
import app.mission.refresh.MissionRefresher
import repository.CaldeNiaRepository
import app.caldenia.CaldeNiaRepositoryImpl
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.promo.ForceUpdateProvider
import flags.RemoteFlags
import app.batch.BatchUserAttributes
import app.bonus.account.BonusAccountRepository
import app.bonus.remote.BonusAccountApi
import api.bonus.balance.BonusBalanceApi
import api.bonus.balance.BonusTransactionsApi
import app.bonus.balance.BalanceRepository
import app.bonus.balance.BonusBalanceInteractor
import app.bonus.mapper.BalanceTransactionTypeMapper
import app.bonus.mapper.BonusBalanceAccountStatusMapper
import app.bonus.mapper.BonusBalanceActivationMapper
import app.bonus.mapper.BonusBalanceMapper
import app.bonus.mapper.BonusTransactionsMapper
import app.bonus.mapper.HouseholdTransactionTypeMapper
import app.repository.bonus.BonusBalanceRepository
import app.bonus4.BonusPrefsStore
import app.coroutines.SuspendingSource
import app.login.LoginRepositoryImpl
import app.network.ApiServiceFactory
import app.preferences.impl.DefaultPreferencesWrapper
import app.preferences2.AppPreferences
import app.promo.RemoteConfigProviderImpl
import app.push.PushNotificationRepositoryImpl
import app.pushtopic.RemotePushTopicMapper
import app.session2.SessionApi
import app.signon.SignOnSessionProviderImpl
import app.sync2.SyncService
import app.sync4.CartDataSource
import app.sync4.SessionDataSource
import auth.session.LoginStateStore
import bonus.mapper.BonusAccountMapper
import bonusremote.BonusAccountRemoteSource
import com.batch.android.Batch
import com.batch.android.BatchUserDataEditor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import logging.LogcatLogger
import messaging.DeviceTokenProvider
import messaging.FcmTokenFetcher
import notifications.PushSubscriptionApi
import app.mellanex.ShopCartViewModel
import de.mineto.app.repository.shop.state.shop.local.model.LocalBasketParamsEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalCheckoutDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalCustomerDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalOrderModifyDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedDeliveryAddressDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedEComMarketDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalSelectedPickupMarketDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalServiceSelectionEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopState
import de.mineto.app.repository.shop.state.shop.local.model.LocalShopStateEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserDataEntityInfo
import de.mineto.app.repository.shop.state.shop.local.model.LocalUserMessageEntityInfo
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.BoxStoreBuilder
import app.bonus.api.VeldeDexApi
import app.bonus.household2.VeldeDexResponseMapper
import app.bonus.household2.VeldeDexStateMapper
import app.bonus.household3.VeldeDexSync
import household.BonusHouseholdRepository
import torbevel.VeldeDexRepositoryImpl
import app.basket.mapper.BasketAmountMapper
import app.basket.mapper.BasketViolationMapper
import app.basket.mapper.ReservedQuantityViolationMapper
import app.basket.mapping.BasketMapper
import app.basket.mapping.BasketSummaryMapper
import app.basket.mapping.LineItemMapper
import app.basket.mapping.NotAvailableProductMapper
import app.basket.remote.BasketApi
import app.mappers.ServiceTypeMapper
import app.product.ProductAttributesMapper
import app.product.PromoMapper
import app.product.ShopStateChecker
import app.product.TierMapper
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.offer.model.offer.LocalOffersEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalMarketOffersEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalHandoutEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalImageEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalCategoryEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalOfferEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalOfferCategoryInfoEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalPriceDataEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalDetailEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalContentEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalOfferLoyaltyBonusEntityInfo
import de.mineto.app.repository.offer.model.offer.LocalRawValueEntityInfo
import app.mappers.BonusTypeMapper
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import push.PushNotificationAttributesProvider
import remoteconfig.RemoteConfigProvider
import repository.PushNotificationRepository
import repository.coupons.remote.CouponRepository
import app.fennelix.repository.QuabeNo
import de.mineto.app.repository.recipe.search.local.model.LocalLeanRecipeEntityInfo
import de.mineto.app.repository.recipe.search.local.model.LocalRecentlyUsedSearchTermEntityInfo
import app.recipe.mapper3.FenneLixMapper
import app.recipe.mapper3.RecipeCategoryMapper
import app.recipe.mapper3.RecipeCategoryTypeMapper
import app.solberen.FenneLixStore
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import retrofit2.Retrofit
import signon.SignOnServiceStandIn
import app.auth2.Authenticator
import app.bonus.consent2.CalroTorLegalTextMapper
import app.bonus.consent2.CalroTorMapper
import app.bonus.consent2.CalroTorStateMapper
import app.bonus.consent2.CalroTorTypeMapper
import app.bonus.consent2.CalroTorUpdateRequestFactory
import app.bonus3.CalroTorApi
import app.cart.CartRepository2
import bonus.consent.impl.CalroTorRepositoryImpl
import consentsource.CalroTorRemoteSource
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorLegalTextResponse.Data.ConsentLegalText
import app.prefs.BatchPushIdStore
import app.prefs.LastBonusTransactionStore
import app.prefs.ReweIdStore
import app.prefs.ReweIdTokenStore
import app.prefs.UserStore
import app.repository.user.UserRepositoryImpl
import app.sync.SyncApi
import app.user.repository.UserRepository
import android.content.SharedPreferences
import mapper.ReweIdMapper
import mapper.UserMapper
import push.BatchApiKeyProvider
import push.BatchApiKeyProviderImpl
import registration.RegistrationMapper
import remote.AccountIdRemoteSource
import remote.PushIdRemoteSource
import remote.UserRemoteSource
import app.mappers.MarketTypeMapper
import app.mappers.PickupTypeMapper
import cache.CacheProvider
import availablemarkets.AvailableEComMarketsApi
import availablemarkets.AvailableEComMarketsRepository
import app.lornerex.LorneRexRepositoryImpl
import app.recall.remote.LanteDexRemoteDataSource
import lornerex.mapper.LorneRexConfigMapper
import lornerex.remote.LorneRexConfigApi
import user.ClockSource
import viewmodel.BonusViewModel
import featureflags.FeatureToggleRepository
import visits.PageStore
import app.promo.DeferredCallback
import app.visit.local.VisitLocalSource
import de.mineto.app.repository.tracking.visit.local.model.LocalVisit
import app.benefits.RenleFenStore
import app.click.debounce.JsonTransformer
import app.storage.entry.EntryStore
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.locks.ReentrantLock
import renlefen.repository.RenleFenRepositoryImpl
import app.click.debounce.AdapterHolder
import app.click.debounce.versionName
import app.click.debounce.versionCodeText
import app.loyalty.api2.LoyaltyPointsApi
import app.loyalty.local.LoyaltyPointsLocalRepository
import app.loyalty.repository.LoyaltyPointsRepository
import loyalty.LoyaltyPointsDataRepository
import loyalty.points.LoyaltyPointsRepositoryImpl
import app.basket.mapper.BasketSubstitutesMapper
import app.product.ProductDiscountMapper
import repository.basket.substitutes.BasketSubstitutesRepositoryImpl
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import app.recipe.bookmark.BookmarkedRecipeMapper
import app.recipe.bookmark2.ObdaTixRepository
import app.recipe.bookmark3.ObdaTixStore
import app.recipe.bookmarks.BookmarkedRecipeRepository
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipe
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipeEntityInfo
import de.mineto.app.repository.tracking.visit.local.model.LocalVisitEntityInfo
import app.api.market.MarketApi
import app.market4.MarketRepositoryImpl
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarket
import de.mineto.app.repository.selectedmarket.local.model.LocalSelectedMarketInfo
import market.MarketRepository2
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItem
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItemEntityInfo
import shoppinglist.LocalShoppingListItemRepository
import shoppinglist.ShoppingListItemRepository
import selectedmarket.SelectedMarketRepository
import api.ApiClient2
import app.timeslot.repository.TimeSlotRepositoryImpl
import de.mineto.app.repository.shop.timeslot.remote.TimeSlotRemoteSource
import de.mineto.app.repository.shop.timeslot.remote.TimeSlotRemoteSourceOldGateway
import app.mappers.OrderActionMapper
import app.mappers.OrderStatusMapper
import app.mappers.PaymentMethodTypeMapper
import app.net.PagingHelper
import app.orders.OrderDetailsMapper
import app.orders.OrderHistoryMapper
import app.orders.PaymentMethodTitleMapper
import app.orders2.DocumentApi
import app.orders2.DocumentRepository
import app.orders2.OrderRepository
import orders.repository.OrdersRepository
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse
import timeslot.TimeSlotApi
import app.loyalty.LoyaltyPointsStorage
import app.loyalty.api.LoyaltyPointsApi as CampaignApi
import app.loyalty.mapper.LoyaltyPointsCampaignRepository as CampaignRemoteSource
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import loyaltypoints.campaign.LoyaltyPointsCampaignRepository
import loyaltypoints.campaign.LoyaltyPointsCampaignRepositoryImpl

/** The module of the data layer: the environment's URLs, the repositories and their sources. */
object DataModule {

    @JvmStatic
    fun create(): Module = Module {
        // The bonus coupons (app.coupons.di's definitions: the Retrofit service, the remote source, the mappers,
        // the repository); the coupon use cases read them through SuspendStore.
        app.coupons.di.registerDefinitions(this)
        factory<SuspendStore> { get<BonusCouponRepository>() }
        // The bonus missions (as app.di28 declares CaldeNiaRepository).
        factory { MissionStatusMapper() }
        factory { MissionTypeMapper() }
        factory { CaldeNiaMapper(get(), get()) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(CaldeNiaApi::class.java) }
        // The campaign teasers (the bonus coupons tile's teaser), from the gateway.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(TeaserDataApi::class.java) }
        factory { TeaserMapper() }
        factory { SettingsRepository(get(), get()) }
        factory { MissionRefresher(get(), get(), get()) }
        factory<CaldeNiaRepository> { CaldeNiaRepositoryImpl(get(), get()) }
        // Play's in-app updates (MainActivity's force-update check).
        singleton<AppUpdateManager> { AppUpdateManagerFactory.create(get<Context>("APPLICATION_CONTEXT")) }
        // The app's own flags (shown notices, seen dialogs) in the "default_preferences" file.
        singleton { AppPreferences(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("default_preferences", Context.MODE_PRIVATE)) }
        singleton<SyncService> { DefaultPreferencesWrapper(get()) }
        singleton<RemoteConfigProvider> { RemoteConfigProviderImpl(
            FirebaseRemoteConfig.getInstance(),
            // The config's observers, as app.di13 lists them (the force-update check reads its minimum version here).
            setOf(get<ForceUpdateProvider>("UPDATE_PROVIDER"), get<DeferredCallback>("ON_CONFIG_UPDATE_PROVIDER"), get<app.promo.InAppReviewProvider>("IN_APP_REVIEW_PROVIDER")),
        ) }
        // JSON (app.di2.NetworkModule declares the HTTP clients and the gateways' Retrofit services).
        // A product's discount is told apart by its "__typename" (as app.di34's SerializationModule adds it).
        singleton {
            Moshi.Builder()
                .add(
                    PolymorphicJsonAdapterFactory.of(RemoteProductDiscount::class.java, "__typename")
                        .withSubtype(RemoteProductDiscount.Regular::class.java, "RegularProductDiscount")
                        .withSubtype(RemoteProductDiscount.Quantity::class.java, "QuantityProductDiscount")
                        .withDefaultValue(null)
                )
                // A bonus consent's legal text items are told apart by their "type" (as app.di34's SerializationModule adds it).
                .add(
                    PolymorphicJsonAdapterFactory.of(ConsentLegalText.ContentItem::class.java, "type")
                        .withSubtype(ConsentLegalText.LinkContent::class.java, "link")
                        .withSubtype(ConsentLegalText.TextContent::class.java, "text")
                        .withSubtype(ConsentLegalText.TextContent::class.java, "bold")
                        .withSubtype(ConsentLegalText.TextContent::class.java, "heading")
                        .withSubtype(ConsentLegalText.ListContent::class.java, "paragraph")
                        .withSubtype(ConsentLegalText.ListContent::class.java, "orderedList")
                        .withSubtype(ConsentLegalText.ListContent::class.java, "unorderedList")
                )
                // An order's sub-orders by their "channel" (as app.di34's SerializationModule adds it).
                .add(
                    PolymorphicJsonAdapterFactory.of(RemoteOrderDetailsResponse.SubOrder::class.java, "channel")
                        .withSubtype(RemoteOrderDetailsResponse.DeliverySubOrder::class.java, "DELIVERY-STANDARD")
                        .withSubtype(RemoteOrderDetailsResponse.DeliverySubOrder::class.java, "DELIVERY-LSFK")
                        .withSubtype(RemoteOrderDetailsResponse.PickupSubOrder::class.java, "PICKUP-STANDARD")
                        .withSubtype(RemoteOrderDetailsResponse.PoiSubOrder::class.java, "PICKUP-POI")
                        .withDefaultValue(null)
                )
                // A checkout's online payment methods by their "key" (as app.di34's SerializationModule adds it).
                .add(
                    PolymorphicJsonAdapterFactory.of(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.PaymentMethod::class.java, "key")
                        .withSubtype(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.GetPaymentOptionsResponse.PayPalPaymentMethod::class.java, "PAYPAL")
                        .withSubtype(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.GetPaymentOptionsResponse.CreditCardPaymentMethod::class.java, "CREDIT_CARD")
                        .withSubtype(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.GetPaymentOptionsResponse.DirectDebitPaymentMethod::class.java, "DIRECT_DEBIT")
                        .withSubtype(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.GetPaymentOptionsResponse.InvoicePaymentMethod::class.java, "INVOICE")
                        .withSubtype(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.GetPaymentOptionsResponse.ApplePayPaymentMethod::class.java, "APPLE_PAY")
                        .withSubtype(de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse.GetPaymentOptionsResponse.GooglePayPaymentMethod::class.java, "GOOGLE_PAY")
                )
                // The campaign teasers' dates (ISO instants).
                .add(MoshiInstantAdapter())
                .add(KotlinJsonAdapterFactory()).build()
        }
        // The bonus account: the gateway's, and the subscribed user stored in the "rewe_bonus" file.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(BonusAccountApi::class.java) }
        factory { BonusAccountRemoteSource(get()) }
        factory { BonusPrefsStore(get<Context>("APPLICATION_CONTEXT").getSharedPreferences("rewe_bonus", Context.MODE_PRIVATE)) }
        factory { BonusAccountMapper() }
        factory<SuspendingSource> { BonusAccountRepository(get(), get(), get(), get(), get()) }
        // The bonus balance and its transactions (as app.di28 declares them).
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(BonusBalanceApi::class.java) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(BonusTransactionsApi::class.java) }
        factory { BonusBalanceInteractor(get(), get(), get(), get()) }
        factory { BonusBalanceAccountStatusMapper() }
        factory { BonusBalanceMapper(get()) }
        factory { BonusBalanceActivationMapper(get()) }
        factory { BalanceTransactionTypeMapper() }
        factory { HouseholdTransactionTypeMapper() }
        factory { BonusTransactionsMapper(get(), get()) }
        factory<BalanceRepository> { BonusBalanceRepository(get(), get(), get(), get()) }
        // The push topics: Batch's opt-in tags on the device and the backend's topics by device token.
        factory<DeviceTokenProvider> { FcmTokenFetcher() }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(PushSubscriptionApi::class.java) }
        factory { CouponRepository(get(), RemotePushTopicMapper(), get()) }
        factory<PushNotificationRepository> { PushNotificationRepositoryImpl(get("APPLICATION_CONTEXT"), get(), get()) }
        // The user's attributes at Batch (as app.batch2.createModule declares them).
        factory<BatchUserDataEditor> { Batch.User.editor() }
        singleton<PushNotificationAttributesProvider> { BatchUserAttributes(get()) }
        // Sign-on: the session state, the signed-in user, the sign-on service (one instance
        // serves both of its interfaces) and the login flags.
        singleton<BonusViewModel> { SignOnSessionProviderImpl() }
        singleton<ClockSource> { LogcatLogger() }
        singleton<SessionApi> { SignOnServiceStandIn(get(), get("APPLICATION_CONTEXT")) }
        singleton<CartDataSource> { get<SessionApi>() as SignOnServiceStandIn }
        factory { LoginStateStore(get("LOGIN_DATA_PREFS")) }
        factory<SessionDataSource> { LoginRepositoryImpl(get()) }
        // The shop state's store (di.shop's ShopCartViewModel keeps the state in memory and stores it in
        // the local ObjectBox store). The builder is given each entity's info directly.
        singleton("INTERNAL_OBJECT_BOX") {
            BoxStoreBuilder(ByteArray(0)).apply {
                listOf(
                    LocalBasketParamsEntityInfo.INSTANCE, LocalCheckoutDataEntityInfo.INSTANCE, LocalCustomerDataEntityInfo.INSTANCE,
                    LocalOrderModifyDataEntityInfo.INSTANCE, LocalSelectedDeliveryAddressDataEntityInfo.INSTANCE,
                    LocalSelectedEComMarketDataEntityInfo.INSTANCE, LocalSelectedPickupMarketDataEntityInfo.INSTANCE,
                    LocalServiceSelectionEntityInfo.INSTANCE, LocalShopStateEntityInfo.INSTANCE, LocalUserDataEntityInfo.INSTANCE,
                    LocalUserMessageEntityInfo.INSTANCE, LocalBookmarkedLeanRecipeEntityInfo.instance,
                    LocalVisitEntityInfo.entityInfo,
                    LocalSelectedMarketInfo.instance,
                    LocalOffersEntityInfo.instance, LocalMarketOffersEntityInfo.__INSTANCE, LocalHandoutEntityInfo.__INSTANCE, LocalImageEntityInfo.__INSTANCE,
                    LocalCategoryEntityInfo.instance, LocalOfferEntityInfo.__INSTANCE, LocalOfferCategoryInfoEntityInfo.__INSTANCE, LocalPriceDataEntityInfo.instance,
                    LocalDetailEntityInfo.__INSTANCE, LocalContentEntityInfo.instance, LocalOfferLoyaltyBonusEntityInfo.__INSTANCE, LocalRawValueEntityInfo.instance,
                    LocalShoppingListItemEntityInfo.entityInfo,
                    LocalLeanRecipeEntityInfo.instance, LocalRecentlyUsedSearchTermEntityInfo.instance,
                ).forEach { entity(it) }
            }.androidContext(get<Context>("APPLICATION_CONTEXT")).name("INTERNAL_OBJECT_BOX").build()
        }
        singleton("LOCAL_SHOP_STATE_BOX_STORE") { get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalShopState::class.java) }
        // The bonus household (ShopLoader): the gateway's household API and its sync and mappers; a
        // shared household sets the profile's bonus-account-sharing flag.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(VeldeDexApi::class.java) }
        factory<BonusHouseholdRepository> { VeldeDexRepositoryImpl(VeldeDexSync(get(), get(), get()), VeldeDexResponseMapper(VeldeDexStateMapper()), get()) }
        // The basket (di4's and di/shop's definitions): the gateway's basket API, the mappers from its
        // answers to the app's basket, and the sync that keeps it in the shop state store.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(BasketApi::class.java) }
        factory { ServiceTypeMapper() }
        factory { ShopStateChecker(get()) }
        factory { TierMapper() }
        factory { ProductAttributesMapper(get()) }
        factory { PromoMapper() }
        factory { ReservedQuantityViolationMapper() }
        factory { LineItemMapper(get(), get(), get(), get(), get(), get()) }
        factory { NotAvailableProductMapper() }
        factory { BasketSummaryMapper(get(), get()) }
        factory { BasketViolationMapper() }
        factory { BasketAmountMapper() }
        factory { BasketMapper(get(), get(), get(), get(), get(), get()) }
        factory { BasketRemoteRepository(get(), get(), get(), get(), get()) }
        // The market's bulky-goods surcharge by service type (the e-commerce market check's newsletter opt-in).
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(LorneRexConfigApi::class.java) }
        factory { LorneRexConfigMapper() }
        factory { LorneRexRepositoryImpl(get(), get()) }
        factory<Authenticator> { LanteDexRemoteDataSource(get(), get()) }
        // What injection3.BelreRaModule's e-commerce market selection takes from here.
        factory { MarketTypeMapper() }
        factory { PickupTypeMapper() }
        factory { CacheProvider() }
        // The markets serving a zip code (the gateway's service portfolio), for the service selection's zip code and pickup market search.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(AvailableEComMarketsApi::class.java) }
        factory { AvailableEComMarketsRepository(get(), get(), get()) }
        // The signed-in user: the stores in the "USER_PREFERENCES" file, the gateway's user, account id
        // and push id, and the repository joining them (as di.modules2.createUserModule declares it).
        factory<BatchApiKeyProvider> { BatchApiKeyProviderImpl(get("APPLICATION_CONTEXT")) }
        factory { UserMapper() }
        factory { RegistrationMapper() }
        factory { ReweIdMapper() }
        factory<SharedPreferences>("USER_PREFERENCES") {
            get<Context>("APPLICATION_CONTEXT").getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)
        }
        factory { UserStore(get("USER_PREFERENCES")) }
        factory { ReweIdStore(get("USER_PREFERENCES"), get()) }
        factory { ReweIdTokenStore(get("USER_PREFERENCES")) }
        factory { BatchPushIdStore(get("USER_PREFERENCES")) }
        factory { LastBonusTransactionStore(get("USER_PREFERENCES")) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(AccountIdRemoteSource::class.java) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(PushIdRemoteSource::class.java) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(UserRemoteSource::class.java) }
        factory { UserRepository(get(), get(), get(), get(), get(), get(), get(), get()) }
        factory<SyncApi> { UserRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
        // The customer's bonus consents at the gateway (as app.di28 declares them).
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(CalroTorApi::class.java) }
        factory { CalroTorRemoteSource(get(), get(), get()) }
        factory { CalroTorTypeMapper() }
        factory { CalroTorStateMapper() }
        factory { CalroTorMapper(get(), get()) }
        factory { CalroTorLegalTextMapper() }
        factory { CalroTorUpdateRequestFactory() }
        factory<CartRepository2> { CalroTorRepositoryImpl(get(), get(), get(), get(), get()) }
        // The remote switch of the start tab's coupons-for-clubs widget; the visits the start tab ranks its widgets by.
        factory { FeatureToggleRepository(get()) }
        factory { PageStore(get()) }
        // The callback the start tab sets to refetch its bonus teaser after a remote config update.
        singleton("ON_CONFIG_UPDATE_PROVIDER") { DeferredCallback() }
        // The visits kept in the app's object store.
        factory { VisitLocalSource(get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalVisit::class.java)) }
        // The remote feature flags (AppNavigator's shop navigator), as app.di.shopping declares them.
        singleton { RemoteFlags(get()) }
        // The force-update check against the installed version (UpdateViewModel), as injection.AppModules declares it.
        singleton("UPDATE_PROVIDER") {
            val context = get<Context>("APPLICATION_CONTEXT")
            ForceUpdateProvider(PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)))
        }
        // The stored entries (EntryStore opens its own object store, pruned on start).
        singleton { EntryStore.EntryStoreBuilder.setContext(get("APPLICATION_CONTEXT")).build() }
        // The employee benefits card data, moved from the entries into the preferences (as renlefen.di.RenleFenModule declares it).
        factory<JsonAdapter<*>>("EMPLOYEE_BENEFITS_DATA_JSON_ADAPTER") { get<Moshi>().adapter(CardRequest.RenleFenDataDto::class.java) }
        factory("EMPLOYEE_BENEFITS_DATA_READER") {
            @Suppress("UNCHECKED_CAST")
            JsonTransformer(get<JsonAdapter<*>>("EMPLOYEE_BENEFITS_DATA_JSON_ADAPTER") as JsonAdapter<Any>)
        }
        factory<SharedPreferences>("EMPLOYEE_BENEFITS_DATA_PREFS") {
            get<Context>("APPLICATION_CONTEXT").getSharedPreferences("default_preferences", Context.MODE_PRIVATE)
        }
        singleton("EMPLOYEE_BENEFITS_DATA_PREFS_LOCK") { ReentrantLock() }
        factory { RenleFenStore(get(), get("EMPLOYEE_BENEFITS_DATA_PREFS"), get("EMPLOYEE_BENEFITS_DATA_PREFS_LOCK"), get("EMPLOYEE_BENEFITS_DATA_READER")) }
        factory<EmployeeBenefitsRepository> { RenleFenRepositoryImpl(get()) }
        // The bookmarked recipes in the app's object store (as app.obdatix.ObdaTixModule declares them).
        singleton("LOCAL_LEAN_RECIPE_BOOKMARKS_BOX_STORE") { get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalBookmarkedLeanRecipe::class.java) }
        factory<JsonAdapter<*>>("RECIPE_JSON_ADAPTER") { get<Moshi>().adapter(LeanRecipe::class.java) }
        factory("RECIPE_READER") {
            @Suppress("UNCHECKED_CAST")
            JsonTransformer(get<JsonAdapter<*>>("RECIPE_JSON_ADAPTER") as JsonAdapter<Any>)
        }
        factory { BookmarkedRecipeMapper() }
        factory { BookmarkedRecipeRepository(get<Box<LocalBookmarkedLeanRecipe>>("LOCAL_LEAN_RECIPE_BOOKMARKS_BOX_STORE"), get(), get("RECIPE_READER"), get()) }
        factory<ObdaTixStore> { ObdaTixRepository(get()) }
        // The loyalty points: stored in the entries, fetched from the old gateway (as app.di.loyaltypoints declares them).
        factory<JsonAdapter<LoyaltyPointsRepositoryData>>("LOYALTY_POINTS_DATA_JSON_ADAPTER") { get<Moshi>().adapter(LoyaltyPointsRepositoryData::class.java) }
        factory("LOYALTY_POINTS_DATA_WRITER") { AdapterHolder(get<JsonAdapter<LoyaltyPointsRepositoryData>>("LOYALTY_POINTS_DATA_JSON_ADAPTER")) }
        factory("LOYALTY_POINTS_DATA_READER") {
            @Suppress("UNCHECKED_CAST")
            JsonTransformer(get<JsonAdapter<LoyaltyPointsRepositoryData>>("LOYALTY_POINTS_DATA_JSON_ADAPTER") as JsonAdapter<Any>)
        }
        factory { LoyaltyPointsLocalRepository(get(), get("LOYALTY_POINTS_DATA_WRITER"), get("LOYALTY_POINTS_DATA_READER")) }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(LoyaltyPointsApi::class.java) }
        factory { LoyaltyPointsRepository(get(), get(), get()) }
        factory<LoyaltyPointsDataRepository> { LoyaltyPointsRepositoryImpl(get(), get(), get()) }
        // The loyalty points campaign (the perks tab): its booklets' labeled points kept in the entries, the
        // campaign from the old gateway (as zensatia.LabeledPointsModule declares them).
        factory<JsonAdapter<LoyaltyPointsCampaignData.Booklet.LabeledPoints>>("LABELED_POINTS_JSON_ADAPTER") { get<Moshi>().adapter(LoyaltyPointsCampaignData.Booklet.LabeledPoints::class.java) }
        factory("LABELED_POINTS_WRITER") { AdapterHolder(get<JsonAdapter<LoyaltyPointsCampaignData.Booklet.LabeledPoints>>("LABELED_POINTS_JSON_ADAPTER")) }
        factory("LABELED_POINTS_READER") {
            @Suppress("UNCHECKED_CAST")
            JsonTransformer(get<JsonAdapter<LoyaltyPointsCampaignData.Booklet.LabeledPoints>>("LABELED_POINTS_JSON_ADAPTER") as JsonAdapter<Any>)
        }
        factory { LoyaltyPointsStorage(get(), get("LABELED_POINTS_WRITER"), get("LABELED_POINTS_READER")) }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(CampaignApi::class.java) }
        factory { CampaignRemoteSource(get()) }
        factory<LoyaltyPointsCampaignRepository> { LoyaltyPointsCampaignRepositoryImpl(get(), get(), get()) }
        // The basket's substitutes for unavailable products (the basket's app.session.SessionApi): the basket state and the gateway's suggestions.
        factory { ProductDiscountMapper() }
        factory { BasketSubstitutesMapper(get(), get(), get(), get(), get()) }
        factory<app.session.SessionApi> { BasketSubstitutesRepositoryImpl(get(), get(), get()) }
        // The replacement articles for an article no longer available (basket.di.BasketModule's): the same substitutes.
        factory<alternatives.AlternativeProductsRepository> { BasketSubstitutesRepositoryImpl(get(), get(), get()) }
        // The stationary markets (app.di24 declares the rest): the selected and the earlier chosen ones in the app's
        // object store, a market by id from the old gateway; one repository serves both of its interfaces.
        singleton("LOCAL_SELECTED_MARKET_BOX_STORE") { get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalSelectedMarket::class.java) }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(MarketApi::class.java) }
        factory { app.market2.MarketRepository2(get()) }
        factory { MarketRepositoryImpl(get(), get(), get()) }
        factory<SelectedMarketRepository> { get<MarketRepositoryImpl>() }
        // The shopping list in the app's object store (the box as app.di36 declares it).
        singleton("SHOPPING_LIST_ITEM_BOX_STORE") { get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalShoppingListItem::class.java) }
        factory<ShoppingListItemRepository> { LocalShoppingListItemRepository(get<Box<LocalShoppingListItem>>("SHOPPING_LIST_ITEM_BOX_STORE")) }
        // The offers' loyalty bonus types (app.di27's offer module, listed in the app's graph, takes them from here).
        factory { BonusTypeMapper() }
        // The time slots of the selected market: the old gateway's pickup slots, bookings and fee staggerings and the
        // gateway's delivery slots (as di.ShopRepositoryModule declares them).
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(TimeSlotRemoteSourceOldGateway::class.java) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(TimeSlotApi::class.java) }
        factory { TimeSlotRemoteSource(get(), get(), get(), get(), get(), get()) }
        factory<ApiClient2> { TimeSlotRepositoryImpl(get(), get(), get()) }
        // The recipe hub (the start tab's recipe of the day): the old gateway's hub, its mappers, the last hub stored as
        // JSON in the "RECIPE_HUB_PREFERENCES" file (as fennelix.di.FenneLixModule declares them; app.di.legacy the API and two mappers).
        factory { RecipeCategoryTypeMapper() }
        factory { RecipeCategoryMapper(get()) }
        factory { FenneLixMapper(get(), get()) }
        factory { app.recipe.hub3.FenneLixRepository(get(), get()) }
        factory<JsonAdapter<FenneLix>>("RECIPE_HUB_JSON_ADAPTER") { get<Moshi>().adapter(FenneLix::class.java) }
        factory("RECIPE_HUB_WRITER") { AdapterHolder(get<JsonAdapter<FenneLix>>("RECIPE_HUB_JSON_ADAPTER")) }
        factory("RECIPE_HUB_READER") {
            @Suppress("UNCHECKED_CAST")
            JsonTransformer(get<JsonAdapter<FenneLix>>("RECIPE_HUB_JSON_ADAPTER") as JsonAdapter<Any>)
        }
        factory {
            FenneLixStore(
                get<Context>("APPLICATION_CONTEXT").getSharedPreferences("RECIPE_HUB_PREFERENCES", Context.MODE_PRIVATE),
                get("RECIPE_HUB_WRITER"), get("RECIPE_HUB_READER")
            )
        }
        factory<QuabeNo> { app.fennelix.repository.FenneLixRepository(get(), get()) }
        // The shop overview (the shop tab): the old gateway's categories with the content stack's teasers.
        factory { get<ApiServiceFactory>("CONTENT_STACK_REMOTE_SOURCE_PROVIDER").create(ShopTeasersApi::class.java) }
        factory { ShopTeaserMapper() }
        factory { StringProvider(get("APPLICATION_CONTEXT")) }
        factory { PageRepository(get(), get(), get()) }
        factory { ShopTeaserRepository(get(), get(), get()) }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(SyreRenRemoteSource::class.java) }
        factory { SyreRenRepository(get()) }
        factory { SyreRenMapper() }
        factory<CatalogApi> { SyreRenRepositoryImpl(get<ShopTeaserRepository>(), get(), get(), get(), get(), get()) }
        // The customer's orders (the drawer's orders overview): the gateway's order history, details and invoice
        // documents (the documents' API as di.ShopRepositoryModule declares it), mapped by orders.OrderRemoteSource.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.orders2.OrderRemoteSource::class.java) }
        factory { OrderRepository(get(), get(), get()) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(DocumentApi::class.java) }
        factory { DocumentRepository(get(), get(), get()) }
        factory { PagingHelper() }
        factory { OrderStatusMapper() }
        factory { OrderActionMapper() }
        factory { PaymentMethodTypeMapper() }
        factory { PaymentMethodTitleMapper(get("APPLICATION_CONTEXT")) }
        factory { OrderHistoryMapper(get(), get(), get(), get(), get(), get()) }
        factory { OrderDetailsMapper(get(), get(), get(), get(), get()) }
        factory<OrdersRepository> { orders.OrderRemoteSource(get(), get(), get()) }
        // The product search (a category's products): the gateway's search API, its answers mapped to ShopSearch.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(searchapi.ShopSearchApi::class.java) }
        factory { searchremote.ShopSearchRemoteSource(get()) }
        factory { app.product.RemoteProductMapper(get(), get(), get(), get()) }
        factory { app.shop2.ShopSearchMapper(get()) }
        factory { app.shop2.ShopFilterMapper() }
        factory<app.search.ServiceClient> { shop.search.data.ShopSearchRepository(get(), get(), get()) }
        // One product's details (the product details screen), through the gateway.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(product.ProductApi::class.java) }
        factory { product.ProductRepository(get()) }
        factory { app.product.ProductDetailMapper(get(), get(), get(), get()) }
        factory { app.product2.ProductDetailsRepository(get(), get()) }
        // A product's recommendations, looked up by its listing id through the gateway.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(lookup.LookupApi::class.java) }
        factory { app.remote.lookup.RemoteLookupSource(get()) }
        factory { recommendationsmapping.RecommendationsMapper(get(), get(), get(), get()) }
        factory<recommendationsdomain.ErrorHandler> { recommendations.data.RecommendationsRepository(get(), get()) }
        // The customer's favourites lists (the product tiles' favourite marks) and purchased products, through the gateway.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.favorites.FavoritesApi::class.java) }
        factory { app.favorites.FavoritesListRepository(get(), get(), get()) }
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.favorites.PurchasedProductsApi::class.java) }
        factory { app.favorites.PurchasedProductsRepository(get(), get(), get()) }
        factory { app.mapping.PurchasedCategoryMapper() }
        factory { app.mapping.PurchasedProductMapper(get(), get(), get(), get(), get()) }
        factory { app.mapping.FavoriteProductMapper(get(), get()) }
        factory<domain.FavoriteRepository> { myproducts.repository.MyProductsRepositoryImpl(get(), get(), get(), get()) }
        // The shop search's recent terms, kept in the app's preferences.
        factory<app.search.SearchHistoryStore> { app.search.PreviousSearchStore(get("APPLICATION_CONTEXT")) }
        factory<app.searchhistory.SearchTermsHistoryRepository> { app.search2.SearchHistoryRepository(get()) }
        // The last viewed products, kept in the entries (as di.ShopRepositoryModule declares them).
        factory<JsonAdapter<de.mineto.app.data.shop.search.LastViewedProducts>>("RECENTLY_SEEN_PRODUCT_JSON_ADAPTER") { get<Moshi>().adapter(de.mineto.app.data.shop.search.LastViewedProducts::class.java) }
        factory("RECENTLY_SEEN_PRODUCT_WRITER") { AdapterHolder(get<JsonAdapter<de.mineto.app.data.shop.search.LastViewedProducts>>("RECENTLY_SEEN_PRODUCT_JSON_ADAPTER")) }
        factory("RECENTLY_SEEN_PRODUCT_READER") {
            @Suppress("UNCHECKED_CAST")
            JsonTransformer(get<JsonAdapter<de.mineto.app.data.shop.search.LastViewedProducts>>("RECENTLY_SEEN_PRODUCT_JSON_ADAPTER") as JsonAdapter<Any>)
        }
        factory { lastviewed.local.LocalLastViewedStore(get(), get("RECENTLY_SEEN_PRODUCT_WRITER"), get("RECENTLY_SEEN_PRODUCT_READER")) }
        factory<lastviewed.domain.LastViewedProductsRepository> { app.shop.lastviewed.LastViewedProductsRepositoryImpl(get()) }
        // The customer's shop addresses (the address screens' use cases): the gateway's API, its sign-on and connectivity
        // wrapper, the violations of a refused address and the repository (as di.ShopRepositoryModule declares them).
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.shop.address2.AddressRemoteSource::class.java) }
        factory<JsonAdapter<*>>("SHOP_ADDRESS_VIOLATION_ADAPTER") { get<Moshi>().adapter(de.mineto.app.repository.shop.address.model.RemoteAddressViolations::class.java) }
        factory { app.address.mapping.RemoteAddressViolationsMapper(get("SHOP_ADDRESS_VIOLATION_ADAPTER")) }
        factory { app.shop.address2.AddressRepository(get(), get(), get(), get()) }
        factory<repository.AddressRepository> { app.shop.address3.ShopAddressRepository(get()) }
        // The customer's addresses as the checkout's address list reads them (as app.inject.RepositoryModule declares them).
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.address.data.AddressApi::class.java) }
        factory { app.mapper.AddressMapper(app.mapper.SalutationMapper(), app.mapper.AddressTypeMapper(), app.mapper.CustomerTypeMapper()) }
        factory { app.address.data.AddressRepository(get(), get(), get(), get(), get()) }
        // The checkout (as app.di44 and di.ShopRepositoryModule declare it): the gateway's checkout API, the
        // legacy reorder API, the remote repository, the mappers of a checkout answer and the repository.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.checkout.remote.CheckoutApi::class.java) }
        factory { get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(app.checkout.remote.CheckoutReorderApi::class.java) }
        factory {
            val application = get<android.app.Application>("APPLICATION")
            app.checkout.remote.CheckoutRepository(get(), get(), get(), application.versionName, application.versionCodeText)
        }
        factory { app.checkout5.CheckoutResponseMapper(
            app.checkout5.BasketItemMapper(), app.checkout5.MarketDetailsMapper(), app.checkout5.CheckoutAddressMapper(get()),
            app.checkout5.VoucherMapper(app.vouchers.VoucherTypeMapper()), app.checkout5.TimeslotMapper(get()),
            app.checkout5.PaymentInformationMapper(get()), app.checkout5.OrderDetailsMapper(), app.checkout5.CheckoutOptionsMapper(get()),
            app.checkout5.RedirectDataMapper(),
        ) }
        factory<app.shop.address.ShopCustomerAddressService> { checkout5.CheckoutRepositoryImpl(get(), get(), get(), get(), get()) }
        // The checkout's payment method, through the gateway's payment API.
        factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(app.payment.PaymentRemoteSource::class.java) }
        factory { payment.mapping.PaymentMethodRequestMapper() }
        factory { app.payment.PaymentRepository(get(), get(), get(), get(), get()) }
        factory { app.net.QueryParser() }
        factory { app.checkout5.PaymentOptionsMapper(app.mapper.CustomerTypeMapper(), get(), payment.mapping.BillingAgreementMapper(), app.mappers.PaymentMethodVariantMapper()) }
        factory<paymentservice.GwService> { app.payment.checkout.PaymentRepositoryImpl(get(), get(), get(), get(), get()) }
    }
}
