package registry

import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.ModuleBindingContext

/** Adds declarations to a module body from outside its lambda (`DefinitionRegistry.declare(this, ...)`). */
object DefinitionRegistry {

    @JvmStatic
    fun declare(module: ModuleBindingContext, type: Class<*>, name: String?, override: Boolean, kind: Declaration.Kind, provider: DefinitionFactory): Declaration =
        module.declare(type, name, override, kind, provider)
}
