/*
 * Builds a dependency injection component containing a single module that provides
 * CollapsibleImageHeaderViewModel.
 */
package de.mineto.app.style.view.header.image.injection

import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import registry.DefinitionRegistry
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Module
import qualifier.QualifierFactory

fun collapsibleImageHeaderAppBarComponent(
): Component = Component(
    listOf(
        collapsibleImageHeaderAppBarModule(),
    ),
)

/**
 * The qualifier is built from the view model class with a null second argument, and the FACTORY
 * kind means each request creates a fresh CollapsibleImageHeaderViewModel rather than sharing one.
 */
private fun collapsibleImageHeaderAppBarModule() = Module {
    // Registers the view model as a factory declaration
    DefinitionRegistry.declare(
        this,
        CollapsibleImageHeaderViewModel::class.java,
        QualifierFactory.create(CollapsibleImageHeaderViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { CollapsibleImageHeaderViewModel() },
    )
}
