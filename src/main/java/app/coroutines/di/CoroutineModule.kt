package app.coroutines.di

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import registry.DefinitionRegistry
import scope.ModuleScope

/**
 * Dispatchers, contexts and scopes are all declared SINGLETON, one per name.
 */
fun coroutineModule(): n_2 {
    return n_2 {
        defineCoroutineBindings()
    }
}

/**
 * Names are plain strings shared with other modules; BonusModule asks for "IO_DISPATCHER".
 * Renaming one here breaks every lookup that still uses the old string.
 */
internal fun o_2.defineCoroutineBindings() {
    DefinitionRegistry.declare(
        this,
        MainCoroutineDispatcher::class.java,
        "MAIN_DISPATCHER",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createMainDispatcher() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineDispatcher::class.java,
        "IO_DISPATCHER",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createIoDispatcher() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineDispatcher::class.java,
        "DEFAULT_DISPATCHER",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createDefaultDispatcher() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineContext::class.java,
        "MAIN_CONTEXT",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createMainContext() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineContext::class.java,
        "IO_CONTEXT",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createIoContext() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineContext::class.java,
        "DEFAULT_CONTEXT",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createDefaultContext() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineScope::class.java,
        "MAIN_SCOPE",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createMainScope() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineScope::class.java,
        "IO_SCOPE",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createIoScope() }
    )

    DefinitionRegistry.declare(
        this,
        CoroutineScope::class.java,
        "DEFAULT_SCOPE",
        false,
        f_2.a_2.SINGLETON,
        g_2 { createDefaultScope() }
    )
}

/**
 * Dispatchers.Main needs a main-thread dispatcher implementation on the classpath, such as
 * kotlinx-coroutines-android. Without one it fails when first used.
 */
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
 * Adding a fresh Job gives the context its own parent job. Cancelling that Job cancels every
 * coroutine started in this context.
 */
private fun ModuleScope.createMainContext(): CoroutineContext {
    return (container().f(m_2.b(MainCoroutineDispatcher::class.java, "MAIN_DISPATCHER"), true).a() as CoroutineDispatcher) + Job()
}

private fun ModuleScope.createIoContext(): CoroutineContext {
    return (container().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher) + Job()
}

private fun ModuleScope.createDefaultContext(): CoroutineContext {
    return (container().f(m_2.b(CoroutineDispatcher::class.java, "DEFAULT_DISPATCHER"), true).a() as CoroutineDispatcher) + Job()
}

/**
 * The resolved context already carries a Job, so CoroutineScope adds none of its own and cancels
 * through that Job.
 */
private fun ModuleScope.createMainScope(): CoroutineScope {
    return CoroutineScope(
        container().f(m_2.b(CoroutineContext::class.java, "MAIN_CONTEXT"), true).a() as CoroutineContext
    )
}

private fun ModuleScope.createIoScope(): CoroutineScope {
    return CoroutineScope(
        container().f(m_2.b(CoroutineContext::class.java, "IO_CONTEXT"), true).a() as CoroutineContext
    )
}

private fun ModuleScope.createDefaultScope(): CoroutineScope {
    return CoroutineScope(
        container().f(m_2.b(CoroutineContext::class.java, "DEFAULT_CONTEXT"), true).a() as CoroutineContext
    )
}
