/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana.dsl), written from
 * the app's callers in src/main/java only: the module DSL (factory, singleton, eagerSingleton, set)
 * and get() inside providers. See ../Katana.kt for how keys resolve.
 */
package org.rewedigital.katana.dsl

import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.ModuleBindingContext

/** Receiver (and parameter) of every provider: gives the context that resolves the declaration. */
interface ProviderDsl {
    val context: ComponentContext

    /** The same context under the other names the app's providers use. */
    fun context(): ComponentContext = context
    val component: ComponentContext get() = context
    fun component(): ComponentContext = context
    val resolver: ComponentContext get() = context
    fun resolver(): ComponentContext = context
    val container: ComponentContext get() = context
    fun container(): ComponentContext = context
}

/** Resolves `T` (optionally named) inside a provider. */
inline fun <reified T> ProviderDsl.get(name: String? = null): T =
    context.resolve(Key.of(T::class.java, name), true).value as T

/** Declares `T`: a new instance on every lookup. */
inline fun <reified T> ModuleBindingContext.factory(name: String? = null, noinline body: ProviderDsl.() -> T) {
    declare(T::class.java, name, false, Declaration.Kind.FACTORY, DefinitionFactory(body))
}

/** Declares `T`: one instance per component, made on first lookup. */
inline fun <reified T> ModuleBindingContext.singleton(name: String? = null, noinline body: ProviderDsl.() -> T) {
    declare(T::class.java, name, false, Declaration.Kind.SINGLETON, DefinitionFactory(body))
}

/** Declares `T`: one instance per component, made when the component is built. */
inline fun <reified T> ModuleBindingContext.eagerSingleton(name: String? = null, noinline body: ProviderDsl.() -> T) {
    declare(T::class.java, name, false, Declaration.Kind.EAGER_SINGLETON, DefinitionFactory(body))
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
    val provider = DefinitionFactory { scope: ProviderDsl -> entries.mapTo(LinkedHashSet()) { scope.context.resolve(it, true).value } }
    declare(Set::class.java, name, false, Declaration.Kind.FACTORY, provider)
    declare(Iterable::class.java, name, false, Declaration.Kind.FACTORY, provider)
}

/** Receiver of a set body. */
class SetBindingContext<T> @PublishedApi internal constructor(
    private val module: ModuleBindingContext,
    private val setId: String,
) {
    internal val entryKeys = ArrayList<Key>()

    /** Adds an entry: one instance per component, made on first lookup of the set. */
    fun <E : T> singleton(body: ProviderDsl.() -> E) {
        val key = Key.of(SetBindingContext::class.java, "$setId#${entryKeys.size}")
        module.declare(key.clazz, key.name, false, Declaration.Kind.SINGLETON, DefinitionFactory(body))
        entryKeys += key
    }
}
