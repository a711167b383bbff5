/*
 * Stand-in for the Katana dependency-injection library (org.rewedigital.katana), written from the
 * app's callers in src/main/java only. It holds just the members the app calls, under both the
 * public names (Module, Component, ModuleBindingContext, Qualifiers, ...) and the minified names the
 * code also uses (b_2, c_2, f_2, g_2, k_2, m_2, n_2, o_2, f, m, b).
 *
 *   n_2 / Module / ModuleDefinition    a module: a list of declarations, filled by its body
 *   o_2 / ModuleBindingContext         receiver of a module body; declare() adds a declaration
 *   f_2, f_2.a_2 / FactoryKinds        a declaration (key, kind, provider) and its kind
 *   g_2 / DefinitionFactory            the provider of a declaration; gets the resolving c_2
 *   m_2 / m / Qualifiers.of            a key: class + optional name
 *   b_2 / b / Component                a component: modules + the components it depends on
 *   c_2                                a component's context: resolves keys (own, then dependsOn)
 *   k_2                                global settings (logger, environment)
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
class m_2 private constructor(val clazz: Class<*>, val name: String?) {

    override fun equals(other: Any?): Boolean =
        other is m_2 && other.clazz == clazz && other.name == name

    override fun hashCode(): Int = clazz.hashCode() * 31 + (name?.hashCode() ?: 0)

    override fun toString(): String = "Key(class=${clazz.name}, name=${name ?: "null"})"

    /** Reachable as `m_2.b_2` and, through the property [a], as `m_2.a`. */
    companion object b_2 {
        /** The companion itself, for the `m_2.a.b(...)` call shape. */
        @JvmStatic
        val a: b_2
            get() = this

        @JvmStatic
        fun b(clazz: Class<*>, name: String?): m_2 = m_2(clazz.kotlin.javaObjectType, name)

        /** The two trailing parameters are accepted and unused (callers pass null). */
        @JvmStatic
        fun b(clazz: Class<*>, name: String?, unused1: Any?, unused2: Any?): m_2 = b(clazz, name)

        /** Kotlin synthetic-default call shape `m_2.b_2.b(m_2.a, Class, name, null, null, 12, null)`. */
        @JvmStatic
        fun b(self: b_2, clazz: Class<*>, name: String?, unused1: Any?, unused2: Any?, mask: Int, marker: Any?): m_2 =
            b(clazz, name)
    }
}

/** Alternative name of [m_2]. */
typealias m = m_2

/** Public name for building keys. */
object Qualifiers {
    @JvmStatic
    fun of(clazz: Class<*>, name: String?): m_2 = m_2.b(clazz, name)
}

// ---------------------------------------------------------------------------------------------
// Declarations and providers
// ---------------------------------------------------------------------------------------------

/** A declaration: key, kind and provider. */
class f_2(val key: m_2, val kind: a_2, val provider: g_2) {
    /** Declaration kind. */
    enum class a_2 { FACTORY, SINGLETON, EAGER_SINGLETON }
}

/** Public names of the declaration kinds. */
object FactoryKinds {
    object FactoryKind {
        @JvmField
        val FACTORY: f_2.a_2 = f_2.a_2.FACTORY
    }
}

/**
 * The provider of a declaration. The lambda gets the resolving context both as receiver and as
 * parameter (`g_2 { fn(this) }`, `g_2 { fn(it) }`, `g_2 { s: ProviderDsl -> ... }`); a function
 * reference taking one ProviderDsl goes through the second constructor (`g_2(::fn)`).
 */
class g_2(private val body: ProviderDsl.(ProviderDsl) -> Any?) {

    constructor(function: (ProviderDsl) -> Any?, unused: Unit = Unit) : this(receiverForm(function))

    fun invoke(scope: ProviderDsl): Any? = scope.body(scope)

    private companion object {
        fun receiverForm(function: (ProviderDsl) -> Any?): ProviderDsl.(ProviderDsl) -> Any? = { function(it) }
    }
}

/** Public name of [g_2]. */
typealias DefinitionFactory = g_2

// ---------------------------------------------------------------------------------------------
// Modules
// ---------------------------------------------------------------------------------------------

/** Receiver of a module body; collects its declarations. */
class o_2 internal constructor() {

    internal val declarations = LinkedHashMap<m_2, f_2>()

    /**
     * Adds a declaration under the key (type, name). A second declaration of the same key throws
     * unless [override] is true.
     */
    fun declare(type: Class<*>, name: String?, override: Boolean, kind: f_2.a_2, provider: g_2): f_2 {
        val key = m_2.b(type, name)
        if (key in declarations) {
            check(override) { "Katana: $key is already declared in this module" }
            k_2.logger?.b("Katana: $key overridden")
        }
        return f_2(key, kind, provider).also { declarations[key] = it }
    }
}

/** Public name of [o_2]. */
typealias ModuleBindingContext = o_2

/**
 * A module. The body runs once, here; the declarations it adds are shared by every component the
 * module goes into (instances are not: each component keeps its own singletons).
 * The first two parameters are accepted and unused (callers pass null).
 */
open class n_2(unused1: Any? = null, unused2: Any? = null, body: o_2.(o_2) -> Unit) {

    internal val declarations: Map<m_2, f_2> = o_2().apply { body(this) }.declarations

    /** Kotlin synthetic-default call shape `n_2(null, null, { m: o_2 -> ... }, 3, null)`. */
    constructor(unused1: Any?, unused2: Any?, body: o_2.(o_2) -> Unit, mask: Int, marker: Any?) :
        this(unused1, unused2, body)
}

/** Public name of [n_2], as a class so that Java callers can write `new Module[]{...}`. */
class Module(body: ModuleBindingContext.(ModuleBindingContext) -> Unit) : n_2(null, null, body)

