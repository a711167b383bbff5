package checkoutnav

import de.mineto.app.R

/** The animation the checkout confirmation comes in with. */
object NavAnimIds {
    val confirmationAnim: Int = R.anim.nav_slide_up
}
