package registry

import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.ModuleBindingContext

/** Top-level form of [DefinitionRegistry.declare]. */
fun declare(module: ModuleBindingContext, type: Class<*>, name: String?, override: Boolean, kind: Declaration.Kind, provider: DefinitionFactory): Declaration =
    DefinitionRegistry.declare(module, type, name, override, kind, provider)

/** A declaration in the module body this is called in. */
fun ModuleBindingContext.register(type: Class<*>, name: String?, override: Boolean, kind: Declaration.Kind, provider: DefinitionFactory): Declaration =
    DefinitionRegistry.declare(this, type, name, override, kind, provider)
