package zensatia

import app.res.KatanaApplication
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet.LabeledPoints
import app.loyalty.api.LoyaltyPointsApi
import app.loyalty.LoyaltyPointsStorage
import app.loyalty.mapper.LoyaltyPointsCampaignRepository
import loyaltypoints.campaign.LoyaltyPointsCampaignRepositoryImpl
import loyaltypoints.campaign.LoyaltyPointsCampaignRepository as LoyaltyPointsRepository
import app.network.ApiServiceFactory
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import viewmodel.BonusViewModel
import registry.DefinitionRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import scope.ModuleScope
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.storage.entry.EntryStore

fun createModule(): b_2 {
    return b_2(listOf(moduleDefinition()), listOf(KatanaApplication.component()))
}

private fun moduleDefinition(): n_2 {
    return n_2 {
        defineBindings()
    }
}

// Registers every binding as a factory; the JSON adapter, writer and reader are bound under named keys.
private fun o_2.defineBindings() {
    // The string names here are the lookup keys used in the provide functions below, so renaming
    // one means changing every matching lookup as well.
    DefinitionRegistry.declare(
        this,
        JsonAdapter::class.java,
        "LABELED_POINTS_JSON_ADAPTER",
        false,
        f_2.a_2.FACTORY,
        g_2 { provideLabeledPointsAdapter() }
    )
    DefinitionRegistry.declare(
        this,
        AdapterHolder::class.java,
        "LABELED_POINTS_WRITER",
        false,
        f_2.a_2.FACTORY,
        g_2 { provideLabeledPointsWriter() }
    )
    DefinitionRegistry.declare(
        this,
        JsonTransformer::class.java,
        "LABELED_POINTS_READER",
        false,
        f_2.a_2.FACTORY,
        g_2 { provideLabeledPointsReader() }
    )
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsStorage::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { provideLabeledPointsStore() }
    )
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsApi::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { provideOldGwRemoteSource() }
    )
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsCampaignRepository::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { provideRemoteDataSource() }
    )
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsRepository::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { providePointsRepository() }
    )
}

/**
 * The Moshi is looked up by type with no name, and the adapter it creates is the one the writer and
 * reader share through the LABELED_POINTS_JSON_ADAPTER binding.
 */
private fun ModuleScope.provideLabeledPointsAdapter(): JsonAdapter<LabeledPoints> =
    (c_2.f(context, m_2.b(Moshi::class.java, null), true).a() as Moshi).adapter(LabeledPoints::class.java)

/**
 * The cast to JsonAdapter<LabeledPoints> is unchecked because the type argument is erased at runtime, so a
 * wrong element type fails only when the adapter is used.
 */
private fun ModuleScope.provideLabeledPointsWriter(): AdapterHolder<LabeledPoints> =
    AdapterHolder(
        c_2.f(context, m_2.b(JsonAdapter::class.java, "LABELED_POINTS_JSON_ADAPTER"), true).a() as JsonAdapter<LabeledPoints>
    )

private fun ModuleScope.provideLabeledPointsReader(): JsonTransformer =
    JsonTransformer(
        c_2.f(context, m_2.b(JsonAdapter::class.java, "LABELED_POINTS_JSON_ADAPTER"), true).a() as JsonAdapter<Any>
    )

/**
 * The writer and reader are looked up by the same names they are declared under above; a
 * mismatched name or type fails at resolution or at the cast.
 */
private fun ModuleScope.provideLabeledPointsStore(): LoyaltyPointsStorage =
    LoyaltyPointsStorage(
        c_2.f(context, m_2.b(EntryStore::class.java, null), true).a() as EntryStore,
        c_2.f(context, m_2.b(AdapterHolder::class.java, "LABELED_POINTS_WRITER"), true).a() as AdapterHolder<LabeledPoints>,
        c_2.f(context, m_2.b(JsonTransformer::class.java, "LABELED_POINTS_READER"), true).a() as JsonTransformer
    )

/**
 * The factory is looked up under a name, not by type alone, so this needs a binding registered
 * under exactly that name.
 */
private fun ModuleScope.provideOldGwRemoteSource(): LoyaltyPointsApi =
    (c_2.f(context, m_2.b(ApiServiceFactory::class.java, "OLD_GW_REMOTE_SOURCE_PROVIDER"), true).a() as ApiServiceFactory)
        .create(LoyaltyPointsApi::class.java)

private fun ModuleScope.provideRemoteDataSource(): LoyaltyPointsCampaignRepository =
    LoyaltyPointsCampaignRepository(
        c_2.f(context, m_2.b(LoyaltyPointsApi::class.java, null), true).a() as LoyaltyPointsApi
    )

/**
 * Resolving this builds the whole chain: campaign repository, API, factory, storage, writer,
 * reader and adapter.
 */
private fun ModuleScope.providePointsRepository(): LoyaltyPointsRepository =
    LoyaltyPointsCampaignRepositoryImpl(
        c_2.f(context, m_2.b(LoyaltyPointsCampaignRepository::class.java, null), true).a() as LoyaltyPointsCampaignRepository,
        c_2.f(context, m_2.b(LoyaltyPointsStorage::class.java, null), true).a() as LoyaltyPointsStorage,
        c_2.f(context, m_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel
    )
