package registry

import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.o_2

/** Top-level form of [DefinitionRegistry.declare]. */
fun declare(module: o_2, type: Class<*>, name: String?, override: Boolean, kind: f_2.a_2, provider: g_2): f_2 =
    DefinitionRegistry.declare(module, type, name, override, kind, provider)

/** A declaration in the module body this is called in. */
fun o_2.register(type: Class<*>, name: String?, override: Boolean, kind: f_2.a_2, provider: g_2): f_2 =
    DefinitionRegistry.declare(this, type, name, override, kind, provider)
