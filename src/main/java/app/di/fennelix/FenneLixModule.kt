package app.di.fennelix

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import registry.DefinitionRegistry
import scope.ModuleScope
import recipecache.FenneLixDetailsCache
import app.recipe.hub2.FenneLixRepository
import app.recipe.mapper2.IngredientMapper
import app.recipe.mapper2.IngredientsDataMapper
import app.recipe.mapper2.FenneLixDetailsMapper
import app.recipe.mapper2.RecipeMapper
import app.fennelix.FenneLixApi
import app.storage.entry.EntryStore
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import search.RecipeSearchRepository

/**
 * Resolving RecipeSearchRepository builds the whole chain below. FenneLixApi, EntryStore and Moshi
 * are never declared here, so the component must supply them from elsewhere.
 */
object FenneLixModule {

    /**
     * Each call builds a new Module with the same bindings.
     */
    fun createModule(): Module = Module {
        registerBindings()
    }

    // Every binding is registered as a factory, optionally under a name.
    private fun ModuleBindingContext.registerBindings() {
        // This name must match the string used in the lookups inside provideFenneLixDetailsWriter
        // and provideFenneLixDetailsReader. Renaming one side alone breaks resolution.
        DefinitionRegistry.declare(this, JsonAdapter::class.java, "RECIPE_HUB_DETAILS_JSON_ADAPTER", false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetails() })
        // The writer and reader names must match the strings looked up in
        // provideFenneLixDetailsUseCase.
        DefinitionRegistry.declare(this, AdapterHolder::class.java, "RECIPE_HUB_DETAILS_WRITER", false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsWriter() })
        DefinitionRegistry.declare(this, JsonTransformer::class.java, "RECIPE_HUB_DETAILS_READER", false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsReader() })
        // These unnamed bindings form a chain, each built from the one declared before it:
        // IngredientMapper, IngredientsDataMapper, RecipeMapper, FenneLixDetailsMapper, then
        // FenneLixRepository.
        DefinitionRegistry.declare(this, IngredientMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixMapper() })
        DefinitionRegistry.declare(this, IngredientsDataMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsSource() })
        DefinitionRegistry.declare(this, RecipeMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsCache() })
        DefinitionRegistry.declare(this, FenneLixDetailsMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsStore() })
        DefinitionRegistry.declare(this, FenneLixRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsRepository() })
        DefinitionRegistry.declare(this, FenneLixDetailsCache::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsUseCase() })
        DefinitionRegistry.declare(this, RecipeSearchRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFenneLixDetailsViewModel() })
    }

    private fun ModuleScope.provideFenneLixDetails(): JsonAdapter<FenneLixDetails> {
        val moshi = component().resolve(Key.of(Moshi::class.java, null), true).value as Moshi
        return moshi.adapter(FenneLixDetails::class.java)
    }

    private fun ModuleScope.provideFenneLixDetailsWriter(): AdapterHolder<FenneLixDetails> {
        // At run time the cast checks only JsonAdapter. The FenneLixDetails argument is erased, so a
        // wrongly typed binding under this name fails only when the adapter is used.
        val recipeDetailsJsonAdapter = component().resolve(Key.of(JsonAdapter::class.java, "RECIPE_HUB_DETAILS_JSON_ADAPTER"), true).value as JsonAdapter<FenneLixDetails>
        return AdapterHolder(recipeDetailsJsonAdapter)
    }

    private fun ModuleScope.provideFenneLixDetailsReader(): JsonTransformer {
        val recipeDetailsJsonAdapter = component().resolve(Key.of(JsonAdapter::class.java, "RECIPE_HUB_DETAILS_JSON_ADAPTER"), true).value as JsonAdapter<FenneLixDetails>
        return JsonTransformer(recipeDetailsJsonAdapter as JsonAdapter<Any>)
    }

    private fun ModuleScope.provideFenneLixMapper() = IngredientMapper()

    private fun ModuleScope.provideFenneLixDetailsSource(): IngredientsDataMapper {
        val detailsRemoteMapper = component().resolve(Key.of(IngredientMapper::class.java, null), true).value as IngredientMapper
        return IngredientsDataMapper(detailsRemoteMapper)
    }

    private fun ModuleScope.provideFenneLixDetailsCache(): RecipeMapper {
        val detailsSource = component().resolve(Key.of(IngredientsDataMapper::class.java, null), true).value as IngredientsDataMapper
        return RecipeMapper(detailsSource)
    }

    private fun ModuleScope.provideFenneLixDetailsStore(): FenneLixDetailsMapper {
        val detailsCache = component().resolve(Key.of(RecipeMapper::class.java, null), true).value as RecipeMapper
        return FenneLixDetailsMapper(detailsCache)
    }

    /**
     * This needs the mapper chain and a FenneLixApi from the component.
     */
    private fun ModuleScope.provideFenneLixDetailsRepository(): FenneLixRepository {
        val fenneLixApi = component().resolve(Key.of(FenneLixApi::class.java, null), true).value as FenneLixApi
        val detailsStore = component().resolve(Key.of(FenneLixDetailsMapper::class.java, null), true).value as FenneLixDetailsMapper
        return FenneLixRepository(fenneLixApi, detailsStore)
    }

    private fun ModuleScope.provideFenneLixDetailsUseCase(): FenneLixDetailsCache {
        // Each binding here is a factory, so the writer and reader each trigger their own call to
        // provideFenneLixDetails and hold separate adapter instances.
        val entryStore = component().resolve(Key.of(EntryStore::class.java, null), true).value as EntryStore
        val fenneLixDetailsWriter = component().resolve(Key.of(AdapterHolder::class.java, "RECIPE_HUB_DETAILS_WRITER"), true).value as AdapterHolder<FenneLixDetails>
        val fenneLixDetailsReader = component().resolve(Key.of(JsonTransformer::class.java, "RECIPE_HUB_DETAILS_READER"), true).value as JsonTransformer
        return FenneLixDetailsCache(
            entryStore,
            fenneLixDetailsWriter,
            fenneLixDetailsReader
        )
    }

    /**
     * The cache is resolved first and the repository second. Each lookup creates fresh instances.
     */
    private fun ModuleScope.provideFenneLixDetailsViewModel(): RecipeSearchRepository {
        val detailsUseCase = component().resolve(Key.of(FenneLixDetailsCache::class.java, null), true).value as FenneLixDetailsCache
        val detailsRepository = component().resolve(Key.of(FenneLixRepository::class.java, null), true).value as FenneLixRepository
        return RecipeSearchRepository(detailsUseCase, detailsRepository)
    }

}
