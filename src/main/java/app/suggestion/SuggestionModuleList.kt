package app.suggestion

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.b_2

/** The shopping list's suggestions (the shop's suggestion search, cached per term) over the application's component. */
object SuggestionModuleList {
    @JvmStatic
    fun getModule(): b_2 = Component(listOf(module()), listOf(KatanaApplication.component()))
}
