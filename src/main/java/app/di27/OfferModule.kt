/*
 * Registers how the offer feature's objects are built: ObjectBox boxes for each stored offer
 * entity, a migration preferences file, a chain of mappers, the remote offers API and repository,
 * and the repository that joins local and remote data. Each provider asks the graph for its inputs
 * by type, plus a string name where one is given, so a name used in a binding and in its get call
 * must match exactly. Every binding is a factory, so each request builds a fresh object, and so
 * does every dependency it pulls in through other factories.
 */
package app.di27

import android.content.Context
import android.content.SharedPreferences
import connectivity.ConnectivityProvider
import app.network.ApiServiceFactory
import app.mappers.BonusTypeMapper
import offermapper.HandoutMapper
import offermapper.MapperConstants
import offermapper.MarketOffersMapper
import offermapper.OfferCategoryMapper
import offermapper.OfferCellTypeMapper
import offermapper.OfferMapper
import offermapper.OffersMapper
import app.offer.storage.LocalOfferStore
import app.offers.MarketOffersRepository
import app.offers2.MarketOffersRepositoryImpl
import app.session2.SessionApi
import app.uuid.OfferUuidFactory
import auth.AuthService
import de.mineto.app.repository.offer.model.offer.LocalCategory
import de.mineto.app.repository.offer.model.offer.LocalContent
import de.mineto.app.repository.offer.model.offer.LocalDetail
import de.mineto.app.repository.offer.model.offer.LocalHandout
import de.mineto.app.repository.offer.model.offer.LocalImage
import de.mineto.app.repository.offer.model.offer.LocalMarketOffers
import de.mineto.app.repository.offer.model.offer.LocalOffer
import de.mineto.app.repository.offer.model.offer.LocalOfferCategoryInfo
import de.mineto.app.repository.offer.model.offer.LocalOfferLoyaltyBonus
import de.mineto.app.repository.offer.model.offer.LocalOffers
import de.mineto.app.repository.offer.model.offer.LocalPriceData
import de.mineto.app.repository.offer.model.offer.LocalRawValue
import io.objectbox.Box
import io.objectbox.BoxStore
import offers.remote.StationaryOffersApi
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * Entry point that other code adds to the Katana component; it only wraps the bindings below.
 */
fun offerModule(): Module = Module {
    bindOfferDependencies()
}

/**
 * Each binding is keyed by the provider's declared return type, so two unnamed bindings of the
 * same type would clash; the boxes share the generic Box type and are therefore told apart by
 * name.
 */
private fun ModuleBindingContext.bindOfferDependencies() {
    factory { offerUuidFactory() }
    factory { handoutMapper() }
    factory { mapperConstants() }
    factory { offerMapper() }
    factory { offerCategoryMapper() }
    factory { marketOffersMapper() }
    factory { offersMapper() }
    factory { offerCellTypeMapper() }
    factory { offerRemoteApi() }
    factory { offerRemoteRepository() }
    // Named "MIGRATION" so that this SharedPreferences does not collide with other preference
    // bindings of the same type; localOfferStore asks for it under the same name.
    factory<SharedPreferences>("MIGRATION") { migrationPrefs() }
    // These twelve names must match both the qualifiers here and the get calls in localOfferStore,
    // since a typo only surfaces as a failed lookup at injection time.
    factory<Box<LocalOffers>>("LOCAL_OFFERS_BOX_STORE") { localOffersBoxStore() }
    factory<Box<LocalMarketOffers>>("LOCAL_MARKET_OFFERS_BOX_STORE") { localMarketOffersBoxStore() }
    factory<Box<LocalHandout>>("LOCAL_HANDOUT_BOX_STORE") { localHandoutBoxStore() }
    factory<Box<LocalImage>>("LOCAL_IMAGE_BOX_STORE") { localImageBoxStore() }
    factory<Box<LocalCategory>>("LOCAL_CATEGORY_BOX_STORE") { localCategoryBoxStore() }
    factory<Box<LocalOffer>>("LOCAL_OFFER_BOX_STORE") { localOfferBoxStore() }
    factory<Box<LocalOfferCategoryInfo>>("LOCAL_OFFER_CATEGORY_INFO_BOX_STORE") { localOfferCategoryInfoBoxStore() }
    factory<Box<LocalPriceData>>("LOCAL_PRICE_DATA_BOX_STORE") { localPriceDataBoxStore() }
    factory<Box<LocalDetail>>("LOCAL_DETAIL_BOX_STORE") { localDetailBoxStore() }
    factory<Box<LocalContent>>("LOCAL_CONTENT_BOX_STORE") { localContentBoxStore() }
    factory<Box<LocalOfferLoyaltyBonus>>("LOCAL_OFFER_LOYALTY_BONUS_BOX_STORE") { localOfferLoyaltyBonusBoxStore() }
    factory<Box<LocalRawValue>>("LOCAL_RAW_VALUE_BOX_STORE") { localRawValueBoxStore() }
    // A new LocalOfferStore per request also means a new set of twelve Box objects and a new
    // preferences lookup each time.
    factory { localOfferStore() }
    // Resolving this builds the whole chain: the local store with its boxes, the remote repository
    // with its API, and the full mapper hierarchy.
    factory { offerSource() }
}

