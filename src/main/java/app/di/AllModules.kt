package app.di

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/** MainActivity's component: it resolves through the application component, whose modules hold what the main screen uses. */
fun allModules(): b_2 = b_2(emptyList(), listOf(KatanaApplication.component()))
