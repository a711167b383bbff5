package registry

import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.o_2

/** Adds declarations to a module body from outside its lambda (`DefinitionRegistry.declare(this, ...)`). */
object DefinitionRegistry {

    @JvmStatic
    fun declare(module: o_2, type: Class<*>, name: String?, override: Boolean, kind: f_2.a_2, provider: g_2): f_2 =
        module.declare(type, name, override, kind, provider)
}