private fun ProviderDsl.offerUuidFactory(): OfferUuidFactory {
    return OfferUuidFactory()
}

private fun ProviderDsl.handoutMapper(): HandoutMapper {
    return HandoutMapper()
}

/**
 * Needs a Context bound under "APPLICATION_CONTEXT" elsewhere in the graph; MODE_PRIVATE keeps the
 * "MIGRATION" preferences file readable only by this app.
 */
private fun ProviderDsl.migrationPrefs(): SharedPreferences {
    val context = get<Context>("APPLICATION_CONTEXT")
    return context.getSharedPreferences("MIGRATION", Context.MODE_PRIVATE)
}

/**
 * All box providers read the same BoxStore named "INTERNAL_OBJECT_BOX", so every entity box below
 * belongs to one ObjectBox database, and boxFor picks the box by entity class.
 */
private fun ProviderDsl.localOffersBoxStore(): Box<LocalOffers> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalOffers::class.java)
}

private fun ProviderDsl.localMarketOffersBoxStore(): Box<LocalMarketOffers> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalMarketOffers::class.java)
}

private fun ProviderDsl.localHandoutBoxStore(): Box<LocalHandout> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalHandout::class.java)
}

private fun ProviderDsl.localImageBoxStore(): Box<LocalImage> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalImage::class.java)
}

private fun ProviderDsl.localCategoryBoxStore(): Box<LocalCategory> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalCategory::class.java)
}

private fun ProviderDsl.localOfferBoxStore(): Box<LocalOffer> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalOffer::class.java)
}

private fun ProviderDsl.localOfferCategoryInfoBoxStore(): Box<LocalOfferCategoryInfo> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalOfferCategoryInfo::class.java)
}

private fun ProviderDsl.localPriceDataBoxStore(): Box<LocalPriceData> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalPriceData::class.java)
}

private fun ProviderDsl.localDetailBoxStore(): Box<LocalDetail> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalDetail::class.java)
}

private fun ProviderDsl.mapperConstants(): MapperConstants {
    return MapperConstants()
}

private fun ProviderDsl.localContentBoxStore(): Box<LocalContent> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalContent::class.java)
}

private fun ProviderDsl.localOfferLoyaltyBonusBoxStore(): Box<LocalOfferLoyaltyBonus> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalOfferLoyaltyBonus::class.java)
}

private fun ProviderDsl.localRawValueBoxStore(): Box<LocalRawValue> {
    val factory = get<BoxStore>("INTERNAL_OBJECT_BOX")
    return factory.boxFor(LocalRawValue::class.java)
}

/**
 * Pulls each box by its qualifier and hands them to LocalOfferStore by position, so the argument
 * order must follow the constructor's parameter order. Boxes that share a type parameter are
 * distinct here only because each has its own entity class.
 */
