package di

import app.di32.createModule
import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * The cooking mode's component: its steps binder, animations and tab view model (app.di32) over the
 * app's component (review prompt, tracking).
 */
object DiContainer {
    fun get(): Component = Component(listOf(createModule()), listOf(KatanaApplication.component()))
}
