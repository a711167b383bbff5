package glide

import e5.a_2
import x5.c_2
import x5.f_2
import x5.e_2

/**
 * Uses the base factory's result only when the flag is set; otherwise returns [e_2.b].
 */
class AkamaiImageTransform: c_2(300, true) {
    override fun a(
        dataSource: a_2?,
        isUnlimitedColorGif: Boolean
    ): f_2 {
        // When the flag is false, the data source is never consulted.
        return if (isUnlimitedColorGif) {
            super.a(dataSource, isUnlimitedColorGif)
        } else {
            e_2.b()
        }
    }

    companion object
}