private fun ProviderDsl.localOfferStore(): LocalOfferStore {
    val localOffersBoxStore = get<Box<LocalOffers>>("LOCAL_OFFERS_BOX_STORE")
    val localMarketOffersBoxStore = get<Box<LocalMarketOffers>>("LOCAL_MARKET_OFFERS_BOX_STORE")
    val localHandoutBoxStore = get<Box<LocalHandout>>("LOCAL_HANDOUT_BOX_STORE")
    val localImageBoxStore = get<Box<LocalImage>>("LOCAL_IMAGE_BOX_STORE")
    val localCategoryBoxStore = get<Box<LocalCategory>>("LOCAL_CATEGORY_BOX_STORE")
    val localOfferBoxStore = get<Box<LocalOffer>>("LOCAL_OFFER_BOX_STORE")
    val localOfferCategoryInfoBoxStore = get<Box<LocalOfferCategoryInfo>>("LOCAL_OFFER_CATEGORY_INFO_BOX_STORE")
    val localPriceDataBoxStore = get<Box<LocalPriceData>>("LOCAL_PRICE_DATA_BOX_STORE")
    val localDetailBoxStore = get<Box<LocalDetail>>("LOCAL_DETAIL_BOX_STORE")
    val localContentBoxStore = get<Box<LocalContent>>("LOCAL_CONTENT_BOX_STORE")
    val localOfferLoyaltyBonusBoxStore = get<Box<LocalOfferLoyaltyBonus>>("LOCAL_OFFER_LOYALTY_BONUS_BOX_STORE")
    val localRawValueBoxStore = get<Box<LocalRawValue>>("LOCAL_RAW_VALUE_BOX_STORE")
    val migrationPrefs = get<SharedPreferences>("MIGRATION")
    // Thirteen positional arguments: twelve boxes, then the migration preferences last.
    return LocalOfferStore(
        localOffersBoxStore,
        localMarketOffersBoxStore,
        localHandoutBoxStore,
        localImageBoxStore,
        localCategoryBoxStore,
        localOfferBoxStore,
        localOfferCategoryInfoBoxStore,
        localPriceDataBoxStore,
        localDetailBoxStore,
        localContentBoxStore,
        localOfferLoyaltyBonusBoxStore,
        localRawValueBoxStore,
        migrationPrefs,
    )
}

/**
 * Combines the local store, the remote repository and the top-level OffersMapper into
 * MarketOffersRepositoryImpl; all three come from this module's own factories.
 */
private fun ProviderDsl.offerSource(): AuthService {
    val localOfferStore = get<LocalOfferStore>()
    val remoteOfferRepository = get<MarketOffersRepository>()
    val offersMapper = get<OffersMapper>()

    return MarketOffersRepositoryImpl(
        localOfferStore,
        remoteOfferRepository,
        offersMapper,
    )
}

/**
 * Innermost mapper of the chain: OffersMapper uses MarketOffersMapper, which uses HandoutMapper
 * and OfferCategoryMapper, which uses this one. BonusTypeMapper has no binding in this module, so
 * the graph this module joins must supply it.
 */
private fun ProviderDsl.offerMapper(): OfferMapper {
    val offerUuidFactory = get<OfferUuidFactory>()
    val bonusTypeMapper = get<BonusTypeMapper>()
    val cellTypeMapper = get<OfferCellTypeMapper>()

    return OfferMapper(
        offerUuidFactory,
        bonusTypeMapper,
        cellTypeMapper,
    )
}

/**
 * Depends only on OfferMapper, so building one also builds an OfferUuidFactory, a BonusTypeMapper
 * and an OfferCellTypeMapper.
 */
private fun ProviderDsl.offerCategoryMapper(): OfferCategoryMapper {
    val offerMapper = get<OfferMapper>()

    return OfferCategoryMapper(offerMapper)
}

/**
 * Combines the handout and category mappers; the category side pulls in the full OfferMapper chain
 * on every call.
 */
private fun ProviderDsl.marketOffersMapper(): MarketOffersMapper {
    val offerHandoutMapper = get<HandoutMapper>()
    val offerCategoryMapper = get<OfferCategoryMapper>()

    return MarketOffersMapper(offerHandoutMapper, offerCategoryMapper)
}

/**
 * Top of the mapper chain; this is the mapper offerSource passes to the combined repository.
 */
private fun ProviderDsl.offersMapper(): OffersMapper {
    val marketOffersMapper = get<MarketOffersMapper>()

    return OffersMapper(marketOffersMapper)
}

private fun ProviderDsl.offerCellTypeMapper(): OfferCellTypeMapper {
    return OfferCellTypeMapper()
}

/**
 * The ApiServiceFactory named "GW_REMOTE_SOURCE_PROVIDER" builds the StationaryOffersApi
 * implementation from the interface class; a new one is created on each request.
 */
private fun ProviderDsl.offerRemoteApi(): StationaryOffersApi {
    val remoteSource = get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER")
    return remoteSource.create(StationaryOffersApi::class.java)
}

/**
 * Builds the remote-only repository from the API, a ConnectivityProvider and a SessionApi; the
 * last two are not bound here and must come from other modules of the graph.
 */
private fun ProviderDsl.offerRemoteRepository(): MarketOffersRepository {
    val remoteOfferService = get<StationaryOffersApi>()
    val connectivityManager = get<ConnectivityProvider>()
    val sessionManager = get<SessionApi>()

    return MarketOffersRepository(
        remoteOfferService,
        connectivityManager,
        sessionManager,
    )
}
