package resources

import de.mineto.app.R

/** The animations the image gallery opens and closes with. */
object NavAnimations {
    val galleryIn: Int = R.anim.nav_fade_in
    val galleryOut: Int = R.anim.nav_fade_out
}
