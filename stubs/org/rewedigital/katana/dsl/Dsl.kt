/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana.dsl), written from
 * the app's callers in src/main/java only: the module DSL (factory, singleton, eagerSingleton, set)
 * and get() inside providers. See ../Katana.kt for how keys resolve.
 */
package org.rewedigital.katana.dsl

import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2

/** Receiver (and parameter) of every provider: gives the context that resolves the declaration. */
interface ProviderDsl {
    val context: c_2

    /** The same context under the other names the app's providers use. */
    fun context(): c_2 = context
    val component: c_2 get() = context
    fun component(): c_2 = context
    val resolver: c_2 get() = context
    fun resolver(): c_2 = context
    val container: c_2 get() = context
    fun container(): c_2 = context
    fun a(): c_2 = context
}

/** Resolves `T` (optionally named) inside a provider. */
inline fun <reified T> ProviderDsl.get(name: String? = null): T =
    context.f(m_2.b(T::class.java, name), true).a() as T

/** Declares `T`: a new instance on every lookup. */
inline fun <reified T> ModuleBindingContext.factory(name: String? = null, noinline body: ProviderDsl.() -> T) {
    declare(T::class.java, name, false, f_2.a_2.FACTORY, g_2(body))
}

/** Declares `T`: one instance per component, made on first lookup. */
inline fun <reified T> ModuleBindingContext.singleton(name: String? = null, noinline body: ProviderDsl.() -> T) {
    declare(T::class.java, name, false, f_2.a_2.SINGLETON, g_2(body))
}

/** Declares `T`: one instance per component, made when the component is built. */
inline fun <reified T> ModuleBindingContext.eagerSingleton(name: String? = null, noinline body: ProviderDsl.() -> T) {
    declare(T::class.java, name, false, f_2.a_2.EAGER_SINGLETON, g_2(body))
}

/**
 * Declares a set of `T` under [name], resolvable as `Set<T>` or `Iterable<T>` with that name; each
 * lookup gives a new set of the entries' instances. Entries are declared in [body].
 */
inline fun <reified T> ModuleBindingContext.set(name: String? = null, noinline body: SetBindingContext<T>.() -> Unit) {
    declareSet(T::class.java, name, body)
}

@PublishedApi
internal fun <T> ModuleBindingContext.declareSet(type: Class<*>, name: String?, body: SetBindingContext<T>.() -> Unit) {
    val entries = SetBindingContext<T>(this, "${type.name}:${name ?: ""}").apply(body).entryKeys
    val provider = g_2 { scope: ProviderDsl -> entries.mapTo(LinkedHashSet()) { scope.context.f(it, true).a() } }
    declare(Set::class.java, name, false, f_2.a_2.FACTORY, provider)
    declare(Iterable::class.java, name, false, f_2.a_2.FACTORY, provider)
}

/** Receiver of a set body. */
class SetBindingContext<T> @PublishedApi internal constructor(
    private val module: ModuleBindingContext,
    private val setId: String,
) {
    internal val entryKeys = ArrayList<m_2>()

    /** Adds an entry: one instance per component, made on first lookup of the set. */
    fun <E : T> singleton(body: ProviderDsl.() -> E) {
        val key = m_2.b(SetBindingContext::class.java, "$setId#${entryKeys.size}")
        module.declare(key.clazz, key.name, false, f_2.a_2.SINGLETON, g_2(body))
        entryKeys += key
    }
}
