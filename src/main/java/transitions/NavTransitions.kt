package transitions

import de.mineto.app.R

/** The animations every standard navigation step uses (NavOptions.Builder.withStandardTransitions). */
object NavTransitions {
    val enterAnim: Int = R.anim.p03_nav_enter
    val exitAnim: Int = R.anim.p03_nav_exit
    val popEnterAnim: Int = R.anim.p03_nav_pop_enter
    val popExitAnim: Int = R.anim.p03_nav_pop_exit
}
