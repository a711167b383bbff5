package di9

import android.content.Context
import android.content.SharedPreferences
import app.permission.DefaultIoRepository
import app.permission.IoRepository
import app.permission.PermissionManager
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
import yE.a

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
    a(PermissionProvider::class.java, null, false, f_2.a_2.SINGLETON, g_2 { createPermissionService() })

    a(IoRepository::class.java, null, false, f_2.a_2.SINGLETON, g_2 { createIoRepository() })

    // PermissionStore needs the SharedPreferences bound under "PERMISSION_PREFERENCES", so that
    // name must match in both places.
    a(PermissionStore::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createPermissionStore()
    })

    // The name keeps this SharedPreferences binding apart; createPermissionStore looks it up by
    // the same string.
    a(SharedPreferences::class.java, "PERMISSION_PREFERENCES", false, f_2.a_2.FACTORY, g_2 {
        createPermissionPreferences()
    })

    a(CheckoutStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createCheckoutStringsProvider()
    })
    a(ContextStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createContextStringsProvider()
    })
    a(TimeSlotLabelProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createTimeSlotLabelProvider()
    })
    a(BasketStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createBasketStringsProvider()
    })
    a(AltContextStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createAltContextStringsProvider()
    })
    a(OtherContextStringsProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createOtherContextStringsProvider()
    })
    // Built by createContextHelper from the application context.
    a(ResourceTextProvider::class.java, null, false, f_2.a_2.FACTORY, g_2 {
        createContextHelper()
    })
}

private fun xE.a_2.createPermissionService(): PermissionProvider {
    // Both dependencies are looked up by type alone, with no name.
    val permissionStore = a().f(m_2.b(PermissionStore::class.java, null), true).a() as PermissionStore
    val ioRepository = a().f(m_2.b(IoRepository::class.java, null), true).a() as IoRepository
    return PermissionManager(permissionStore, ioRepository)
}

private fun xE.a_2.createIoRepository(): IoRepository {
    // No dispatcher named "IO_DISPATCHER" is declared in this module, so another module must
    // provide it.
    return DefaultIoRepository(a().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher)
}


private fun xE.a_2.createContextHelper(): ResourceTextProvider {
    // Context comes from "APPLICATION_CONTEXT", which is not bound here; every strings provider
    // below needs it too.
    return ResourceTextProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}


private fun xE.a_2.createPermissionStore(): PermissionStore {
    return PermissionStore(a().f(m_2.b(SharedPreferences::class.java, "PERMISSION_PREFERENCES"), true).a() as SharedPreferences)
}

/**
 * Opens the private "PermissionSettings" file. Renaming it would leave previously stored
 * permission settings unread.
 */
private fun xE.a_2.createPermissionPreferences(): SharedPreferences {
    return (a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
        .getSharedPreferences("PermissionSettings", Context.MODE_PRIVATE)
}

private fun xE.a_2.createCheckoutStringsProvider(): CheckoutStringsProvider {
    return CheckoutStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun xE.a_2.createContextStringsProvider(): ContextStringsProvider {
    return ContextStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun xE.a_2.createTimeSlotLabelProvider(): TimeSlotLabelProvider {
    return TimeSlotLabelProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun xE.a_2.createBasketStringsProvider(): BasketStringsProvider {
    return BasketStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun xE.a_2.createAltContextStringsProvider(): AltContextStringsProvider {
    return AltContextStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}

private fun xE.a_2.createOtherContextStringsProvider(): OtherContextStringsProvider {
    return OtherContextStringsProvider(a().f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
}
