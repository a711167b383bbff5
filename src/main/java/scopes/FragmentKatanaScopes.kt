package scopes

import android.os.Bundle
import app.res.KatanaApplication
import de.mineto.app.style.animation.injection.animationModule
import org.rewedigital.katana.Component
import recipe.search.di.recipeSearchModule
import search2.createSearchModule

/**
 * The recipe search screen's component: its module, read from the screen's arguments, and the
 * animations, over the recipe search's data and the app's graph. One component per screen.
 */
object FragmentKatanaScopes {

    fun createComponent(arguments: Bundle?): Component = Component(
        modules = listOf(createSearchModule(arguments ?: Bundle()), animationModule()),
        dependsOn = listOf(recipeSearchModule(), KatanaApplication.component()),
    )
}
