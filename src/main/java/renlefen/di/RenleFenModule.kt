/*
 * Wires the RenleFen data stack into a Katana module. A Moshi adapter for RenleFenDataDto is
 * wrapped in a JsonTransformer reader. That reader, a SharedPreferences instance, a shared
 * ReentrantLock and an EntryStore go into RenleFenStore. RenleFenRepositoryImpl is built on that
 * store and bound as EmployeeBenefitsRepository. Moshi, EntryStore and the application Context are
 * resolved by key but are not declared in this module.
 */
package renlefen.di

import android.content.Context
import android.content.SharedPreferences
import app.benefits.RenleFenStore
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import renlefen.repository.RenleFenRepositoryImpl
import app.click.debounce.JsonTransformer
import app.storage.entry.EntryStore
import java.util.concurrent.locks.ReentrantLock
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import registry.DefinitionRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import scope.ModuleScope

/**
 * These names qualify the keys of the named bindings; a Key is type plus name, so every resolve
 * call must pass the same constant.
 */
private const val DATA_JSON_ADAPTER = "EMPLOYEE_BENEFITS_DATA_JSON_ADAPTER"
private const val DATA_READER_NAME = "EMPLOYEE_BENEFITS_DATA_READER"
private const val DATA_PREFS = "EMPLOYEE_BENEFITS_DATA_PREFS"
private const val DATA_PREFS_LOCK = "EMPLOYEE_BENEFITS_DATA_PREFS_LOCK"

// Every binding is registered without override, as a factory except the lock, which the stores share.
fun createRenleFenModule(): Module = Module {
    DefinitionRegistry.declare(this, JsonAdapter::class.java, DATA_JSON_ADAPTER, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideDataJsonAdapter() })
    DefinitionRegistry.declare(this, JsonTransformer::class.java, DATA_READER_NAME, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideDataReader() })
    DefinitionRegistry.declare(this, SharedPreferences::class.java, DATA_PREFS, false, Declaration.Kind.FACTORY,
        DefinitionFactory { providePreferences() })
    // A singleton, so every RenleFenStore built by the factory gets the same lock instance; as a
    // factory, each store would lock on its own instance and exclude nothing.
    DefinitionRegistry.declare(this, ReentrantLock::class.java, DATA_PREFS_LOCK, false, Declaration.Kind.SINGLETON,
        DefinitionFactory { providePreferencesLock() })

    // Registered without a name, so provideRepository resolves it by type alone.
    DefinitionRegistry.declare(this, RenleFenStore::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideDataStore() })
    DefinitionRegistry.declare(this, EmployeeBenefitsRepository::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory { provideRepository() })
}

/**
 * The adapter comes from the unnamed Moshi binding, specialised for RenleFenDataDto, and is
 * registered under DATA_JSON_ADAPTER for the reader.
 */
private fun ModuleScope.provideDataJsonAdapter() =
    (component.resolve(Key.of(Moshi::class.java, null), true).value as Moshi)
        .adapter(CardRequest.RenleFenDataDto::class.java)

/**
 * The key's type is the raw JsonAdapter class, hence the cast to JsonAdapter<Any>.
 */
private fun ModuleScope.provideDataReader(): JsonTransformer =
    JsonTransformer(
        adapter = component.resolve(Key.of(JsonAdapter::class.java, DATA_JSON_ADAPTER), true).value as JsonAdapter<Any>
    )

/**
 * Each call builds a new store with a new reader and preferences lookup, but the lock resolved
 * here is the one shared instance.
 */
private fun ModuleScope.provideDataStore(): RenleFenStore =
    RenleFenStore(
        storage = component.resolve(Key.of(EntryStore::class.java, null), true).value as EntryStore,
        sharedPrefs = component.resolve(Key.of(SharedPreferences::class.java, DATA_PREFS), true).value as SharedPreferences,
        prefsLock = component.resolve(Key.of(ReentrantLock::class.java, DATA_PREFS_LOCK), true).value as ReentrantLock,
        reader = component.resolve(Key.of(JsonTransformer::class.java, DATA_READER_NAME), true).value as JsonTransformer,
    )

private fun ModuleScope.provideRepository(): EmployeeBenefitsRepository =
    RenleFenRepositoryImpl(
        renleFenDataLocal = component.resolve(Key.of(RenleFenStore::class.java, null), true).value as RenleFenStore,
    )

/**
 * The file opened is "default_preferences"; DATA_PREFS only names the binding. Android returns one
 * SharedPreferences instance per file name within a process, so the factory kind costs only the
 * lookup.
 */
private fun ModuleScope.providePreferences() =
    (component.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
        .getSharedPreferences("default_preferences", Context.MODE_PRIVATE)

/**
 * Resolves nothing, so it needs no ModuleScope receiver.
 */
private fun providePreferencesLock(): ReentrantLock = ReentrantLock()
