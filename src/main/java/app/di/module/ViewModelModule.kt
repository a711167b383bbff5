/*
 * Builds a component whose single module registers SideDetectionViewModel under a qualifier
 * derived from its class, depending on the application component.
 */
package app.di.module

import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Module
import qualifier.QualifierKeys.viewModelName as qualifierName
import app.res.KatanaApplication
import registry.register as registerDefinition
import retry.SideDetectionViewModel

fun viewModelModule(): Component {
    return Component(
        listOf(viewModelDefinition()),
        listOf(KatanaApplication.component())
    )
}

private fun viewModelDefinition() = Module {
    // The FACTORY kind makes every resolution create a new SideDetectionViewModel rather than
    // share one instance.
    registerDefinition(
        SideDetectionViewModel::class.java,
        qualifierName(SideDetectionViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { SideDetectionViewModel() }
    )
}
