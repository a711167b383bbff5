/*
 * Builds the dependency graph for recipe search: mappers, a JSON adapter for recently seen recipes
 * with a writer and a reader, ObjectBox boxes wrapped in local stores, a paged remote repository
 * and in-memory caches. All of these are assembled into one SearchRepositoryImpl, which is handed
 * out as BalanceRepository. recipeSearchModule adds the legacy and application components as
 * dependencies, and they must supply the types these providers request but this module does not
 * define, such as Moshi, BoxStore, FenneLixApi, RecipeMapper and RecipeSearchMetadataMapper.
 * Providers reach each other through get, so the pager and the cache share one page size and each
 * local store receives its named box.
 */
package recipe.search.di

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.di.legacy.legacyComponent
import app.recipe.cache.ListCache
import app.recipe.cache.RecipeSearchCache
import app.recipe.mapper.RecipeMapper
import app.recipe.mapper4.LeanRecipeMapper
import app.recipe.search.RecipeSearchRepository
import app.fennelix.FenneLixApi
import app.res.KatanaApplication
import app.search4.SearchRepositoryImpl
import data.search.cache.LocalRecipeStore
import data.search.cache.RecentSearchTermStore
import de.mineto.app.repository.recipe.search.local.model.LocalLeanRecipe
import de.mineto.app.repository.recipe.search.local.model.LocalRecentlyUsedSearchTerm
import io.objectbox.Box
import io.objectbox.BoxStore
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import recipe.mapper.PopularSearchTermMapper
import recipe.mapper.RecipeSearchMapper
import recipe.mapper.RecipeSearchMetadataMapper
import recipesearch.RecentSearchTerm
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import repository.BalanceRepository

/**
 * Module providing objects required in the recipe search flow.
 */
fun recipeSearchModule() =
    Component(
        listOf(recipeSearchDefinitions()),
        listOf(legacyComponent(), KatanaApplication.component())
    )

/**
 * The app's graph lists these definitions too (ReweApp), so the recipe hub's view model, which it
 * holds, reaches the BalanceRepository. Every binding uses factory. Named bindings are looked up by their qualifier string, so renaming
 * a qualifier means changing each get call that uses it.
 */
fun recipeSearchDefinitions() = Module {

    //Bindings
    factory<RecipeSearchMapper> { provideRecipeSearchMapper() }
    factory<PopularSearchTermMapper> { providePopularSearchTermMapper() }
    factory<LeanRecipeMapper> { provideLeanRecipeMapper() }

    // Recently seen recipes
    factory<JsonAdapter<RecentSearchTerm>>("RECENTLY_SEEN_RECIPES_JSON_ADAPTER") { provideRecentlySeenRecipesJsonAdapter() }
    // The writer and the reader wrap the same named adapter, so recently seen entries are written
    // and read in a single JSON format.
    factory<AdapterHolder<RecentSearchTerm>>("RECENTLY_SEEN_RECIPES_WRITER") { provideRecentlySeenWriter() }
    factory<JsonTransformer>("RECENTLY_SEEN_RECIPES_READER") { provideRecentlySeenReader() }

    //LeanRecipe Local DB
    factory<Box<LocalLeanRecipe>>("LOCAL_LEAN_RECIPE_BOX_STORE") { provideLeanRecipeBoxStore() }
    // Each LocalRecipeStore gets a new box and a new LeanRecipeMapper, because both of these are
    // factory bindings.
    factory<LocalRecipeStore> { provideLocalLeanRecipeStore() }

    //Recently used search terms Local DB
    factory<Box<LocalRecentlyUsedSearchTerm>>("LOCAL_RECENTLY_USED_SEARCH_TERMS_BOX_STORE") { provideRecentlyUsedBoxStore() }
    factory<RecentSearchTermStore> { provideRecentlyUsedSearchTermsStore() }

    //Pagination
    factory<Int>("PAGE_SIZE") { providePageSize() }
    // The pager needs FenneLixApi, which must come from one of the dependency components.
    factory<RecipeSearchRepository> { provideRecipeSearchPager() }
    factory<RecipeSearchCache> { provideRecipeSearchCache() }
    factory<ListCache> { provideSearchTermsCache() }

    // Asking for BalanceRepository builds a SearchRepositoryImpl, and because every binding here
    // is a factory, each request gets its own pager, stores and caches.
    factory<BalanceRepository> { provideRecipeSearchRepository() }
}

