/*
 * Wires the shop data layer into one Katana module. API interfaces come from three named
 * ApiServiceFactory providers, remote sources wrap those APIs, and repositories combine remote
 * sources, local stores and mapper trees behind their interfaces. Every binding here is a factory,
 * so each lookup runs its lambda again: each constructor call yields a new object, and its
 * sub-dependencies are rebuilt too. Nested lookups happen only when a lambda runs, so declaration
 * order within the module is free and a binding may use one declared further down. Named bindings
 * use the private constants at the end of the file, and a lookup succeeds only with the exact
 * name.
 */
package di

import address.AddressRepository
import addressdata.AddressRepositoryImpl
import app.address.mapping.RemoteAddressViolationsMapper
import addressremote.AddressApi
import app.shop.address2.AddressRemoteSource
import alternatives.AlternativeProductsRepository
import alternativesapi.AlternativeProductsApi
import alternativesdata.AlternativeProductsRepositoryImpl
import shop.alternatives.mapping.AlternativeProductsMapper
import alternativesremote.AlternativeProductsRemoteSource
import android.app.Application
import android.content.Context
import android.content.res.Resources
import apierror.ApiErrorMapper
import lornerex.LorneRexRepository
import lornerex.remote.LorneRexConfigApi
import app.lornerex.LorneRexRepositoryImpl
import lornerex.mapper.LorneRexConfigMapper
import bulkygoodsremote.LorneRexConfigRemoteSource
import cache.CacheProvider
import app.checkout5.BasketItemMapper
import checkout.PrivoZoMapper
import app.checkout5.CheckoutAddressMapper
import checkout.CheckoutMessageMapper
import app.checkout5.CheckoutResponseMapper
import checkout.DefaultSlotsMapper
import app.checkout5.MarketDetailsMapper
import checkout.PaymentMethodMapper
import checkout.SupportModeUserMapper
import app.checkout5.TimeslotMapper
import app.checkout5.VoucherMapper
import checkout5.CheckoutRepositoryImpl
import app.checkout.remote.CheckoutRepository
import app.checkout.remote.CheckoutApi
import checkoutremote.CheckoutLegacyApi
import checkoutremote.CheckoutRemoteSource
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import config.ShopConfiguration
import connectivity.ConnectivityProvider
import de.mineto.app.data.shop.search.LastViewedProducts
import de.mineto.app.repository.shop.address.model.RemoteAddressViolations
import de.mineto.app.repository.shop.timeslot.remote.TimeSlotRemoteSource
import de.mineto.app.repository.shop.timeslot.remote.TimeSlotRemoteSourceOldGateway
import documentdata.DocumentRepositoryImpl
import app.orders2.DocumentApi
import documentremote.DocumentRemoteSource
import app.orders2.DocumentRepository
import ebon.EbonNotificationRepository
import ebonapi.EbonApi
import ebondata.EbonNotificationRepositoryImpl
import app.purchases.mapper.EbonResponseMapper
import app.purchases.mapper.EbonStatusRequestMapper
import ebonremote.EbonSubscriptionRemoteSource
import app.favorites.FavoritesApi
import app.favorites.FavoritesListRepository
import app.favorites.PurchasedProductsApi
import app.favorites.PurchasedProductsRepository
import lastviewed.LocalLastViewedStore
import app.shop.lastviewed.LastViewedProductsRepositoryImpl
import app.mappers.BonusTypeMapper
import app.mappers.MarketTypeMapper
import mappers.OfferTypeMapper
import app.mappers.PaymentMethodTypeMapper
import mappers.TimeslotTypeMapper
import app.mapping.FavoriteProductMapper
import app.mapping.PurchasedCategoryMapper
import app.mapping.PurchasedProductMapper
import market.MarketRepository
import app.api.market.MarketApi
import marketdata.MarketRepositoryImpl
import marketremote.MarketRemoteSource
import galviria.GalviRiaStore
import myproducts.MyProductsRepository
import myproducts.repository.MyProductsRepositoryImpl
import app.net.PagingHelper
import app.net.QueryParser
import app.network.ApiServiceFactory
import offerdata.OfferRepositoryImpl
import offermapping.OfferMapper
import offerremote.OfferApi
import offerremote.OfferRemoteSource
import offers.OfferRepository
import app.ordermodify.prefs.OrderModifyInfoPreferences
import app.ordermodify.prefs.OrderModifyInfoStore
import ordermodifydata.OrderModifyRepositoryImpl
import ordermodifyinfo.OrderModifyRepository
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import app.product.ProductAttributesMapper
import app.product.ProductDetailMapper
import app.product.ProductDiscountMapper
import app.product.PromoMapper
import app.product.RemoteProductMapper
import app.product.ShopStateChecker
import app.product.TierMapper
import app.product2.ProductDetailsRepository
import product.ProductApi
import productremote.ProductRemoteSource
import resources.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import search.LastViewedProductsRepository
import search.SearchTermsHistoryRepository
import shop.search.data.ShopSearchRepository
import searchapi.ShopSearchApi
import searchdata.ShopSearchRepositoryImpl
import app.search.PreviousSearchStore
import app.search.SearchHistoryStore
import app.search2.SearchHistoryRepository
import app.shop2.ShopFilterMapper
import app.shop2.ShopSearchMapper
import searchremote.ShopSearchRemoteSource
import talvorix.TalvoRixCartRepository
import selfcheckoutdata.TalvoRixCartRepositoryImpl
import app.syreren.SyreRenRepository
import app.shop.overview2.SyreRenRepositoryImpl
import shopoverviewmapping.SyreRenMapper
import shopoverviewremote.SyreRenApi
import app.syreren.SyreRenRemoteSource
import app.storage.entry.EntryStore
import resources.StringProvider
import app.shop.teaser.ShopTeaserRepository
import app.teaser.remote.ShopTeasersApi
import teaserdata.ShopTeaserRepositoryImpl
import app.teaser.mapping2.TeaserMapper
import teaserremote.ShopTeaserRemoteSource
import tiles.ProductTileMapper
import timeslot.TimeSlotRepository
import timeslot.TimeSlotApi
import app.timeslot.repository.TimeSlotRepositoryImpl
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import utils.getVersionCodeText
import utils.getVersionName
import voucher.VoucherRepository
import app.vouchers.remote.VoucherApi
import app.repository.vouchers.VoucherRepositoryImpl
import vouchermapping.VoucherDetailsMapper
import vouchermapping.VoucherRequestMapper
import vouchermapping.VoucherStatusMapper
import vouchermapping.VouchersMapper
import voucherremote.VoucherRemoteSource

