package di

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** The root scope: the application component, which holds the app's modules. */
fun rootScope(): Component = KatanaApplication.component()
