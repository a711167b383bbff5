/*
 * Builds a Katana module that registers DockViewModel as a factory definition under a qualifier
 * derived from its class, so each lookup creates a new instance.
 */
package app.solrelix.di

import dock.DockViewModel
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Module
import qualifier.createQualifier
import registry.registerDefinition

fun module(): Module = Module {
    registerDefinition(
        this,
        DockViewModel::class.java,
        createQualifier(DockViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { DockViewModel() }
    )
}
