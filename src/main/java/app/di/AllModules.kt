package app.di

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** MainActivity's component: it resolves through the application component, whose modules hold what the main screen uses. */
fun allModules(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
