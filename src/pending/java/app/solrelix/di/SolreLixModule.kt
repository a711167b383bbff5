package app.solrelix.di

import dock.DockViewModel
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.n_2
import qualifier.createQualifier
import registry.registerDefinition

fun module(): n_2 = n_2 {
    // Registers DockViewModel under a qualifier built from its own class, with no extra name.
    registerDefinition(
        this,
        DockViewModel::class.java,
        createQualifier(DockViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { DockViewModel() }
    )
}
