/*
 * Wires the recipe hub (FenneLix) data stack into a Katana module. A single named FenneLix adapter
 * feeds both an AdapterHolder writer and a JsonTransformer reader. These and a named
 * SharedPreferences file make up FenneLixStore. A chain of mappers makes up FenneLixMapper, which
 * FenneLixRepository uses. FenneLixDataRepositoryImpl joins the store and that repository. Moshi
 * and the application Context are resolved from outside the module.
 */
package fennelix.di

import android.content.Context
import android.content.SharedPreferences
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.recipe.mapper.RecipeMapper
import app.fennelix.FenneLixApi
import app.fennelix.data.FenneLixDataRepository
import app.fennelix.data.FenneLixDataRepositoryImpl
import app.solberen.FenneLixStore
import app.recipe.mapper3.RecipeCategoryMapper
import app.recipe.mapper3.RecipeCategoryTypeMapper
import app.recipe.mapper3.FenneLixMapper
import app.fennelix.repository.FenneLixRepository
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import registry.DefinitionRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import scope.ModuleScope

/**
 * Each name qualifies the key of one binding; resolve calls must pass the same constant to find
 * it.
 */
private const val RECIPE_HUB_JSON_ADAPTER = "RECIPE_HUB_JSON_ADAPTER"
private const val RECIPE_HUB_WRITER_NAME = "RECIPE_HUB_WRITER"
private const val RECIPE_HUB_READER_NAME = "RECIPE_HUB_READER"
/**
 * Used twice: as a binding name and, in providePreferences, as the preferences file name.
 */
private const val RECIPE_HUB_PREFERENCES = "RECIPE_HUB_PREFERENCES"

// Every binding is registered as a factory without override.
fun createFenneLixModule(): Module = Module {

    // Writer and reader both resolve this one adapter, so stored FenneLix data is written and
    // read with the same adapter.
    DefinitionRegistry.declare(this, JsonAdapter::class.java, RECIPE_HUB_JSON_ADAPTER, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideJsonAdapter() })
    // The writer is bound as AdapterHolder and the reader as JsonTransformer, each under its own
    // name, and FenneLixStore resolves both.
    DefinitionRegistry.declare(this, AdapterHolder::class.java, RECIPE_HUB_WRITER_NAME, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideWriter() })
    // Resolving the adapter under RECIPE_HUB_JSON_ADAPTER gives the reader the same adapter
    // declaration as the writer.
    DefinitionRegistry.declare(this, JsonTransformer::class.java, RECIPE_HUB_READER_NAME, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideReader() })

    // The mappers form a chain: type mapper into category mapper into hub mapper, which
    // FenneLixRepository consumes.
    DefinitionRegistry.declare(this, RecipeCategoryTypeMapper::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideMapper() })
    // provideDataSource builds the RecipeCategoryMapper from the unnamed type mapper declared just
    // above.
    DefinitionRegistry.declare(this, RecipeCategoryMapper::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideDataSource() })
    // provideInteractor builds FenneLixMapper from an unnamed RecipeMapper and the category mapper
    // declared above.
    DefinitionRegistry.declare(this, FenneLixMapper::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideInteractor() })

    DefinitionRegistry.declare(this, FenneLixRepository::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideUseCase() })

    // Android returns one SharedPreferences instance per file name within a process, so this
    // factory repeats only the lookup.
    DefinitionRegistry.declare(this, SharedPreferences::class.java, RECIPE_HUB_PREFERENCES, false, Declaration.Kind.FACTORY,
        DefinitionFactory { providePreferences() })

    // Every factory call builds a new store with a new writer and reader, resolved by the three
    // names declared above.
    DefinitionRegistry.declare(this, FenneLixStore::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideLocalStorage() })

    DefinitionRegistry.declare(this, FenneLixDataRepository::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideRepository() })
}

/**
 * Built from the unnamed Moshi binding for the FenneLix class.
 */
private fun ModuleScope.provideJsonAdapter() =
    (component.resolve(Key.of(Moshi::class.java, null), true).value as Moshi)
        .c(FenneLix::class.java)

/**
 * The key's type is the raw JsonAdapter class, so the FenneLix type argument is not checked at
 * runtime; an adapter of another type under this name would fail only when used.
 */
private fun ModuleScope.provideWriter(): AdapterHolder<FenneLix> {
    return AdapterHolder(
        adapter = component.resolve(Key.of(JsonAdapter::class.java, RECIPE_HUB_JSON_ADAPTER), true).value as JsonAdapter<FenneLix>
    )
}

/**
 * The same adapter binding, cast to JsonAdapter<Any> because JsonTransformer takes it in that
 * form.
 */
private fun ModuleScope.provideReader(): JsonTransformer =
    JsonTransformer(
        adapter = component.resolve(Key.of(JsonAdapter::class.java, RECIPE_HUB_JSON_ADAPTER), true).value as JsonAdapter<Any>
    )

/**
 * Has no dependencies, so it needs no ModuleScope receiver.
 */
private fun provideMapper() = RecipeCategoryTypeMapper()
private fun ModuleScope.provideDataSource(): RecipeCategoryMapper = RecipeCategoryMapper(
    mapper = component.resolve(Key.of(RecipeCategoryTypeMapper::class.java, null), true).value as RecipeCategoryTypeMapper,
)

private fun ModuleScope.provideInteractor(): FenneLixMapper = FenneLixMapper(
    recipeMapper = component.resolve(Key.of(RecipeMapper::class.java, null), true).value as RecipeMapper,
    recipeCategoryMapper = component.resolve(Key.of(RecipeCategoryMapper::class.java, null), true).value as RecipeCategoryMapper
)

/**
 * FenneLixApi, like RecipeMapper above, is resolved without a name and is not declared in this
 * module.
 */
private fun ModuleScope.provideUseCase(): FenneLixRepository = FenneLixRepository(
    fenneLixApi = component.resolve(Key.of(FenneLixApi::class.java, null), true).value as FenneLixApi,
    fenneLixMapper = component.resolve(Key.of(FenneLixMapper::class.java, null), true).value as FenneLixMapper,
)

/**
 * The file name is the binding name itself, so both change together when the constant changes.
 */
private fun ModuleScope.providePreferences(): SharedPreferences =
    (component.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
        .getSharedPreferences(RECIPE_HUB_PREFERENCES, Context.MODE_PRIVATE)

/**
 * All three dependencies are named bindings from this module, so renaming a constant moves its
 * declaration and its resolution at once.
 */
private fun ModuleScope.provideLocalStorage(): FenneLixStore = FenneLixStore(
    prefs = component.resolve(Key.of(SharedPreferences::class.java, RECIPE_HUB_PREFERENCES), true).value as SharedPreferences,
    writer = component.resolve(Key.of(AdapterHolder::class.java, RECIPE_HUB_WRITER_NAME), true).value as AdapterHolder<FenneLix>,
    reader = component.resolve(Key.of(JsonTransformer::class.java, RECIPE_HUB_READER_NAME), true).value as JsonTransformer
)

/**
 * Combines FenneLixStore as the local source with FenneLixRepository as the remote source, each
 * resolved by type without a name.
 */
private fun ModuleScope.provideRepository(): FenneLixDataRepository =
    FenneLixDataRepositoryImpl(
        localRepository = component.resolve(Key.of(FenneLixStore::class.java, null), true).value as FenneLixStore,
        remoteRepository = component.resolve(Key.of(FenneLixRepository::class.java, null), true).value as FenneLixRepository
    )
