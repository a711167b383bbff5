package di9

import android.content.Context
import android.content.SharedPreferences
import app.permission.PermissionFlowProvider
import app.permission.IoRepository
import app.permission.RefundState
import app.permission.PermissionProvider
import app.resources3.ResourceTextProvider
import app.state.flows.PermissionStore
import app.strings.resources.BasketStringsProvider
import app.strings.resources.CheckoutStringsProvider
import app.timeslot.labels.TimeSlotLabelProvider
import checkout.labels.AltContextStringsProvider
import checkout.labels.ContextStringsProvider
import checkout.labels.OtherContextStringsProvider
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import scope.ModuleScope

/**
 * Returns the module holding every binding declared in defineBindings.
 */
fun createAppModule(): n_2 {
    return n_2 {
        defineBindings()
    }
}

private fun o_2.defineBindings() {
    // PermissionProvider and IoRepository are declared SINGLETON; every other binding here is
    // FACTORY.
    declare(PermissionProvider::class.java, null, false, f_2.a_2.SINGLETON, g_2 { createPermissionService() })

    declare(IoRepository::class.java, null, false, f_2.a_2.SINGLETON, g_2 { createIoRepository() })

    // PermissionStore needs the SharedPreferences bound under "PERMISSION_PREFERENCES", so that
    // name must match in both places.
    declare(PermissionStore::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createPermissionStore()
    })

    // The name keeps this SharedPreferences binding apart; createPermissionStore looks it up by
    // the same string.
    declare(SharedPreferences::class.java, "PERMISSION_PREFERENCES", false, f_2.a_2.FACTORY, g_2 {
        createPermissionPreferences()
    })

    declare(CheckoutStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createCheckoutStringsProvider()
    })
    declare(ContextStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createContextStringsProvider()
    })
    declare(TimeSlotLabelProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createTimeSlotLabelProvider()
    })
    declare(BasketStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createBasketStringsProvider()
    })
    declare(AltContextStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createAltContextStringsProvider()
    })
    declare(OtherContextStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createOtherContextStringsProvider()
    })
    // Built by createContextHelper from the application context.
    declare(ResourceTextProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createContextHelper()
    })
}

private fun ModuleScope.createPermissionService(): PermissionProvider {
    // Both dependencies are looked up by type alone, with no name.
    val permissionStore = a().f(m_2.b(PermissionStore::class.java, null), true).a() as PermissionStore
    val ioRepository = a().f(m_2.b(IoRepository::class.java, null), true).a() as IoRepository
    return RefundState(permissionStore, ioRepository)
}

private fun ModuleScope.createIoRepository(): IoRepository {
    // No dispatcher named "IO_DISPATCHER" is declared in this module, so another module must
    // provide it.
    return PermissionFlowProvider(a().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher)
}


private fun ModuleScope.createContextHelper(): ResourceTextProvider {
    // Context comes from "APPLICATION_CONTEXT", which is not bound here; every strings provider
    // below needs it too.
    return ResourceTextProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}


private fun ModuleScope.createPermissionStore(): PermissionStore {
    return PermissionStore(a().f(m_2.b(SharedPreferences::class.java, "PERMISSION_PREFERENCES"), true).a() as SharedPreferences)
}

/**
 * Opens the private "PermissionSettings" file. Renaming it would leave previously stored
 * permission settings unread.
 */
private fun ModuleScope.createPermissionPreferences(): SharedPreferences {
    return (a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
        .getSharedPreferences("PermissionSettings", Context.MODE_PRIVATE)
}

private fun ModuleScope.createCheckoutStringsProvider(): CheckoutStringsProvider {
    return CheckoutStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun ModuleScope.createContextStringsProvider(): ContextStringsProvider {
    return ContextStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun ModuleScope.createTimeSlotLabelProvider(): TimeSlotLabelProvider {
    return TimeSlotLabelProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun ModuleScope.createBasketStringsProvider(): BasketStringsProvider {
    return BasketStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun ModuleScope.createAltContextStringsProvider(): AltContextStringsProvider {
    return AltContextStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun ModuleScope.createOtherContextStringsProvider(): OtherContextStringsProvider {
    return OtherContextStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}
