package app.di.module

import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import qualifier.QualifierKeys.viewModelName as qualifierName
import app.res.KatanaApplication
import registry.register as registerDefinition
import retry.SideDetectionViewModel

fun viewModelModule(): b_2 {
    return b_2(
        listOf(viewModelDefinition()),
        listOf(KatanaApplication.component())
    )
}

private fun viewModelDefinition() = Module {
    // Registered as a factory, so each lookup gets a new SideDetectionViewModel. The qualifier
    // comes from the class with a null name.
    registerDefinition(
        SideDetectionViewModel::class.java,
        qualifierName(SideDetectionViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { SideDetectionViewModel() }
    )
}
