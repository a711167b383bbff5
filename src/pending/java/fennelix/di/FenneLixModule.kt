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
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import registry.DefinitionRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import scope.ModuleScope

/**
 * Qualifiers keep these bindings apart from same-typed bindings elsewhere; RECIPE_HUB_PREFERENCES
 * is also the preferences file name, so renaming it leaves previously stored data behind.
 */
private const val RECIPE_HUB_JSON_ADAPTER = "RECIPE_HUB_JSON_ADAPTER"
private const val RECIPE_HUB_WRITER_NAME = "RECIPE_HUB_WRITER"
private const val RECIPE_HUB_READER_NAME = "RECIPE_HUB_READER"
private const val RECIPE_HUB_PREFERENCES = "RECIPE_HUB_PREFERENCES"

// Every binding is registered as a factory without override.
fun createFenneLixModule(): n_2 = n_2 {

    // Writer and reader both resolve this one adapter, so stored FenneLix data is written and
    // read with the same adapter.
    DefinitionRegistry.declare(this, JsonAdapter::class.java, RECIPE_HUB_JSON_ADAPTER, false, f_2.a_2.FACTORY,
        g_2 { provideJsonAdapter() })
    DefinitionRegistry.declare(this, AdapterHolder::class.java, RECIPE_HUB_WRITER_NAME, false, f_2.a_2.FACTORY,
        g_2 { provideWriter() })
    DefinitionRegistry.declare(this, JsonTransformer::class.java, RECIPE_HUB_READER_NAME, false, f_2.a_2.FACTORY,
        g_2 { provideReader() })

    // The mappers form a chain: type mapper into category mapper into hub mapper, which
    // FenneLixRepository consumes.
    DefinitionRegistry.declare(this, RecipeCategoryTypeMapper::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideMapper() })
    DefinitionRegistry.declare(this, RecipeCategoryMapper::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideDataSource() })
    DefinitionRegistry.declare(this, FenneLixMapper::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideInteractor() })

    DefinitionRegistry.declare(this, FenneLixRepository::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideUseCase() })

    DefinitionRegistry.declare(this, SharedPreferences::class.java, RECIPE_HUB_PREFERENCES, false, f_2.a_2.FACTORY,
        g_2 { providePreferences() })

    DefinitionRegistry.declare(this, FenneLixStore::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideLocalStorage() })

    DefinitionRegistry.declare(this, FenneLixDataRepository::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideRepository() })
}

/**
 * Built from the unnamed Moshi binding for the FenneLix class.
 */
private fun ModuleScope.provideJsonAdapter() =
    (component.f(m_2.b(Moshi::class.java, null), true).a() as Moshi)
        .c(FenneLix::class.java)

private fun ModuleScope.provideWriter(): AdapterHolder<FenneLix> {
    return AdapterHolder(
        adapter = component.f(m_2.b(JsonAdapter::class.java, RECIPE_HUB_JSON_ADAPTER), true).a() as JsonAdapter<FenneLix>
    )
}

private fun ModuleScope.provideReader(): JsonTransformer =
    JsonTransformer(
        adapter = component.f(m_2.b(JsonAdapter::class.java, RECIPE_HUB_JSON_ADAPTER), true).a() as JsonAdapter<Any>
    )

/**
 * Has no dependencies, so it needs no ModuleScope receiver.
 */
private fun provideMapper() = RecipeCategoryTypeMapper()
private fun ModuleScope.provideDataSource(): RecipeCategoryMapper = RecipeCategoryMapper(
    mapper = component.f(m_2.b(RecipeCategoryTypeMapper::class.java, null), true).a() as RecipeCategoryTypeMapper,
)

private fun ModuleScope.provideInteractor(): FenneLixMapper = FenneLixMapper(
    recipeMapper = component.f(m_2.b(RecipeMapper::class.java, null), true).a() as RecipeMapper,
    recipeCategoryMapper = component.f(m_2.b(RecipeCategoryMapper::class.java, null), true).a() as RecipeCategoryMapper
)

/**
 * FenneLixApi, like RecipeMapper above, is resolved without a name and is not declared in this
 * module.
 */
private fun ModuleScope.provideUseCase(): FenneLixRepository = FenneLixRepository(
    fenneLixApi = component.f(m_2.b(FenneLixApi::class.java, null), true).a() as FenneLixApi,
    fenneLixMapper = component.f(m_2.b(FenneLixMapper::class.java, null), true).a() as FenneLixMapper,
)

/**
 * The qualifier doubles as the file name, so each factory call opens the same named preferences
 * file.
 */
private fun ModuleScope.providePreferences(): SharedPreferences =
    (component.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
        .getSharedPreferences(RECIPE_HUB_PREFERENCES, Context.MODE_PRIVATE)

private fun ModuleScope.provideLocalStorage(): FenneLixStore = FenneLixStore(
    prefs = component.f(m_2.b(SharedPreferences::class.java, RECIPE_HUB_PREFERENCES), true).a() as SharedPreferences,
    writer = component.f(m_2.b(AdapterHolder::class.java, RECIPE_HUB_WRITER_NAME), true).a() as AdapterHolder<FenneLix>,
    reader = component.f(m_2.b(JsonTransformer::class.java, RECIPE_HUB_READER_NAME), true).a() as JsonTransformer
)

/**
 * Combines FenneLixStore as the local source with FenneLixRepository as the remote source, each
 * resolved by type without a name.
 */
private fun ModuleScope.provideRepository(): FenneLixDataRepository =
    FenneLixDataRepositoryImpl(
        localRepository = component.f(m_2.b(FenneLixStore::class.java, null), true).a() as FenneLixStore,
        remoteRepository = component.f(m_2.b(FenneLixRepository::class.java, null), true).a() as FenneLixRepository
    )
