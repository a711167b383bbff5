package checkoutnav

import de.mineto.app.R

/** The animation the checkout confirmation comes in with. */
object NavAnimIds {
    val confirmationAnim: Int = R.anim.p03_nav_slide_up
}
