/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana), written from the
 * app's callers in src/main/java only. It holds just the members the app calls.
 *
 *   Module                   a module: a list of declarations, filled by its body
 *   ModuleBindingContext     receiver of a module body; declare() adds a declaration
 *   Declaration, .Kind       a declaration (key, kind, provider) and its kind
 *   DefinitionFactory        the provider of a declaration; gets the resolving ComponentContext
 *   Key                      a key: class + optional name
 *   Component                a component: modules + the components it depends on
 *   ComponentContext         a component's context: resolves keys (own, then dependsOn)
 *   Katana                   global settings (logger, environment)
 *
 * Resolution: factory = new instance on every lookup; singleton = one instance per component,
 * made on first lookup; eager singleton = one instance per component, made when the component is
 * built. A key that is not declared in the component or any component it depends on throws an
 * IllegalStateException that names the key's class and name.
 */
package org.rewedigital.katana

import org.rewedigital.katana.dsl.ProviderDsl

// ---------------------------------------------------------------------------------------------
// Key
// ---------------------------------------------------------------------------------------------

/** A binding key: the bound class (primitives are boxed) and an optional name. */
class Key private constructor(val clazz: Class<*>, val name: String?) {

    override fun equals(other: Any?): Boolean =
        other is Key && other.clazz == clazz && other.name == name

    override fun hashCode(): Int = clazz.hashCode() * 31 + (name?.hashCode() ?: 0)

    override fun toString(): String = "Key(class=${clazz.name}, name=${name ?: "null"})"

    companion object {
        @JvmStatic
        fun of(clazz: Class<*>, name: String?): Key = Key(clazz.kotlin.javaObjectType, name)

        /** The two trailing parameters are accepted and unused (callers pass null). */
        @JvmStatic
        fun of(clazz: Class<*>, name: String?, unused1: Any?, unused2: Any?): Key = of(clazz, name)

        /** Kotlin synthetic-default call shape `Key.of(Key.Companion, Class, name, null, null, 12, null)`. */
        @JvmStatic
        fun of(self: Companion, clazz: Class<*>, name: String?, unused1: Any?, unused2: Any?, mask: Int, marker: Any?): Key =
            of(clazz, name)
    }
}

// ---------------------------------------------------------------------------------------------
// Declarations and providers
// ---------------------------------------------------------------------------------------------

/** A declaration: key, kind and provider. */
class Declaration(val key: Key, val kind: Kind, val provider: DefinitionFactory) {
    /** Declaration kind. */
    enum class Kind { FACTORY, SINGLETON, EAGER_SINGLETON }
}

/**
 * The provider of a declaration. The lambda gets the resolving context both as receiver and as
 * parameter (`DefinitionFactory { fn(this) }`, `DefinitionFactory { fn(it) }`,
 * `DefinitionFactory { s: ProviderDsl -> ... }`); a function reference taking one ProviderDsl goes
 * through the second constructor (`DefinitionFactory(::fn)`).
 */
class DefinitionFactory(private val body: ProviderDsl.(ProviderDsl) -> Any?) {

    constructor(function: (ProviderDsl) -> Any?, unused: Unit = Unit) : this(receiverForm(function))

    fun invoke(scope: ProviderDsl): Any? = scope.body(scope)

    private companion object {
        fun receiverForm(function: (ProviderDsl) -> Any?): ProviderDsl.(ProviderDsl) -> Any? = { function(it) }
    }
}

// ---------------------------------------------------------------------------------------------
// Modules
// ---------------------------------------------------------------------------------------------

/** Receiver of a module body; collects its declarations. */
class ModuleBindingContext internal constructor() {

    internal val declarations = LinkedHashMap<Key, Declaration>()

    /**
     * Adds a declaration under the key (type, name). A second declaration of the same key throws
     * unless [override] is true.
     */
    fun declare(type: Class<*>, name: String?, override: Boolean, kind: Declaration.Kind, provider: DefinitionFactory): Declaration {
        val key = Key.of(type, name)
        if (key in declarations) {
            check(override) { "Katana: $key is already declared in this module" }
            Katana.logger?.warn("Katana: $key overridden")
        }
        return Declaration(key, kind, provider).also { declarations[key] = it }
    }
}

/**
 * A module. The body runs once, here; the declarations it adds are shared by every component the
 * module goes into (instances are not: each component keeps its own singletons).
 * The first two parameters are accepted and unused (callers pass null).
 */
class Module(unused1: Any? = null, unused2: Any? = null, body: ModuleBindingContext.(ModuleBindingContext) -> Unit) {

    internal val declarations: Map<Key, Declaration> = ModuleBindingContext().apply { body(this) }.declarations

    /** Kotlin synthetic-default call shape `Module(null, null, { m: ModuleBindingContext -> ... }, 3, null)`. */
    constructor(unused1: Any?, unused2: Any?, body: ModuleBindingContext.(ModuleBindingContext) -> Unit, mask: Int, marker: Any?) :
        this(unused1, unused2, body)
}

