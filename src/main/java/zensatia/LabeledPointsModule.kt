/*
 * Builds a Katana component that supplies loyalty points campaign data, with the application
 * component as its only dependency. The bindings form two chains. In the first, Moshi gives the
 * named JSON adapter, which feeds the writer and the reader, and these with EntryStore make up
 * LoyaltyPointsStorage. In the second, the ApiServiceFactory named OLD_GW_REMOTE_SOURCE_PROVIDER
 * creates LoyaltyPointsApi, which is wrapped in the mapper-package
 * LoyaltyPointsCampaignRepository. Both chains, plus a BonusViewModel, meet in
 * LoyaltyPointsCampaignRepositoryImpl. Because every binding is a factory, resolving that
 * repository builds the whole chain again.
 */
package zensatia

import app.res.KatanaApplication
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet.LabeledPoints
import app.loyalty.api.LoyaltyPointsApi
import app.loyalty.LoyaltyPointsStorage
import app.loyalty.mapper.LoyaltyPointsCampaignRepository
import loyaltypoints.campaign.LoyaltyPointsCampaignRepositoryImpl
import loyaltypoints.campaign.LoyaltyPointsCampaignRepository as LoyaltyPointsRepository
import app.network.ApiServiceFactory
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import viewmodel.BonusViewModel
import registry.DefinitionRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import scope.ModuleScope
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.storage.entry.EntryStore

/**
 * Types resolved below but not declared in this module, such as Moshi, EntryStore,
 * ApiServiceFactory and BonusViewModel, are looked up through the listed application component.
 */
fun createModule(): Component {
    return Component(listOf(moduleDefinition()), listOf(KatanaApplication.component()))
}

private fun moduleDefinition(): Module {
    return Module {
        defineBindings()
    }
}

// Registers every binding as a factory; the JSON adapter, writer and reader are bound under named keys.
private fun ModuleBindingContext.defineBindings() {
    // Writer and reader both resolve this name. As a factory binding, each of them gets a separate
    // adapter created from Moshi.
    DefinitionRegistry.declare(
        this,
        JsonAdapter::class.java,
        "LABELED_POINTS_JSON_ADAPTER",
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideLabeledPointsAdapter() }
    )
    // The binding uses the raw AdapterHolder class, so only the name LABELED_POINTS_WRITER tells
    // this writer apart from any other AdapterHolder binding.
    DefinitionRegistry.declare(
        this,
        AdapterHolder::class.java,
        "LABELED_POINTS_WRITER",
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideLabeledPointsWriter() }
    )
    // provideLabeledPointsStore resolves the reader by this exact name, so changing it in one
    // place breaks the lookup.
    DefinitionRegistry.declare(
        this,
        JsonTransformer::class.java,
        "LABELED_POINTS_READER",
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideLabeledPointsReader() }
    )
    // Bound without a name; providePointsRepository resolves it by type alone.
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsStorage::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideLabeledPointsStore() }
    )
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsApi::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideOldGwRemoteSource() }
    )
    // Two types share this name here. This one is the mapper import, while the alias
    // LoyaltyPointsRepository refers to the campaign package's interface bound below.
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsCampaignRepository::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { provideRemoteDataSource() }
    )
    // The end point of both chains. Resolving it calls every provider above.
    DefinitionRegistry.declare(
        this,
        LoyaltyPointsRepository::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { providePointsRepository() }
    )
}

/**
 * The Moshi is looked up by type with no name, and the adapter it creates is the one the writer and
 * reader share through the LABELED_POINTS_JSON_ADAPTER binding.
 */
private fun ModuleScope.provideLabeledPointsAdapter(): JsonAdapter<LabeledPoints> =
    (ComponentContext.resolve(context, Key.of(Moshi::class.java, null), true).value as Moshi).adapter(LabeledPoints::class.java)

/**
 * The cast to JsonAdapter<LabeledPoints> is unchecked because the type argument is erased at runtime, so a
 * wrong element type fails only when the adapter is used.
 */
private fun ModuleScope.provideLabeledPointsWriter(): AdapterHolder<LabeledPoints> =
    AdapterHolder(
        ComponentContext.resolve(context, Key.of(JsonAdapter::class.java, "LABELED_POINTS_JSON_ADAPTER"), true).value as JsonAdapter<LabeledPoints>
    )

/**
 * The cast to JsonAdapter<Any> changes only the static type. The adapter still decodes
 * LabeledPoints.
 */
private fun ModuleScope.provideLabeledPointsReader(): JsonTransformer =
    JsonTransformer(
        ComponentContext.resolve(context, Key.of(JsonAdapter::class.java, "LABELED_POINTS_JSON_ADAPTER"), true).value as JsonAdapter<Any>
    )

/**
 * The arguments are passed in the order store, writer, reader. Writer and reader are found by name
 * because their classes are bound without type arguments.
 */
private fun ModuleScope.provideLabeledPointsStore(): LoyaltyPointsStorage =
    LoyaltyPointsStorage(
        ComponentContext.resolve(context, Key.of(EntryStore::class.java, null), true).value as EntryStore,
        ComponentContext.resolve(context, Key.of(AdapterHolder::class.java, "LABELED_POINTS_WRITER"), true).value as AdapterHolder<LabeledPoints>,
        ComponentContext.resolve(context, Key.of(JsonTransformer::class.java, "LABELED_POINTS_READER"), true).value as JsonTransformer
    )

/**
 * The factory creates an implementation of the LoyaltyPointsApi interface.
 */
private fun ModuleScope.provideOldGwRemoteSource(): LoyaltyPointsApi =
    (ComponentContext.resolve(context, Key.of(ApiServiceFactory::class.java, "OLD_GW_REMOTE_SOURCE_PROVIDER"), true).value as ApiServiceFactory)
        .create(LoyaltyPointsApi::class.java)

/**
 * The mapper-package repository gets the API bound without a name in this module.
 */
private fun ModuleScope.provideRemoteDataSource(): LoyaltyPointsCampaignRepository =
    LoyaltyPointsCampaignRepository(
        ComponentContext.resolve(context, Key.of(LoyaltyPointsApi::class.java, null), true).value as LoyaltyPointsApi
    )

/**
 * The BonusViewModel is resolved by type, and no binding in this module declares one.
 */
private fun ModuleScope.providePointsRepository(): LoyaltyPointsRepository =
    LoyaltyPointsCampaignRepositoryImpl(
        ComponentContext.resolve(context, Key.of(LoyaltyPointsCampaignRepository::class.java, null), true).value as LoyaltyPointsCampaignRepository,
        ComponentContext.resolve(context, Key.of(LoyaltyPointsStorage::class.java, null), true).value as LoyaltyPointsStorage,
        ComponentContext.resolve(context, Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel
    )
