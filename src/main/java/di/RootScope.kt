package di

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/** The root scope: the application component, which holds the app's modules. */
fun rootScope(): b_2 = KatanaApplication.component()
