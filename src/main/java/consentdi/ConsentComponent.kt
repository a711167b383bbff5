package consentdi

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** The consent screens' component: it resolves through the application component, which holds the consent module. */
fun consentComponent(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
