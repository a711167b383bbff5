package transitions

import de.mineto.app.R

/** The animations every standard navigation step uses (NavOptions.Builder.withStandardTransitions). */
object NavTransitions {
    val enterAnim: Int = R.anim.nav_enter
    val exitAnim: Int = R.anim.nav_exit
    val popEnterAnim: Int = R.anim.nav_pop_enter
    val popExitAnim: Int = R.anim.nav_pop_exit
}