// ---------------------------------------------------------------------------------------------
// Components
// ---------------------------------------------------------------------------------------------

/** The result of a lookup; [value] is the instance. */
class Instance(val value: Any?)

/**
 * A component's context: resolves a key from the component's own declarations, then from the
 * components it depends on, in the order given. Each declaration is provided in the context of the
 * component that declares it, which also keeps that declaration's singleton.
 */
class ComponentContext internal constructor(modules: List<Module>, private val dependsOn: List<ComponentContext>) : ProviderDsl {

    private val declarations = LinkedHashMap<Key, Declaration>()
    private val singletons = HashMap<Key, Any?>()

    init {
        for (module in modules) {
            for ((key, declaration) in module.declarations) {
                check(key !in declarations) { "Katana: $key is declared in more than one module of this component" }
                declarations[key] = declaration
            }
        }
        for (declaration in declarations.values) {
            if (declaration.kind == Declaration.Kind.EAGER_SINGLETON) instanceOf(declaration)
        }
    }

    /** The context handed to providers is this one. */
    override val context: ComponentContext
        get() = this

    /** Looks [key] up; [internal] is accepted (lookup from a provider vs. from outside) and unused. */
    fun resolve(key: Key, internal: Boolean): Instance {
        val owner = ownerOf(key) ?: throw IllegalStateException("Katana: no binding found for $key")
        return Instance(owner.instanceOf(owner.declarations.getValue(key)))
    }

    /** The context that declares [key]: this one, else the first dependency (depth-first) that does. */
    private fun ownerOf(key: Key): ComponentContext? {
        if (key in declarations) return this
        for (dependency in dependsOn) dependency.ownerOf(key)?.let { return it }
        return null
    }

    private fun instanceOf(declaration: Declaration): Any? = when (declaration.kind) {
        Declaration.Kind.FACTORY -> create(declaration)
        Declaration.Kind.SINGLETON, Declaration.Kind.EAGER_SINGLETON -> synchronized(this) {
            if (declaration.key in singletons) singletons[declaration.key]
            else create(declaration).also { singletons[declaration.key] = it }
        }
    }

    private fun create(declaration: Declaration): Any? {
        Katana.logger?.debug("Katana: creating ${declaration.kind} ${declaration.key}")
        return declaration.provider.invoke(this)
    }

    companion object {
        /**
         * `ComponentContext.resolve(ctx, key)`, `(ctx, key, internal)`, `(ctx, key, internal, parent)`;
         * [parent] is unused (callers pass null).
         */
        @JvmStatic
        @JvmOverloads
        fun resolve(context: ComponentContext, key: Key, internal: Boolean = false, parent: ComponentContext? = null): Instance =
            context.resolve(key, internal)

        /** Kotlin synthetic-default call shape `ComponentContext.resolve(ctx, key, true, null, 4, null)`. */
        @JvmStatic
        fun resolve(context: ComponentContext, key: Key, internal: Boolean, parent: ComponentContext?, mask: Int, marker: Any?): Instance =
            context.resolve(key, internal)
    }
}

/**
 * A component: the given modules plus the components it depends on (lookups fall through to them,
 * in order). Eager singletons are made here.
 */
class Component @JvmOverloads constructor(modules: List<Module> = emptyList(), dependsOn: List<Component> = emptyList()) {

    private val context = ComponentContext(modules, dependsOn.map { it.context() })

    /** The component's context. */
    fun context(): ComponentContext = context

    /** Resolves `T` (optionally named) now. */
    inline fun <reified T> injectNow(name: String? = null): T =
        context().resolve(Key.of(T::class.java, name), false).value as T

    /** Resolves `T` (optionally named) on first use. */
    inline fun <reified T> inject(name: String? = null): Lazy<T> = lazy { injectNow<T>(name) }
}

/** Importable form of [Component.injectNow] (the member is what resolves). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T> Component.injectNow(name: String? = null): T = injectNow<T>(name)

/** Importable form of [Component.inject] (the member is what resolves). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T> Component.inject(name: String? = null): Lazy<T> = inject<T>(name)

// ---------------------------------------------------------------------------------------------
// Global settings
// ---------------------------------------------------------------------------------------------

/** Global settings: `Katana.setLogger(logger)`, `Katana.setEnvironment(environment)`. */
object Katana {

    /** Logger: [debug] gets debug messages (each instance created), [warn] warnings. */
    interface Logger {
        fun debug(msg: String)
        fun warn(msg: String)
    }

    @Volatile
    internal var logger: Logger? = null
        private set

    @Volatile
    private var environment: Any? = null

    /** Sets the logger. */
    @JvmStatic
    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    /** Stores the app's environment object; the stand-in does not read it. */
    @JvmStatic
    fun setEnvironment(environment: Any) {
        this.environment = environment
    }
}