private fun ProviderDsl.provideRecipeSearchMapper() =
    RecipeSearchMapper(
        get<RecipeMapper>(),
        get<RecipeSearchMetadataMapper>()
    )

private fun ProviderDsl.provideLeanRecipeMapper() = LeanRecipeMapper()

/**
 * Recently seen recipes
 */
private fun ProviderDsl.provideRecentlySeenRecipesJsonAdapter() =
    get<Moshi>().adapter(RecentSearchTerm::class.java)

private fun ProviderDsl.provideRecentlySeenWriter() =
    AdapterHolder(
        get<JsonAdapter<RecentSearchTerm>>("RECENTLY_SEEN_RECIPES_JSON_ADAPTER")
    )

/**
 * JsonTransformer takes a JsonAdapter<Any>, so the typed adapter is cast; with generics erased,
 * this cast does no check at runtime.
 */
private fun ProviderDsl.provideRecentlySeenReader() =
    JsonTransformer(
        get<JsonAdapter<RecentSearchTerm>>("RECENTLY_SEEN_RECIPES_JSON_ADAPTER") as JsonAdapter<Any>
    )

/**
 * The box is opened on the BoxStore bound as INTERNAL_OBJECT_BOX, which must come from a
 * dependency component.
 */
private fun ProviderDsl.provideLeanRecipeBoxStore() =
    this.get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalLeanRecipe::class.java)

private fun ProviderDsl.provideLocalLeanRecipeStore() = LocalRecipeStore(
    get<Box<LocalLeanRecipe>>("LOCAL_LEAN_RECIPE_BOX_STORE"),
    get<LeanRecipeMapper>()
)

/**
 * Opened from the same qualified BoxStore binding as the lean recipe box.
 */
private fun ProviderDsl.provideRecentlyUsedBoxStore() =
    this.get<BoxStore>("INTERNAL_OBJECT_BOX").boxFor(LocalRecentlyUsedSearchTerm::class.java)

private fun ProviderDsl.provideRecentlyUsedSearchTermsStore() =
    RecentSearchTermStore(
        get<Box<LocalRecentlyUsedSearchTerm>>("LOCAL_RECENTLY_USED_SEARCH_TERMS_BOX_STORE")
    )

/**
 * Page length of 20 items, which RecipeSearchRepository and RecipeSearchCache both read through
 * the PAGE_SIZE qualifier, so changing it here changes both.
 */
private fun ProviderDsl.providePageSize() = 20

private fun ProviderDsl.providePopularSearchTermMapper() = PopularSearchTermMapper()

private fun ProviderDsl.provideRecipeSearchPager() =
    RecipeSearchRepository(
        get<FenneLixApi>(),
        get<RecipeSearchMapper>(),
        get<PopularSearchTermMapper>(),
        get<Int>("PAGE_SIZE")
    )

/**
 * The cache gets the same page size as the pager, so its pages line up with the pages the pager
 * loads.
 */
private fun ProviderDsl.provideRecipeSearchCache() = RecipeSearchCache(get<Int>("PAGE_SIZE"))

private fun ProviderDsl.provideSearchTermsCache() = ListCache()

/**
 * Joins the remote pager, the lean recipe store, the recent search term store and both caches;
 * each one is resolved as a new factory instance.
 */
private fun ProviderDsl.provideRecipeSearchRepository() =
    SearchRepositoryImpl(
        get<RecipeSearchRepository>(),
        get<LocalRecipeStore>(),
        get<RecentSearchTermStore>(),
        get<RecipeSearchCache>(),
        get<ListCache>()
    )
