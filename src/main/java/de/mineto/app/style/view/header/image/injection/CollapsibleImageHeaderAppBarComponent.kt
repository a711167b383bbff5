package de.mineto.app.style.view.header.image.injection

import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import registry.DefinitionRegistry
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import qualifier.QualifierFactory

/**
 * Component holding just the app bar module; add further modules to this list.
 */
fun collapsibleImageHeaderAppBarComponent(
): b_2 = b_2(
    listOf(
        collapsibleImageHeaderAppBarModule(),
    ),
)

private fun collapsibleImageHeaderAppBarModule() = Module {
    // Registers the view model as a factory declaration
    DefinitionRegistry.declare(
        this,
        CollapsibleImageHeaderViewModel::class.java,
        QualifierFactory.create(CollapsibleImageHeaderViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { CollapsibleImageHeaderViewModel() },
    )
}
