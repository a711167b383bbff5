package app.suggestion

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** The shopping list's suggestions (the shop's suggestion search, cached per term) over the application's component. */
object SuggestionModuleList {
    @JvmStatic
    fun getModule(): Component = Component(listOf(module()), listOf(KatanaApplication.component()))
}
