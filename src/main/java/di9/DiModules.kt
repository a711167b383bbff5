/*
 * Wires the permission, I/O and string-resource objects into a Katana module, with each binding
 * produced by a small factory function that resolves its own dependencies from the module scope.
 * The dependency chain runs PermissionProvider → RefundState(PermissionStore, IoRepository),
 * PermissionStore → named SharedPreferences → named application Context, and IoRepository → named
 * I/O dispatcher. The string providers and ResourceTextProvider each take only the application
 * Context. The names "APPLICATION_CONTEXT" and "IO_DISPATCHER" are declared nowhere in this
 * module, so resolution fails unless the surrounding graph binds them under exactly those names.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope

/**
 * Each call builds a new Module whose bindings are registered by defineBindings, so separate calls
 * share no instances.
 */
fun createAppModule(): Module {
    return Module {
        defineBindings()
    }
}

private fun ModuleBindingContext.defineBindings() {
    // Singleton: RefundState is built on first resolution and then reused, so it keeps the
    // PermissionStore it resolved at that moment, even though PermissionStore itself is a factory
    // binding.
    declare(PermissionProvider::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory { createPermissionService() })

    declare(IoRepository::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory { createIoRepository() })

    declare(PermissionStore::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createPermissionStore()
    })

    // The name given here must equal the one used in createPermissionStore's key; with a null name
    // that lookup would not find this binding.
    declare(SharedPreferences::class.java, "PERMISSION_PREFERENCES", false, Declaration.Kind.FACTORY, DefinitionFactory {
        createPermissionPreferences()
    })

    // Factory bindings from here down build a fresh provider on every resolution, each wrapping
    // the same named application Context.
    declare(CheckoutStringsProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createCheckoutStringsProvider()
    })
    declare(ContextStringsProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createContextStringsProvider()
    })
    declare(TimeSlotLabelProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createTimeSlotLabelProvider()
    })
    declare(BasketStringsProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createBasketStringsProvider()
    })
    declare(AltContextStringsProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createAltContextStringsProvider()
    })
    declare(OtherContextStringsProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createOtherContextStringsProvider()
    })
    declare(ResourceTextProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        createContextHelper()
    })
}

/**
 * Resolves the store and then the repository, and hands both to RefundState as the
 * PermissionProvider implementation.
 */
private fun ModuleScope.createPermissionService(): PermissionProvider {
    val permissionStore = context.resolve(Key.of(PermissionStore::class.java, null), true).value as PermissionStore
    val ioRepository = context.resolve(Key.of(IoRepository::class.java, null), true).value as IoRepository
    return RefundState(permissionStore, ioRepository)
}

/**
 * The dispatcher is looked up only under the "IO_DISPATCHER" name; an unnamed CoroutineDispatcher
 * binding would not satisfy this key.
 */
private fun ModuleScope.createIoRepository(): IoRepository {
    return PermissionFlowProvider(context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher)
}


private fun ModuleScope.createContextHelper(): ResourceTextProvider {
    return ResourceTextProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}


private fun ModuleScope.createPermissionStore(): PermissionStore {
    return PermissionStore(context.resolve(Key.of(SharedPreferences::class.java, "PERMISSION_PREFERENCES"), true).value as SharedPreferences)
}

/**
 * Android returns the same SharedPreferences object for a given file name within a process, so
 * every factory call here shares the "PermissionSettings" data; MODE_PRIVATE keeps the file
 * private to this app.
 */
private fun ModuleScope.createPermissionPreferences(): SharedPreferences {
    return (context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
        .getSharedPreferences("PermissionSettings", Context.MODE_PRIVATE)
}

private fun ModuleScope.createCheckoutStringsProvider(): CheckoutStringsProvider {
    return CheckoutStringsProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}

private fun ModuleScope.createContextStringsProvider(): ContextStringsProvider {
    return ContextStringsProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}

private fun ModuleScope.createTimeSlotLabelProvider(): TimeSlotLabelProvider {
    return TimeSlotLabelProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}

private fun ModuleScope.createBasketStringsProvider(): BasketStringsProvider {
    return BasketStringsProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}

private fun ModuleScope.createAltContextStringsProvider(): AltContextStringsProvider {
    return AltContextStringsProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}

private fun ModuleScope.createOtherContextStringsProvider(): OtherContextStringsProvider {
    return OtherContextStringsProvider(context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
}