/** Another public name of [n_2] (`ModuleDefinition { module -> ... }`). */
typealias ModuleDefinition = n_2

// ---------------------------------------------------------------------------------------------
// Components
// ---------------------------------------------------------------------------------------------

/** The result of a lookup; [a] (or [value]) is the instance. */
class Instance(val value: Any?) {
    fun a(): Any? = value
}

/**
 * A component's context: resolves a key from the component's own declarations, then from the
 * components it depends on, in the order given. Each declaration is provided in the context of the
 * component that declares it, which also keeps that declaration's singleton.
 */
class c_2 internal constructor(modules: List<n_2>, private val dependsOn: List<c_2>) : ProviderDsl {

    private val declarations = LinkedHashMap<m_2, f_2>()
    private val singletons = HashMap<m_2, Any?>()

    init {
        for (module in modules) {
            for ((key, declaration) in module.declarations) {
                check(key !in declarations) { "Katana: $key is declared in more than one module of this component" }
                declarations[key] = declaration
            }
        }
        for (declaration in declarations.values) {
            if (declaration.kind == f_2.a_2.EAGER_SINGLETON) instanceOf(declaration)
        }
    }

    /** The context handed to providers is this one. */
    override val context: c_2
        get() = this

    /** Looks [key] up; [internal] is accepted (lookup from a provider vs. from outside) and unused. */
    fun f(key: m_2, internal: Boolean): Instance {
        val owner = ownerOf(key) ?: throw IllegalStateException("Katana: no binding found for $key")
        return Instance(owner.instanceOf(owner.declarations.getValue(key)))
    }

    /** Same as [f]. */
    fun resolve(key: m_2, internal: Boolean): Instance = f(key, internal)

    /** The context that declares [key]: this one, else the first dependency (depth-first) that does. */
    private fun ownerOf(key: m_2): c_2? {
        if (key in declarations) return this
        for (dependency in dependsOn) dependency.ownerOf(key)?.let { return it }
        return null
    }

    private fun instanceOf(declaration: f_2): Any? = when (declaration.kind) {
        f_2.a_2.FACTORY -> create(declaration)
        f_2.a_2.SINGLETON, f_2.a_2.EAGER_SINGLETON -> synchronized(this) {
            if (declaration.key in singletons) singletons[declaration.key]
            else create(declaration).also { singletons[declaration.key] = it }
        }
    }

    private fun create(declaration: f_2): Any? {
        k_2.logger?.a("Katana: creating ${declaration.kind} ${declaration.key}")
        return declaration.provider.invoke(this)
    }

    companion object {
        /** `c_2.f(ctx, key)`, `c_2.f(ctx, key, internal)`, `c_2.f(ctx, key, internal, parent)`; [parent] is unused (callers pass null). */
        @JvmStatic
        @JvmOverloads
        fun f(context: c_2, key: m_2, internal: Boolean = false, parent: c_2? = null): Instance =
            context.f(key, internal)

        /** Kotlin synthetic-default call shape `c_2.f(ctx, key, true, null, 4, null)`. */
        @JvmStatic
        fun f(context: c_2, key: m_2, internal: Boolean, parent: c_2?, mask: Int, marker: Any?): Instance =
            context.f(key, internal)
    }
}

/** Top-level form of `c_2.f(ctx, key, internal, parent)`. */
fun f(context: c_2, key: m_2, internal: Boolean = false, parent: c_2? = null): Instance =
    c_2.f(context, key, internal, parent)

/**
 * A component: the given modules plus the components it depends on (lookups fall through to them,
 * in order). Eager singletons are made here.
 */
open class b_2 @JvmOverloads constructor(modules: List<n_2> = emptyList(), dependsOn: List<b_2> = emptyList()) {

    private val context = c_2(modules, dependsOn.map { it.f() })

    /** The component's context. */
    fun f(): c_2 = context

    /** Resolves `T` (optionally named) now. */
    inline fun <reified T> injectNow(name: String? = null): T =
        f().f(m_2.b(T::class.java, name), false).a() as T

    /** Resolves `T` (optionally named) on first use. */
    inline fun <reified T> inject(name: String? = null): Lazy<T> = lazy { injectNow<T>(name) }
}

/** Alternative name of [b_2]. */
typealias b = b_2

/** Public name of [b_2], as a class so that Java callers can write `new Component(modules, dependsOn)`. */
class Component(modules: List<n_2>, dependsOn: List<b_2> = emptyList()) : b_2(modules, dependsOn)

/** Importable form of [b_2.injectNow] (the member is what resolves). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T> b_2.injectNow(name: String? = null): T = injectNow<T>(name)

/** Importable form of [b_2.inject] (the member is what resolves). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T> b_2.inject(name: String? = null): Lazy<T> = inject<T>(name)

// ---------------------------------------------------------------------------------------------
// Global settings
// ---------------------------------------------------------------------------------------------

/** Global settings: `k_2.a.d(logger)`, `k_2.a.c(environment)`. */
object k_2 {

    /** Logger: [a] gets debug messages (each instance created), [b] warnings. */
    interface a_2 {
        fun a(msg: String)
        fun b(msg: String)
    }

    @JvmStatic
    val a: k_2
        get() = this

    @Volatile
    internal var logger: a_2? = null
        private set

    @Volatile
    private var environment: Any? = null

    /** Sets the logger. */
    @JvmStatic
    fun d(logger: a_2) {
        this.logger = logger
    }

    /** Stores the app's environment object; the stand-in does not read it. */
    @JvmStatic
    fun c(environment: Any) {
        this.environment = environment
    }
}