/**
 * Returns a new Katana Module. Nothing is built until a consumer asks for a type; at that point
 * the matching lambda and all of its nested get calls run.
 */
fun shopRepositoryModule(): Module = Module {
    factory<Int>(name = "RECENT_MARKET_COUNT") {
        // Reads the integer resource on every lookup of the Int named "RECENT_MARKET_COUNT". The
        // name is required because any other Int binding would share the same class key.
        // Resources.getInteger throws Resources.NotFoundException if the id has no value.
        get<Resources>("APP_RESOURCES").getInteger(R.integer.recent_market_count)
    }

    // Uses the context bound as "APPLICATION_CONTEXT". ShopTeaserRemoteSource is the only consumer
    // of StringProvider in this module.
    factory { StringProvider(get<Context>("APPLICATION_CONTEXT")) }

    // ==================== MAPPERS ====================
    factory { BonusTypeMapper() }

    factory { BasketItemMapper() }

    factory { MarketDetailsMapper() }

    // CheckoutAddressMapper and DefaultSlotsMapper both receive ShopConfiguration at construction,
    // so each one gets whatever that binding yields at the moment it is built.
    factory {
        CheckoutAddressMapper(get<ShopConfiguration>())
    }

    // VoucherMapper, TimeslotMapper and PaymentMethodMapper each pull a type mapper declared
    // further down. The forward reference works because the lookup runs only when this lambda
    // runs.
    factory {
        VoucherMapper(get<VoucherDetailsMapper>())
    }

    factory {
        TimeslotMapper(get<TimeslotTypeMapper>())
    }

    factory {
        PaymentMethodMapper(get<PaymentMethodTypeMapper>())
    }

    factory {
        CheckoutMessageMapper()
    }

    factory { SupportModeUserMapper() }

    factory { DefaultSlotsMapper(get<ShopConfiguration>()) }

    factory { PrivoZoMapper() }

    // Building one CheckoutResponseMapper constructs nine sub-mappers. These bring in three more
    // mappers (VoucherDetailsMapper, TimeslotTypeMapper and PaymentMethodTypeMapper) and two
    // ShopConfiguration lookups. All of them are new for each lookup.
    factory {
        CheckoutResponseMapper(
            get<BasketItemMapper>(),
            get<MarketDetailsMapper>(),
            get<CheckoutAddressMapper>(),
            get<VoucherMapper>(),
            get<TimeslotMapper>(),
            get<PaymentMethodMapper>(),
            get<SupportModeUserMapper>(),
            get<DefaultSlotsMapper>(),
            get<PrivoZoMapper>(),
        )
    }

    // ProductAttributesMapper, AlternativeProductsMapper and PurchasedProductMapper all depend on
    // ShopStateChecker. Because it is a factory, AlternativeProductsMapper ends up with two
    // separate checkers: one passed directly and one inside its ProductAttributesMapper.
    factory { ShopStateChecker(get<ShopConfiguration>()) }
    factory { EbonStatusRequestMapper() }

    factory { EbonResponseMapper() }

    factory { MarketTypeMapper() }

    factory { PaymentMethodTypeMapper() }

    factory { OfferTypeMapper() }

    factory {
        AlternativeProductsMapper(
            get<ProductAttributesMapper>(),
            get<PromoMapper>(),
            get<ShopStateChecker>(),
        )
    }

    factory { LorneRexConfigMapper() }

    factory {
        OfferMapper(
            get<OfferTypeMapper>(),
        )
    }

    factory {
        TimeslotTypeMapper()
    }

    factory { SyreRenMapper(get<ProductTileMapper>()) }
    factory { TeaserMapper() }
    factory { PagingHelper() }

    factory { ProductDiscountMapper() }

    factory { TierMapper() }

    factory { ProductAttributesMapper(get<ShopStateChecker>()) }

    factory { PromoMapper() }

    // RemoteProductMapper and ProductDetailMapper take the same four mappers in the same order,
    // but each lookup builds its own set. ShopSearchMapper gets a RemoteProductMapper, so one
    // search mapper carries four product sub-mappers plus a ShopStateChecker reached through
    // ProductAttributesMapper.
    factory {
        RemoteProductMapper(
            get<ProductAttributesMapper>(),
            get<ProductDiscountMapper>(),
            get<TierMapper>(),
            get<PromoMapper>(),
        )
    }

    factory {
        ShopSearchMapper(get<RemoteProductMapper>())
    }

    factory { ShopFilterMapper() }

    factory { CacheProvider() }

    factory {
        PurchasedCategoryMapper()
    }

    // PurchasedProductMapper receives its own PurchasedCategoryMapper, and FavoriteProductMapper
    // below gets a second one directly. One FavoriteProductMapper therefore holds two category
    // mappers, plus the ShopStateChecker reached through PurchasedProductMapper.
    factory {
        PurchasedProductMapper(
            get<TierMapper>(),
            get<ProductDiscountMapper>(),
            get<PurchasedCategoryMapper>(),
            get<PromoMapper>(),
            get<ShopStateChecker>(),
        )
    }

    factory {
        FavoriteProductMapper(
            get<PurchasedProductMapper>(),
            get<PurchasedCategoryMapper>(),
        )
    }

    factory {
        ProductDetailMapper(
            get<ProductAttributesMapper>(),
            get<ProductDiscountMapper>(),
            get<TierMapper>(),
            get<PromoMapper>(),
        )
    }

    factory { VoucherStatusMapper() }

    factory { VoucherDetailsMapper() }

    // VouchersMapper gets a VoucherDetailsMapper of its own, separate from the one that
    // VoucherMapper receives on the checkout side. The voucher list tree and the checkout tree
    // never share an instance.
    factory {
        VouchersMapper(
            get<VoucherStatusMapper>(),
            get<VoucherDetailsMapper>(),
        )
    }

    factory {
        QueryParser()
    }

    factory { VoucherRequestMapper() }

    // VoucherRemoteSource sits among the mappers but needs the VoucherApi created from
    // GW_REMOTE_SOURCE_PROVIDER. VoucherRepositoryImpl is its only consumer in this module.
    factory {
        VoucherRemoteSource(
            get<VoucherApi>(),
            get<VoucherRequestMapper>(),
        )
    }

    // ==================== REMOTE APIS ====================
    factory<VoucherApi> {
        // Each API binding calls create on the ApiServiceFactory selected by name, every time the
        // API is looked up. Moving an API to another provider only means changing the name string
        // in its binding.
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(VoucherApi::class.java)
    }

    factory<MarketApi> {
        // Market, SyreRen, the old timeslot gateway, the legacy checkout API and the address API
        // use OLD_GW_REMOTE_SOURCE_PROVIDER. ShopTeasersApi uses the content provider, and every
        // other API uses GW_REMOTE_SOURCE_PROVIDER.
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(MarketApi::class.java)
    }

    factory<SyreRenApi> {
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(SyreRenApi::class.java)
    }

    factory<ShopSearchApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(ShopSearchApi::class.java)
    }

    factory<ProductApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(ProductApi::class.java)
    }

    factory<TimeSlotRemoteSourceOldGateway> {
        // The old timeslot gateway is bound under its own interface type and created like an API.
        // TimeSlotRemoteSource receives it together with TimeSlotApi, which comes from the other
        // provider.
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(TimeSlotRemoteSourceOldGateway::class.java)
    }

    factory<PurchasedProductsApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(PurchasedProductsApi::class.java)
    }

    factory<FavoritesApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(FavoritesApi::class.java)
    }

    factory<CheckoutLegacyApi> {
        // CheckoutLegacyApi comes from the old provider and CheckoutApi from the new one. Both are
        // passed into CheckoutRemoteSource.
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(CheckoutLegacyApi::class.java)
    }

    factory<AddressApi> {
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(AddressApi::class.java)
    }

    factory<AlternativeProductsApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(AlternativeProductsApi::class.java)
    }

    factory<TimeSlotApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(TimeSlotApi::class.java)
    }

    factory<DocumentApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(DocumentApi::class.java)
    }

    factory<EbonApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(EbonApi::class.java)
    }

    factory<OfferApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(OfferApi::class.java)
    }

    factory<CheckoutApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(CheckoutApi::class.java)
    }

    factory<LorneRexConfigApi> {
        get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(LorneRexConfigApi::class.java)
    }

    factory<ShopTeasersApi> {
        // ShopTeasersApi is the only API created from CONTENT_STACK_REMOTE_SOURCE_PROVIDER.
        get<ApiServiceFactory>("CONTENT_STACK_REMOTE_SOURCE_PROVIDER").create(ShopTeasersApi::class.java)
    }

    // ==================== LAST VIEWED PRODUCTS ====================
    factory<JsonAdapter<LastViewedProducts>>(name = RECENT_PRODUCT_JSON_ADAPTER) {
        // Katana keys bindings by runtime class. Generic arguments are erased, so
        // JsonAdapter<LastViewedProducts> and JsonAdapter<RemoteAddressViolations> share one key, and only the
        // name keeps them apart. Every lookup of these types must pass a name.
        get<Moshi>().adapter(LastViewedProducts::class.java)
    }

    factory(name = RECENT_PRODUCT_WRITER) {
        // The writer and reader both resolve the adapter binding by the same name. Because it is a
        // factory, each of them triggers a separate get<Moshi>().adapter(...) call.
        AdapterHolder(get<JsonAdapter<LastViewedProducts>>(RECENT_PRODUCT_JSON_ADAPTER))
    }

    // JsonTransformer is bound only under RECENT_PRODUCT_READER, and LocalLastViewedStore looks it
    // up by that name. An unnamed get<JsonTransformer>() would not reach this binding.
    factory(name = RECENT_PRODUCT_READER) {
        JsonTransformer(get<JsonAdapter<LastViewedProducts>>(RECENT_PRODUCT_JSON_ADAPTER))
    }

    factory<OrderModifyInfoStore> {
        // OrderModifyInfoPreferences is exposed only as OrderModifyInfoStore, so
        // OrderModifyRepositoryImpl sees just the interface. It is built from the application
        // context and ShopConfiguration.
        val context = get<Context>("APPLICATION_CONTEXT")
        OrderModifyInfoPreferences(context, get<ShopConfiguration>())
    }

    factory<SearchHistoryStore> {
        // PreviousSearchStore is bound as SearchHistoryStore and is what SearchHistoryRepository
        // reads from. Each lookup builds a new store on the application context.
        PreviousSearchStore(get<Context>("APPLICATION_CONTEXT"))
    }

    // Combines EntryStore with the named writer and reader. Each name must match the type it is
    // paired with, because AdapterHolder exists only under the writer name and JsonTransformer
    // only under the reader name. LastViewedProductsRepositoryImpl gets a new store per lookup.
    factory {
        LocalLastViewedStore(
            get<EntryStore>(),
            get<AdapterHolder>(RECENT_PRODUCT_WRITER),
            get<JsonTransformer>(RECENT_PRODUCT_READER),
        )
    }

    // ==================== REPOSITORIES ====================
    factory<MarketRepository> {
        MarketRepositoryImpl(
            get<MarketRemoteSource>(),
        )
    }

    factory<SyreRenRepository> {
        // SyreRenRepositoryImpl depends on ShopTeaserRepository, so building it also builds a
        // fresh teaser repository, remote source and mapper.
        SyreRenRepositoryImpl(
            get<ShopTeaserRepository>(),
            get<SyreRenRemoteSource>(),
            get<ShopConfiguration>(),
            get<ConnectivityProvider>(),
            get<SyreRenMapper>(),
            get<GalviRiaStore>(),
        )
    }

    factory<ShopSearchRepository> {
        ShopSearchRepositoryImpl(
            get<ShopSearchRemoteSource>(),
            get<ShopSearchMapper>(),
            get<ShopFilterMapper>(),
        )
    }

    factory<SearchTermsHistoryRepository> {
        SearchHistoryRepository(
            get<SearchHistoryStore>(),
        )
    }

    factory {
        ProductDetailsRepository(
            get<ProductRemoteSource>(),
            get<ProductDetailMapper>(),
        )
    }

    factory<LastViewedProductsRepository> {
        LastViewedProductsRepositoryImpl(
            get<LocalLastViewedStore>(),
        )
    }

    // TimeSlotRepositoryImpl and the TimeSlotRemoteSource it receives each look up
    // ShopConfiguration and GalviRiaStore separately.
    factory<TimeSlotRepository> {
        TimeSlotRepositoryImpl(
            get<TimeSlotRemoteSource>(),
            get<ShopConfiguration>(),
            get<GalviRiaStore>(),
        )
    }

    // FavoritesListRepository and PurchasedProductsRepository are concrete classes built in the
    // remote sources section from an API, ApiErrorMapper and ConnectivityProvider.
    // MyProductsRepositoryImpl combines them with the purchased and favorite product mappers.
    factory<MyProductsRepository> {
        MyProductsRepositoryImpl(
            get<FavoritesListRepository>(),
            get<PurchasedProductsRepository>(),
            get<PurchasedProductMapper>(),
            get<FavoriteProductMapper>(),
        )
    }

    factory<OfferRepository> {
        OfferRepositoryImpl(
            get<OfferMapper>(),
            get<OfferRemoteSource>(),
        )
    }

    factory<VoucherRepository> {
        VoucherRepositoryImpl(
            get<VoucherRemoteSource>(),
            get<ConnectivityProvider>(),
            get<VouchersMapper>(),
        )
    }

    // CheckoutRepositoryImpl gets ShopConfiguration directly and again through
    // CheckoutRemoteSource, so building it performs two ShopConfiguration lookups.
    factory<CheckoutRepository> {
        CheckoutRepositoryImpl(
            get<ShopConfiguration>(),
            get<CheckoutRemoteSource>(),
            get<CheckoutResponseMapper>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
        )
    }

    factory<DocumentRepository> {
        DocumentRepositoryImpl(get<DocumentRemoteSource>())
    }

    factory<AddressRepository> {
        AddressRepositoryImpl(
            get<AddressRemoteSource>(),
        )
    }

    factory<OrderModifyRepository> {
        OrderModifyRepositoryImpl(
            get<OrderModifyInfoStore>(),
        )
    }

    factory<AlternativeProductsRepository> {
        AlternativeProductsRepositoryImpl(
            get<AlternativeProductsRemoteSource>(),
            get<AlternativeProductsMapper>(),
        )
    }

    factory<EbonNotificationRepository> {
        EbonNotificationRepositoryImpl(
            get<EbonSubscriptionRemoteSource>(),
            get<EbonStatusRequestMapper>(),
        )
    }

    // No object is constructed here. Each lookup returns the current value of
    // CartRepository.instance, so every consumer of CartRepository receives whatever that property
    // holds, unlike the constructor-based bindings in this module.
    factory { CartRepository.instance }

    // TalvoRixCartRepositoryImpl is new per lookup, but the CartRepository it wraps comes from the
    // binding above.
    factory<TalvoRixCartRepository> {
        TalvoRixCartRepositoryImpl(get<CartRepository>())
    }

    factory<LorneRexRepository> {
        LorneRexRepositoryImpl(
            get<LorneRexConfigRemoteSource>(),
            get<ConnectivityProvider>(),
        )
    }

    // Declared after SyreRenRepository, which looks it up. This works because the lookup happens
    // only when the SyreRen lambda runs.
    factory<ShopTeaserRepository> {
        ShopTeaserRepositoryImpl(
            get<ShopTeaserRemoteSource>(),
            get<TeaserMapper>(),
            get<ShopConfiguration>(),
        )
    }

    // ==================== ADDRESS VIOLATIONS ====================
    // Both adapters parse the same model and are registered under separate names
    factory<JsonAdapter<RemoteAddressViolations>>(name = CHECKOUT_ADDRESS_VIOLATION_ADAPTER) {
        // The two adapter bindings have identical bodies under different names. A lookup must pass
        // one of the two names, and each lookup asks Moshi for the adapter again.
        get<Moshi>().adapter(RemoteAddressViolations::class.java)
    }

    factory<JsonAdapter<RemoteAddressViolations>>(name = SHOP_ADDRESS_VIOLATION_ADAPTER) {
        get<Moshi>().adapter(RemoteAddressViolations::class.java)
    }

    factory {
        // RemoteAddressViolationsMapper takes the shop-named adapter. AddressRemoteSource is its
        // consumer, alongside ApiErrorMapper.
        RemoteAddressViolationsMapper(
            get<JsonAdapter<RemoteAddressViolations>>(SHOP_ADDRESS_VIOLATION_ADAPTER),
        )
    }

    // ==================== REMOTE SOURCES ====================
    factory {
        MarketRemoteSource(get<MarketApi>())
    }

    factory {
        SyreRenRemoteSource(get<SyreRenApi>())
    }

    factory {
        ShopSearchRemoteSource(get<ShopSearchApi>())
    }

    factory {
        ProductRemoteSource(get<ProductApi>())
    }

    factory {
        // TimeSlotRemoteSource receives both the old gateway and TimeSlotApi, plus
        // ShopConfiguration, ApiErrorMapper, ConnectivityProvider and GalviRiaStore. It is new for
        // each repository that asks for it.
        TimeSlotRemoteSource(
            get<TimeSlotRemoteSourceOldGateway>(),
            get<TimeSlotApi>(),
            get<ShopConfiguration>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
            get<GalviRiaStore>(),
        )
    }

    factory {
        FavoritesListRepository(
            get<FavoritesApi>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
        )
    }

    factory {
        PurchasedProductsRepository(
            get<PurchasedProductsApi>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
        )
    }

    factory {
        // The version name and version code text are computed from the Application bound as
        // "APPLICATION" each time a CheckoutRemoteSource is built. They are passed in as values
        // alongside both checkout APIs.
        val application = get<Application>("APPLICATION")
        CheckoutRemoteSource(
            get<CheckoutApi>(),
            get<CheckoutLegacyApi>(),
            get<ShopConfiguration>(),
            getVersionName(application),
            getVersionCodeText(application),
        )
    }

    factory {
        OfferRemoteSource(get<OfferApi>())
    }

    factory {
        DocumentRemoteSource(
            get<DocumentApi>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
        )
    }

    factory {
        // In this module, AddressRemoteSource is the only consumer of
        // RemoteAddressViolationsMapper, so address violation parsing here goes through the
        // shop-named adapter.
        AddressRemoteSource(
            get<AddressApi>(),
            get<RemoteAddressViolationsMapper>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
        )
    }

    factory {
        AlternativeProductsRemoteSource(
            get<AlternativeProductsApi>(),
            get<ConnectivityProvider>(),
        )
    }

    factory {
        EbonSubscriptionRemoteSource(
            get<EbonApi>(),
            get<ApiErrorMapper>(),
            get<ConnectivityProvider>(),
            get<EbonResponseMapper>(),
        )
    }

    factory {
        LorneRexConfigRemoteSource(
            get<LorneRexConfigApi>(),
            get<LorneRexConfigMapper>(),
        )
    }

    factory {
        // ShopTeaserRemoteSource takes the StringProvider declared at the top of the module, which
        // wraps the application context.
        ShopTeaserRemoteSource(
            get<ShopTeasersApi>(),
            get<ConnectivityProvider>(),
            get<StringProvider>(),
        )
    }
}

// Binding names shared between declarations and lookups
private const val RECENT_PRODUCT_JSON_ADAPTER = "RECENTLY_SEEN_PRODUCT_JSON_ADAPTER"
/**
 * Katana matches on the string value, not the Kotlin name. Because the constants are private, code
 * outside this file would have to repeat the literal to reach these bindings. Editing a value
 * renames the binding for every lookup that goes through the constant.
 */
private const val RECENT_PRODUCT_WRITER = "RECENTLY_SEEN_PRODUCT_WRITER"
private const val RECENT_PRODUCT_READER = "RECENTLY_SEEN_PRODUCT_READER"

/**
 * The Kotlin name and the string value differ in wording, and Katana sees only the value. The two
 * adapter values must stay distinct, or the two JsonAdapter<RemoteAddressViolations> declarations
 * would clash on one key.
 */
private const val CHECKOUT_ADDRESS_VIOLATION_ADAPTER = "ADDRESS_VIOLATION_JSON_ADAPTER"
private const val SHOP_ADDRESS_VIOLATION_ADAPTER = "SHOP_ADDRESS_VIOLATIONS_JSON_ADAPTER"
