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
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import registry.DefinitionRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import scope.ModuleScope

/**
 * Qualifiers keep these bindings apart from other bindings of the same types; every lookup below
 * must use the identical name.
 */
private const val DATA_JSON_ADAPTER = "EMPLOYEE_BENEFITS_DATA_JSON_ADAPTER"
private const val DATA_READER_NAME = "EMPLOYEE_BENEFITS_DATA_READER"
private const val DATA_PREFS = "EMPLOYEE_BENEFITS_DATA_PREFS"
private const val DATA_PREFS_LOCK = "EMPLOYEE_BENEFITS_DATA_PREFS_LOCK"

// Every binding is registered without override, as a factory except the lock, which the stores share.
fun createRenleFenModule(): n_2 = n_2 {
    DefinitionRegistry.declare(this, JsonAdapter::class.java, DATA_JSON_ADAPTER, false, f_2.a_2.FACTORY,
        g_2 { provideDataJsonAdapter() })
    DefinitionRegistry.declare(this, JsonTransformer::class.java, DATA_READER_NAME, false, f_2.a_2.FACTORY,
        g_2 { provideDataReader() })
    DefinitionRegistry.declare(this, SharedPreferences::class.java, DATA_PREFS, false, f_2.a_2.FACTORY,
        g_2 { providePreferences() })
    DefinitionRegistry.declare(this, ReentrantLock::class.java, DATA_PREFS_LOCK, false, f_2.a_2.SINGLETON,
        g_2 { providePreferencesLock() })

    DefinitionRegistry.declare(this, RenleFenStore::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideDataStore() })
    DefinitionRegistry.declare(this, EmployeeBenefitsRepository::class.java, null, false, f_2.a_2.FACTORY,
        g_2 { provideRepository() })
}

/**
 * The adapter comes from the unnamed Moshi binding, specialised for RenleFenDataDto, and is
 * registered under DATA_JSON_ADAPTER for the reader.
 */
private fun ModuleScope.provideDataJsonAdapter() =
    (component.f(m_2.b(Moshi::class.java, null), true).a() as Moshi)
        .adapter(CardRequest.RenleFenDataDto::class.java)

private fun ModuleScope.provideDataReader(): JsonTransformer =
    JsonTransformer(
        adapter = component.f(m_2.b(JsonAdapter::class.java, DATA_JSON_ADAPTER), true).a() as JsonAdapter<Any>
    )

/**
 * The three named dependencies resolve only through the qualifiers declared above; EntryStore is
 * resolved without a name and is not declared in this module.
 */
private fun ModuleScope.provideDataStore(): RenleFenStore =
    RenleFenStore(
        storage = component.f(m_2.b(EntryStore::class.java, null), true).a() as EntryStore,
        sharedPrefs = component.f(m_2.b(SharedPreferences::class.java, DATA_PREFS), true).a() as SharedPreferences,
        prefsLock = component.f(m_2.b(ReentrantLock::class.java, DATA_PREFS_LOCK), true).a() as ReentrantLock,
        reader = component.f(m_2.b(JsonTransformer::class.java, DATA_READER_NAME), true).a() as JsonTransformer,
    )

private fun ModuleScope.provideRepository(): EmployeeBenefitsRepository =
    RenleFenRepositoryImpl(
        renleFenDataLocal = component.f(m_2.b(RenleFenStore::class.java, null), true).a() as RenleFenStore,
    )

/**
 * Opens the "default_preferences" file, not a file named after DATA_PREFS, so any other code
 * opening that name sees the same keys.
 */
private fun ModuleScope.providePreferences() =
    (component.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
        .getSharedPreferences("default_preferences", Context.MODE_PRIVATE)

private fun providePreferencesLock(): ReentrantLock = ReentrantLock()
