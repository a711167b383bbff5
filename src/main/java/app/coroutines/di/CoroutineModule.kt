/*
 * Builds a Katana module that binds the Main, IO and Default coroutine dispatchers as named
 * singletons, plus one context and one scope for each. Each context is built by resolving its
 * dispatcher's binding and adding a fresh Job. Each scope then wraps the context resolved under
 * its own name, so resolving a scope pulls in the dispatcher, then the context, then the scope.
 * Because every binding is a singleton, all users of one scope name share one Job, and cancelling
 * it cancels every coroutine launched in that scope.
 */
package app.coroutines.di

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import registry.DefinitionRegistry
import scope.ModuleScope

/**
 * Wraps the bindings below in a standalone module that other components can include.
 */
fun coroutineModule(): Module {
    return Module {
        defineCoroutineBindings()
    }
}

/**
 * The string names are the lookup keys that the create functions below pass to Key.of, so renaming
 * one here means changing that lookup as well.
 */
internal fun ModuleBindingContext.defineCoroutineBindings() {
    // Declared under MainCoroutineDispatcher rather than CoroutineDispatcher, so a lookup must use
    // this exact type with this name, as createMainContext does.
    DefinitionRegistry.declare(
        this,
        MainCoroutineDispatcher::class.java,
        "MAIN_DISPATCHER",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createMainDispatcher() }
    )

    // The IO and Default dispatchers share the type CoroutineDispatcher, so only their names tell
    // them apart.
    DefinitionRegistry.declare(
        this,
        CoroutineDispatcher::class.java,
        "IO_DISPATCHER",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createIoDispatcher() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineDispatcher::class.java,
        "DEFAULT_DISPATCHER",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createDefaultDispatcher() }
    )

    // The three contexts share one type and differ only by name, so a wrong name gives another
    // dispatcher with no type error.
    DefinitionRegistry.declare(
        this,
        CoroutineContext::class.java,
        "MAIN_CONTEXT",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createMainContext() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineContext::class.java,
        "IO_CONTEXT",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createIoContext() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineContext::class.java,
        "DEFAULT_CONTEXT",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createDefaultContext() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineScope::class.java,
        "MAIN_SCOPE",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createMainScope() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineScope::class.java,
        "IO_SCOPE",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createIoScope() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineScope::class.java,
        "DEFAULT_SCOPE",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory { createDefaultScope() }
    )
}

private fun ModuleScope.createMainDispatcher(): MainCoroutineDispatcher {
    return Dispatchers.Main
}

private fun ModuleScope.createIoDispatcher(): CoroutineDispatcher {
    return Dispatchers.IO
}

private fun ModuleScope.createDefaultDispatcher(): CoroutineDispatcher {
    return Dispatchers.Default
}

/**
 * Adding a new Job gives the context a parent job for every coroutine started in it. As a
 * singleton, this runs once, so the Job is shared.
 */
private fun ModuleScope.createMainContext(): CoroutineContext {
    return (container().resolve(Key.of(MainCoroutineDispatcher::class.java, "MAIN_DISPATCHER"), true).value as CoroutineDispatcher) + Job()
}

/**
 * Same pattern as the main context, but with the dispatcher resolved under the name IO_DISPATCHER.
 */
private fun ModuleScope.createIoContext(): CoroutineContext {
    return (container().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher) + Job()
}

private fun ModuleScope.createDefaultContext(): CoroutineContext {
    return (container().resolve(Key.of(CoroutineDispatcher::class.java, "DEFAULT_DISPATCHER"), true).value as CoroutineDispatcher) + Job()
}

/**
 * CoroutineScope(context) adds its own Job only when the context has none. Here it keeps the Job
 * from MAIN_CONTEXT, so the scope and the context share it.
 */
private fun ModuleScope.createMainScope(): CoroutineScope {
    return CoroutineScope(
        container().resolve(Key.of(CoroutineContext::class.java, "MAIN_CONTEXT"), true).value as CoroutineContext
    )
}

private fun ModuleScope.createIoScope(): CoroutineScope {
    return CoroutineScope(
        container().resolve(Key.of(CoroutineContext::class.java, "IO_CONTEXT"), true).value as CoroutineContext
    )
}

/**
 * Cancelling this scope cancels the Job held by DEFAULT_CONTEXT, which also affects any other user
 * of that context.
 */
private fun ModuleScope.createDefaultScope(): CoroutineScope {
    return CoroutineScope(
        container().resolve(Key.of(CoroutineContext::class.java, "DEFAULT_CONTEXT"), true).value as CoroutineContext
    )
}
